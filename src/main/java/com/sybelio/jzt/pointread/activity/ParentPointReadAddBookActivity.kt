/*
 * Lets a parent browse textbooks to add, narrowed by a class level filter and a publisher filter
 * shown as two tabs that open popups. In onCreate the activity builds a presenter and wires the
 * screen, and initFilterTab then asks the presenter for the filter lists. The presenter answers
 * through the contract callbacks: initFilterData picks the class matching the student's level,
 * rebuilds the publisher list and requests books, while refreshBookList, showNoBookData or
 * getDataError show the outcome. Filter and book loading each report into their own state view,
 * chosen by the isFilter flag.
 */
package com.sybelio.jzt.pointread.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.sybelio.jzt.MyBaseFragmentActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.activity.ParentCommonWebViewActivity
import com.sybelio.jzt.api.ErrorMessages
import com.sybelio.jzt.api.ParentBookClazzResponse
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.jzt.pointread.adapter.AddBookListAdapter
import com.sybelio.jzt.pointread.adapter.AddBookFilterAdapter
import com.sybelio.jzt.pointread.bean.ParentBookClazzInfo
import com.sybelio.jzt.pointread.bean.ParentBookClazzPublishInfo
import com.sybelio.jzt.pointread.bean.PointReadAddBookResult
import com.sybelio.jzt.pointread.presenter.PointReadAddBookContract
import com.sybelio.jzt.pointread.presenter.PointReadAddBookPresenter
import com.sybelio.jzt.pointread.purchase.PointReadFilterPopupFactory
import com.sybelio.jzt.pointread.view.PointReadAddBookTabView
import com.sybelio.jzt.view.CommonHeaderView
import com.sybelio.jzt.view.CustomErrorInfoView

class ParentPointReadAddBookActivity : MyBaseFragmentActivity(), PointReadAddBookContract.View {

