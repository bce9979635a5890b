/*
 * Activity side of the homework feed contract. onCreate reads the child's id and name, then sets
 * up the RecyclerView with a head view and a ParentHwAdapter that shares the presenter and sid. It
 * then asks the presenter for the initial data, the feed and the menu, in that order. The
 * presenter answers through the View methods: the error view covers loading, errors and an empty
 * feed, feed pages replace or extend the adapter's items, and a submit result rewrites the
 * matching card's buttons. The source of the page is kept in companion fields, so other code can
 * read it without a reference to the activity.
 */
package com.sybelio.jzt.activity.hkdynamic

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sybelio.jzt.BaseMvpActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.activity.hkdynamic.adapter.ParentHwAdapter
import com.sybelio.jzt.bean.ParentBottomMenuRootData
import com.sybelio.jzt.bean.ParentHomeworkDynInfo
import com.sybelio.jzt.bean.ParentHwReportNewInfo
import com.sybelio.jzt.view.CustomErrorInfoView

/**
 * A child's study status: the credit report on top, the homework feed of the child's class
 * groups below (scrolling to the end loads older cards), and the groups' bottom menu.
 * Extras: sid, sname, open_source (kept for the statistics of the page's clicks).
 */
class ParentHwThreeActivity : BaseMvpActivity<ParentHwContract.View, ParentHwContract.Presenter>(), ParentHwContract.View {

    /**
     * Shared by all instances, so the page created most recently sets these values.
     */
    companion object {
        /** Where the page was opened from ("open_source"), sent with the page's events. */
        @JvmField
        var logSource: String = ""

        /**
         * Set to the same value as logSource on each create.
         */
        @JvmField
        var origin: String = ""

        @JvmStatic
        fun getStatisticsSource(): String = logSource
    }

    override var mPresenter: ParentHwContract.Presenter = ParentHwPresenterImpl()
    private lateinit var adapter: ParentHwAdapter
    private lateinit var errorView: CustomErrorInfoView
    private lateinit var menuBar: LinearLayout
    /**
     * Set once the presenter reports the last page. Nothing here resets it, so no more pages load
     * for the rest of this activity's life.
     */
    private var noMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parent_hw_three_activity)
        // Missing extras become empty strings.
        val sid = intent.getStringExtra("sid") ?: ""
        val sname = intent.getStringExtra("sname") ?: ""
        logSource = intent.getStringExtra("open_source") ?: ""
        origin = logSource
        (findViewById<View>(R.id.parent_hw_three_title) as TextView).text = sname
        findViewById<View>(R.id.parent_hw_three_back)!!.setOnClickListener { finish() }
        errorView = findViewById<View>(R.id.parent_hw_three_error_view) as CustomErrorInfoView
        menuBar = findViewById<View>(R.id.parent_hw_three_menu) as LinearLayout
        val list = findViewById<View>(R.id.parent_hw_three_list) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager
        // Starts empty; feed pages arrive through showHwItems.
        adapter = ParentHwAdapter(this, ArrayList())
        adapter.setPresenter(mPresenter)
        adapter.setSid(sid)
        adapter.addHeadView(LayoutInflater.from(this).inflate(R.layout.parent_hw_top_view, list, false))
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires when scrolling stops with the last item in view. With 21 items (positions
                // 0 to 20), a stop whose last visible position is 20 loads more, but a stop at 19
                // does not. Only the idle state is checked, so one fling asks for at most one
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMore
                        && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    mPresenter.moreData()
                }
            }
        })
        mPresenter.initData()
        mPresenter.onCreate(sid, sname)
        mPresenter.requestMenu()
    }

    override fun onDestroy() {
        // Detached first, so the presenter drops this view before the activity is torn down.
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun showLoading(hint: String) {
        // The hint is not shown.
        errorView.visibility = View.VISIBLE
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING)
    }

    override fun hideLoading(msg: String) {
        errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS)
        errorView.visibility = View.GONE
    }

    override fun showError(code: Int, message: String) {
        errorView.visibility = View.VISIBLE
        errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, message)
    }

    override fun noMoreData() {
        noMore = true
    }

    override fun showHwItems(items: List<ParentHomeworkDynInfo.ParentHwDynItem>, isMore: Boolean) {
        // A first page is copied into a new list, so the adapter does not share the caller's list;
        // later pages are appended.
        if (isMore) adapter.addHwItem(items) else adapter.setHwItem(ArrayList(items))
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyView() {
        errorView.visibility = View.VISIBLE
        errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, getString(R.string.parent_hw_no_hw))
        errorView.setRetryEnabled(false)
    }

    override fun showTopInfo(info: ParentHwReportNewInfo?) {
        // A null report leaves the header as it was, and the list is redrawn either way.
        if (info != null) adapter.addHeaderItem(info)
        adapter.notifyDataSetChanged()
    }

    override fun showMenu(menus: List<ParentBottomMenuRootData>) {
        // Rebuilt from scratch on every call, so repeated menu answers do not stack up buttons.
        menuBar.removeAllViews()
        for (menu in menus) {
            // Entries without a first level get no button.
            val first = menu.first_level ?: continue
            val button = TextView(this)
            button.text = first.item_desc
            button.gravity = android.view.Gravity.CENTER
            button.setOnClickListener { v ->
                val second = menu.second_level
                // Entries with a second level open a popup; the rest open their URL directly.
                if (second != null && second.isNotEmpty()) {
                    val location = IntArray(2)
                    v.getLocationOnScreen(location)
                    // The popup's y is moved up by one button height for each entry plus one more,
                    // so it sits above the button. For example, a 120 px button at y 1800 with 3
                    // entries gives 1800 − 120·4 = 1320.
                    mPresenter.openSecondaryMenuPopup(v, second, location[0], location[1] - v.height * (second.size + 1))
                } else {
                    com.sybelio.jzt.account.ParentNavigator.openUrl(this, first.item_url)
                }
            }
            // Each button gets width 0 and weight 1, so the buttons share the bar's width equally.
            menuBar.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // An empty menu hides the bar.
        menuBar.visibility = if (menus.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showSubmitResult(result: ParentHomeworkDynInfo.ParentHwResultInfo, cardId: String?) {
        for (item in adapter.getItems()) {
            // Every card with this id is updated; with Kotlin's ==, a null cardId matches cards
            // whose card_id is null.
            if (item.card_id == cardId) {
                item.button_text = result.button_text
                item.button_style = result.button_style
                item.button_url = result.button_url
                item.reward_button_text = result.reward_button_text
                item.reward_status = result.reward_status
                item.reward_detail_url = result.reward_detail_url
            }
        }
        adapter.notifyDataSetChanged()
    }
}
