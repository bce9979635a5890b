package com.sybelio.jzt.livestream.talkfun.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talkfun.sdk.module.AlbumItemEntity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.livestream.talkfun.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the album items of a playback and reports a newly chosen position to one listener.
 */
public class PlaybackAlbumFragment
  extends PlaybackBasicFragment
{
  @BindView(R.id.album_list)
  public ListView albumListView;
  private AlbumAdapter adapter;
  private OnAlbumItemSelectedListener itemSelectedListener;
  private List<AlbumItemEntity> items = new ArrayList();
  private int selectedIndex;
  
  void onLoadMore() {}
  
  public static abstract interface OnAlbumItemSelectedListener
  {
    public abstract void onItemSelected(int paramInt);
  }
  
  public PlaybackAlbumFragment() {}
  
  public static PlaybackAlbumFragment newInstance(String paramString)
  {
    PlaybackAlbumFragment localPlaybackAlbumFragment = new PlaybackAlbumFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("tag", paramString);
    localPlaybackAlbumFragment.setArguments(localBundle);
    return localPlaybackAlbumFragment;
  }
  
  public static PlaybackAlbumFragment newInstanceWithItems(String paramString, ArrayList<AlbumItemEntity> paramArrayList)
  {
    PlaybackAlbumFragment localPlaybackAlbumFragment = new PlaybackAlbumFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("tag", paramString);
    localBundle.putSerializable("list", paramArrayList);
    localPlaybackAlbumFragment.setArguments(localBundle);
    return localPlaybackAlbumFragment;
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // A "list" argument from newInstanceWithItems replaces the current items. Without it, items
    // keep whatever they already hold.
    if (getArguments().getSerializable("list") != null)
    {
      items.clear();
      items.addAll((ArrayList)getArguments().getSerializable("list"));
    }
  }
  
  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
  }
  
  @Nullable
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.ht_playback_album_fragment_layout, null);
    ButterKnife.bind(this, localView);
    // selectedIndex is read here, so a selection set before the view existed still reaches the
    // adapter.
    adapter = new AlbumAdapter(getActivity(), items, selectedIndex);
    albumListView.setAdapter(adapter);
    albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
      {
        // Tapping the row that is already selected does nothing, so the listener hears only real
        // changes.
        if (PlaybackAlbumFragment.this.selectedIndex != paramAnonymousInt)
        {
          PlaybackAlbumFragment.this.setSelectedIndex(paramAnonymousInt);
          if (PlaybackAlbumFragment.this.itemSelectedListener != null) {
            PlaybackAlbumFragment.this.itemSelectedListener.onItemSelected(paramAnonymousInt);
          }
        }
      }
    });
    return localView;
  }
  
  public void setItemSelectedListener(OnAlbumItemSelectedListener paramOnAlbumItemSelectedListener)
  {
    itemSelectedListener = paramOnAlbumItemSelectedListener;
  }
  
  /**
   * A null or empty list leaves the fragment with no items. The adapter is refreshed only once the
   * view has been created.
   */
  public void replaceItems(List<AlbumItemEntity> paramList)
  {
    if (items.size() > 0) {
      items.clear();
    }
    if ((paramList != null) && (paramList.size() > 0)) {
      items.addAll(paramList);
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
  
  /**
   * A null or empty list is ignored, and the adapter is not notified.
   */
  public void appendItems(List<AlbumItemEntity> paramList)
  {
    if (paramList != null)
    {
      if (paramList.size() <= 0) {
        return;
      }
      items.addAll(paramList);
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }
  
  public void addItem(AlbumItemEntity paramAlbumItemEntity)
  {
    if (paramAlbumItemEntity == null) {
      return;
    }
    items.add(paramAlbumItemEntity);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Empties the items and sets the index back to 0. The adapter's own selected index is
   * updated too.
   */
  public void clearSelection()
  {
    if (items.size() > 0)
    {
      items.clear();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
    setSelectedIndex(0);
  }
  
  /**
   * Can be called before the view exists. The index is stored and passed to the adapter when
   * onCreateView creates it.
   */
  public void setSelectedIndex(int paramInt)
  {
    selectedIndex = paramInt;
    if (adapter != null) {
      adapter.setSelectedIndex(paramInt);
    }
  }
  
  public int getSelectedIndex()
  {
    return selectedIndex;
  }
  
  void refreshAdapter()
  {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
  
  void onFragmentShown() {}
  
  void onFragmentResumed() {}
}