    /**
     * Assigned in onCreate before any listener or callback can use it.
     */
    lateinit var presenter: PointReadAddBookContract.Presenter
    /**
     * Stays null until initFilterData stores the server's class levels; refreshPressData asserts
     * it is non-null.
     */
    private var clazzInfoList: List<ParentBookClazzInfo>? = null
    /**
     * Level of the selected class, compared against item.clazz_level to detect a real change of
     * class.
     */
    private var currentClazzLevel: String? = null
    /**
     * Publisher choices for the current class, rebuilt by refreshPressList whenever the class
     * level changes.
     */
    private var pressList: List<ParentBookClazzPublishInfo>? = null
    private var currentClazzInfo: ParentBookClazzInfo? = null
    private var currentPressInfo: ParentBookClazzPublishInfo? = null
    private var pointReadFilterTab: PointReadAddBookTabView? = null
    private var stateViewAll: CustomErrorInfoView? = null
    private var stateViewBook: CustomErrorInfoView? = null
    /**
     * Holds the open filter popup so that a header or tab click can dismiss it first, keeping at
     * most one popup on screen.
     */
    private var currentPopupWindow: PopupWindow? = null
    private var adapter: AddBookListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_read_book_add)
        presenter = PointReadAddBookPresenter(this)
        stateViewAll = findViewById<View>(R.id.error_info_layout) as CustomErrorInfoView?
        stateViewAll?.setRetryClickListener { presenter.getFilterList() }

        stateViewBook = findViewById<View>(R.id.error_info_layout_book) as CustomErrorInfoView?
        stateViewBook?.setRetryClickListener { getBookList() }

        val header = findViewById<View>(R.id.parent_choose_book_common_header_view) as CommonHeaderView
        header.setButtonVisibility(View.VISIBLE, View.GONE)
        header.setLeftIcon(R.drawable.parent_read_new_back_image)
        header.setBackgroundColorRes(R.color.parent_follow_read_head_bg)
        header.setTitle("添加教材")
        header.setTitleType(4)
        header.setTitleColor(resources.getColor(R.color.white))
        header.setHeaderClickListener(object : CommonHeaderView.HeaderClickListener {
            override fun onHeaderClick(type: Int) {
                currentPopupWindow?.dismiss()
                // Any other header type only dismisses the popup.
                when (type) {
                    0 -> finish()
                    1 -> {
                        val intent = Intent(this@ParentPointReadAddBookActivity,
                                ParentCommonWebViewActivity::class.java)
                        intent.putExtra("load_url", presenter.getFeedbackUrl())
                        startActivity(intent)
                    }
                }
            }
        })
        initFilterTab()
        StatisticsLogger.logEvent("m_kwFidGWy", "o_TvxTdCAU")
    }

    private fun initFilterTab() {
        pointReadFilterTab = findViewById<View>(R.id.point_read_filter_tab) as PointReadAddBookTabView?


        pointReadFilterTab?.setOnFilterTabClickListener { index ->
            currentPopupWindow?.dismiss()

            // Index 0 opens the publisher popup and index 1 the class popup, both anchored to the
            // tab view.
            when (index) {
                0 -> {
                    currentPopupWindow = PointReadFilterPopupFactory.create<ParentBookClazzPublishInfo>(
                            this,
                            pressList,
                            currentPressInfo,
                            findViewById<View>(R.id.point_read_filter_tab),
                            onItemClick = { item ->
                                StatisticsLogger.logEvent("m_kwFidGWy", "o_1WX5WQY9", item?.publisher_name)
                                currentPressInfo = item
                                refreshFilterTabData()
                                getBookList()
                            },
                            textBinder = { holder: AddBookFilterAdapter.FilterHolder, item: ParentBookClazzPublishInfo? ->
                                holder.text.text = item!!.publisher_name
                            },
                            onDismiss = onDismiss
                    )
                }
                1 -> {
                    currentPopupWindow = PointReadFilterPopupFactory.create<ParentBookClazzInfo>(
                            this,
                            clazzInfoList,
                            currentClazzInfo,
                            findViewById<View>(R.id.point_read_filter_tab),
                            onItemClick = { item ->
                                if (item != null) {
                                    currentClazzInfo = item
                                    StatisticsLogger.logEvent("m_kwFidGWy", "o_Flsu0JfT", item.name)
                                    // Choosing the same level again skips the publisher reset and
                                    // the reload, so only the tab labels are refreshed.
                                    if (currentClazzLevel == null || currentClazzLevel != item.clazz_level) {
                                        currentClazzLevel = item.clazz_level
                                        refreshPressList()
                                        getBookList()
                                    }
                                }
                                refreshFilterTabData()
                            },
                            textBinder = { holder: AddBookFilterAdapter.FilterHolder, item: ParentBookClazzInfo? ->
                                holder.text.text = item!!.name
                            },
                            onDismiss = onDismiss
                    )
                }
            }
        }
        // Must run after the tab listener is set up; the response reaches initFilterData or
        // getDataError.
        presenter.getFilterList()
    }

    // Resets the filter tab when a filter popup is closed
    val onDismiss: () -> Unit = { pointReadFilterTab?.resetFilter() }

    private fun getBookList() {
        // Null selections are passed through unchanged, leaving the presenter to query without
        // that filter.
        presenter.getBookList(currentClazzInfo?.clazz_level, currentPressInfo?.publisher_id)
    }

    override fun startRefreshData(isFilter: Boolean) {
        // True means the filter list request, false the book list request; each shows its own
        // loading view.
        if (isFilter) {
            stateViewAll?.viewState = CustomErrorInfoView.ErrorViewState.LOADING
        } else {
            stateViewBook?.viewState = CustomErrorInfoView.ErrorViewState.LOADING
        }
    }

    override fun initFilterData(data: ParentBookClazzResponse) {
        stateViewAll?.viewState = CustomErrorInfoView.ErrorViewState.SUCCESS
        clazzInfoList = data.clazzLevelList
        // The student's own level starts as the selection; refreshPressData resolves it to an
        // entry in clazzInfoList.
        currentClazzLevel = data.studentClazzLevel
        refreshPressData()
    }

    override fun getDataError(isFilter: Boolean, errorCode: Int, errorCodeMessage: String?) {
        val errorMsg = ErrorMessages.getErrorMessage(this, errorCode, errorCodeMessage)
        val errorIcon = ErrorMessages.getErrorIcon(errorCode, errorCodeMessage)
        // The same message and icon go to whichever state view matches the failed request.
        if (isFilter) {
            stateViewAll?.viewState = CustomErrorInfoView.ErrorViewState.ERROR
            stateViewAll?.errorMessage = errorMsg
            stateViewAll?.errorIcon = errorIcon
        } else {
            stateViewBook?.viewState = CustomErrorInfoView.ErrorViewState.ERROR
            stateViewBook?.errorMessage = errorMsg
            stateViewBook?.errorIcon = errorIcon
        }
    }

    override fun refreshBookList(result: PointReadAddBookResult) {
        stateViewBook?.viewState = CustomErrorInfoView.ErrorViewState.SUCCESS
        (findViewById<View>(R.id.ll_plush_no_book) as LinearLayout).visibility = View.GONE
        // The first result creates the adapter and attaches it with a vertical linear layout;
        // later results only swap its data.
        if (adapter == null) {
            adapter = AddBookListAdapter(this, result)
            (findViewById<View>(R.id.rc_book_list) as RecyclerView).apply {
                layoutManager = LinearLayoutManager(this@ParentPointReadAddBookActivity)
                // Inside apply, a bare adapter would name the RecyclerView's property, so the
                // activity's field is qualified explicitly.
                adapter = this@ParentPointReadAddBookActivity.adapter
            }
        } else {
            adapter?.updateData(result)
        }
    }

    /**
     * Shows the empty panel naming the class and publisher that produced no books.
     */
    override fun showNoBookData() {
        stateViewBook?.viewState = CustomErrorInfoView.ErrorViewState.SUCCESS
        (findViewById<View>(R.id.ll_plush_no_book) as LinearLayout).visibility = View.VISIBLE
        (findViewById<View>(R.id.tv_clazz_name) as TextView).text = currentClazzInfo?.name
        (findViewById<View>(R.id.tv_plush_name) as TextView).text = currentPressInfo?.publisher_name
    }

    private fun refreshPressData() {
        // Both clazzInfoList and currentClazzLevel must be set, or the non-null assertions throw.
        // If no level matches, currentClazzInfo keeps its previous value, which is null on the
        // first load.
        for (clazzInfo in clazzInfoList!!) {
            if (currentClazzLevel!! == clazzInfo.clazz_level) {
                currentClazzInfo = clazzInfo
                break
            }
        }
        // Order matters: the publisher list depends on the chosen class, the tab labels on both
        // selections, and the book request on both ids.
        refreshPressList()
        refreshFilterTabData()
        getBookList()
    }

    private fun refreshPressList() {
        // A class that is missing or has no publishers yields an empty list, leaving only the
        // placeholder selected.
        pressList = currentClazzInfo?.publisher_list ?: ArrayList()
        // Each rebuild resets the publisher selection to this placeholder, so a class change drops
        // the previous publisher.
        currentPressInfo = ParentBookClazzPublishInfo("", "所有出版社")
        for (pressInfo in pressList!!) {
            // If the list holds an entry whose id equals the placeholder's, that entry replaces
            // the placeholder as the selection.
            if (currentPressInfo?.publisher_id == pressInfo.publisher_id) {
                currentPressInfo = pressInfo
                break
            }
        }
    }

    private fun refreshFilterTabData() {
        // Passes null names through unchanged when nothing is selected.
        pointReadFilterTab?.setClazzName(currentClazzInfo?.name)
        pointReadFilterTab?.setPublisherName(currentPressInfo?.publisher_name)
    }
}
