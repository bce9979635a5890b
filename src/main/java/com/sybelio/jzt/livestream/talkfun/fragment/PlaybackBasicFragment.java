/*
 * Base for playback list fragments that ties list scrolling and touch to the auto-scroll of the
 * shared PlaybackDataManage singleton and to a load-more hook. Visibility comes from
 * setUserVisibleHint and is kept in isVisibleToUser; onResume and onPause act only while it is
 * true. Subclasses supply onLoadMore, onFragmentShown, onFragmentResumed and refreshAdapter, and
 * attach scrollListener and touchListener to their own views.
 */
package com.sybelio.jzt.livestream.talkfun.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.talkfun.sdk.data.PlaybackDataManage;

public abstract class PlaybackBasicFragment
  extends Fragment
{
  /**
   * Updated by onScroll with the adapter's total count, so the idle check can tell whether the
   * last row is on screen.
   */
  private int lastItemCount = 0;
  /**
   * Set only in onScrollStateChanged and never cleared in this class, so further loads stay
   * blocked until a subclass resets it.
   */
  protected boolean loadingMore = false;
  /**
   * Bound to the looper of the thread that constructs the fragment; used only for the delayed
   * resume below.
   */
  public Handler handler = new Handler();
  public boolean isVisibleToUser = false;
  public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
  {
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
      int lastVisible = view.getLastVisiblePosition();
      // Example: with 30 items, a scroll that stops with position 29 as the last visible row
      // triggers one load, while one that stops at 28 does not.
      if ((!loadingMore) && (scrollState == SCROLL_STATE_IDLE) && (lastVisible == lastItemCount - 1))
      {
        loadingMore = true;
        onLoadMore();
      }
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
      lastItemCount = totalItemCount;
    }
  };
  // Pauses auto-scroll while touched and resumes it one second after release.
  public View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    public boolean onTouch(View v, MotionEvent event)
    {
      switch (event.getAction())
      {
      default: 
        return false;
      case MotionEvent.ACTION_DOWN: 
        // Dropping pending messages cancels a resume still waiting from an earlier release, so a
        // new touch keeps scrolling paused; returning false lets the view handle the touch as
        // usual.
        handler.removeCallbacksAndMessages(null);
        pauseAutoScroll();
        return false;
      case MotionEvent.ACTION_UP: 
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable()
        {
          public void run()
          {
            resumeAutoScroll();
          }
        }, 1000L);
        return false;
      }
    }
  };
  
  public PlaybackBasicFragment() {}
  
  abstract void onLoadMore();
  
  abstract void onFragmentShown();
  
  abstract void onFragmentResumed();
  
  public void setUserVisibleHint(boolean visible)
  {
    super.setUserVisibleHint(visible);
    isVisibleToUser = visible;
    // Becoming visible calls onFragmentResumed before onFragmentShown; becoming hidden only stops
    // auto-scroll.
    if (visible)
    {
      onFragmentResumed();
      onFragmentShown();
      return;
    }
    stopAutoScroll();
  }
  
  public void onResume()
  {
    super.onResume();
    if (isVisibleToUser) {
      onFragmentResumed();
    }
  }
  
  public void onPause()
  {
    super.onPause();
    if (isVisibleToUser) {
      stopAutoScroll();
    }
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void stopAutoScroll()
  {
    PlaybackDataManage.getInstance().stopAutoScroll();
  }
  
  public void pauseAutoScroll()
  {
    PlaybackDataManage.getInstance().pauseAutoScroll();
  }
  
  public void resumeAutoScroll()
  {
    PlaybackDataManage.getInstance().resumeAutoScroll();
  }
  
  abstract void refreshAdapter();
}
