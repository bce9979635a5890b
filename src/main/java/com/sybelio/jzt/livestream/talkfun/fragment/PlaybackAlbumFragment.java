/*
 * Shows a list of playback album entries, keeps which entry is selected, and reports a changed
 * selection to one registered listener. The entries live in one list that may be seeded from the
 * "list" argument in onCreate, is handed to AlbumAdapter when the view is built, and is then
 * changed by replace, append, add and clear, each of which asks the adapter to redraw if it
 * exists. The selected index is kept on the fragment and forwarded to the adapter, so a value set
 * before onCreateView reaches the adapter through its constructor instead.
 */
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

public class PlaybackAlbumFragment
  extends PlaybackBasicFragment
{
  @BindView(R.id.album_list)
  public ListView albumListView;
  private AlbumAdapter adapter;
  private OnAlbumItemSelectedListener itemSelectedListener;
  private List<AlbumItemEntity> items = new ArrayList();
  /**
   * Starts at 0 and is handed to the adapter when the view is created.
   */
  private int selectedIndex;
  
  void onLoadMore() {}
  
  public static abstract interface OnAlbumItemSelectedListener
  {
    public abstract void onItemSelected(int position);
  }
  
  public PlaybackAlbumFragment() {}
  
  public static PlaybackAlbumFragment newInstance(String tag)
  {
    PlaybackAlbumFragment fragment = new PlaybackAlbumFragment();
    Bundle args = new Bundle();
    args.putString("tag", tag);
    fragment.setArguments(args);
    return fragment;
  }
  
  public static PlaybackAlbumFragment newInstanceWithItems(String tag, ArrayList<AlbumItemEntity> albumItems)
  {
    PlaybackAlbumFragment fragment = new PlaybackAlbumFragment();
    Bundle args = new Bundle();
    args.putString("tag", tag);
    // Stored as Serializable; onCreate copies its entries into items, so adding to albumItems
    // afterwards does not change the fragment's list.
    args.putSerializable("list", albumItems);
    fragment.setArguments(args);
    return fragment;
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Needs arguments, which both factories set; a fragment from newInstance has no "list" and
    // starts empty.
    if (getArguments().getSerializable("list") != null)
    {
      items.clear();
      items.addAll((ArrayList)getArguments().getSerializable("list"));
    }
  }
  
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
  }
  
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.ht_playback_album_fragment_layout, null);
    // Must run before albumListView is used, since it fills that field.
    ButterKnife.bind(this, rootView);
    adapter = new AlbumAdapter(getActivity(), items, selectedIndex);
    albumListView.setAdapter(adapter);
    albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Tapping the row that is already selected does nothing; with selectedIndex 2, tapping row
        // 2 is ignored, while tapping row 4 sets 4 on the fragment and adapter and then passes 4
        // to the listener.
        if (PlaybackAlbumFragment.this.selectedIndex != position)
        {
          PlaybackAlbumFragment.this.setSelectedIndex(position);
          if (PlaybackAlbumFragment.this.itemSelectedListener != null) {
            PlaybackAlbumFragment.this.itemSelectedListener.onItemSelected(position);
          }
        }
      }
    });
    return rootView;
  }
  
  public void setItemSelectedListener(OnAlbumItemSelectedListener listener)
  {
    itemSelectedListener = listener;
  }
  
  public void replaceItems(List<AlbumItemEntity> newItems)
  {
    // Null or empty newItems leaves the list empty; the adapter is told either way, and the
    // selected index is not reset.
    if (items.size() > 0) {
      items.clear();
    }
    if ((newItems != null) && (newItems.size() > 0)) {
      items.addAll(newItems);
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
  
  public void appendItems(List<AlbumItemEntity> newItems)
  {
    // Null or empty input returns without a redraw.
    if (newItems != null)
    {
      if (newItems.size() <= 0) {
        return;
      }
      items.addAll(newItems);
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }
  
  public void addItem(AlbumItemEntity item)
  {
    if (item == null) {
      return;
    }
    items.add(item);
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
  
  public void setSelectedIndex(int index)
  {
    // While the adapter is still null only the field changes.
    selectedIndex = index;
    if (adapter != null) {
      adapter.setSelectedIndex(index);
    }
  }
  
  public int getSelectedIndex()
  {
    return selectedIndex;
  }
  
  /**
   * Implements the base class's abstract hook by redrawing the current items without touching the
   * selection.
   */
  void refreshAdapter()
  {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
  
  /**
   * The base class calls this and onFragmentResumed when the page becomes visible or resumes while
   * visible; here both do nothing.
   */
  void onFragmentShown() {}
  
  void onFragmentResumed() {}
}
