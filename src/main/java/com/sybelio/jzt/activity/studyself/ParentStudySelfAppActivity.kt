/*
 * Shows the current user's study records in a pull-to-refresh list. onCreate sets up the header
 * and refresh listener, then makes a first load through getStudyResInfo; pulling to refresh or
 * tapping retry on the info view calls it again. Each response stops the refresh animation, then
 * switches the info view either to its error state or to success. On success the records go to
 * refreshView, which builds the list adapter once and afterwards only replaces its data.
 */
package com.sybelio.jzt.activity.studyself

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sybelio.jzt.MyBaseFragmentActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.account.UserInfoManager
import com.sybelio.jzt.adapter.AllStudyRecAdapter
import com.sybelio.jzt.api.ErrorMessages
import com.sybelio.jzt.api.ParentAllStudyRecResponse
import com.sybelio.jzt.api.RequestManager
import com.sybelio.jzt.api.ResponseCallback
import com.sybelio.jzt.api.StudyResRequest
import com.sybelio.jzt.bean.AllStudyRecResult
import com.sybelio.jzt.view.CommonHeaderView
import com.sybelio.jzt.view.CustomErrorInfoView

class ParentStudySelfAppActivity : MyBaseFragmentActivity() {

    /**
     * Stays null until the first successful load creates it; refreshView checks for null to tell a
     * first build from a later update.
     */
    private var studyAdapter: AllStudyRecAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_study_res)
        initView()
        getStudyResInfo(false)
    }

    private fun initView() {
        val headerView: CommonHeaderView = findViewById(R.id.parent_study_head_icon_view)
        headerView.setCenterText("全部学习应用")
        headerView.setImageVisibility(0, View.GONE)
        headerView.setOnHeaderClickListener(object : CommonHeaderView.HeaderClickListener {
            override fun onHeaderClick(clickType: Int) {
                // Only click type 0 is handled, and it closes the screen; any other type is
                // ignored.
                when (clickType) {
                    0 -> {
                        finish()
                    }
                }
            }
        })
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refresh: RefreshLayout?) {
                getStudyResInfo(true)
            }
        })
    }

    /**
     * isRefresh is true only when called from the pull-to-refresh listener; in that case the
     * full-screen loading state is skipped, leaving the refresh header as the progress indicator.
     */
    private fun getStudyResInfo(isRefresh: Boolean) {
        if (!isRefresh) {
            showErrorView(CustomErrorInfoView.ErrorViewState.LOADING, null);
        }

        val userInfoManager = UserInfoManager.getInstance()
        val userId = userInfoManager.getUserId()
        RequestManager.request(StudyResRequest(userId), object : ResponseCallback<ParentAllStudyRecResponse> {
            override fun onFailure(errorCode: Int, errorMsg: String?) {
                // finishRefresh runs on both outcomes, so the refresh header stops whether or not
                // the request succeeded, and also after a load that was not a refresh.
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                refreshLayout.finishRefresh()
                showErrorView(errorCode, errorMsg)
            }

            override fun onSuccess(data: ParentAllStudyRecResponse?) {
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                refreshLayout.finishRefresh()
                // A missing body or a missing record list is treated as a failure with a fixed
                // code and an empty message, so the user gets the ErrorMessages text and a retry
                // option.
                if (data == null || data.records == null) {
                    onFailure(2003, "")
                } else {
                    showErrorView(CustomErrorInfoView.ErrorViewState.SUCCESS,null)
                    val studyRecInfos = data.records
                    refreshView(studyRecInfos)
                }
            }
        })

    }

    /**
     * Error-code overload: ErrorMessages turns the code and the server message into display text,
     * which is then shown with the ERROR state.
     */
    private fun showErrorView(errorCode: Int, errorCodeMessage: String?) {
        val errorMessage = ErrorMessages.getErrorMessage(this, errorCode, errorCodeMessage);
        showErrorView(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage)
    }

    private fun showErrorView(errorCode: CustomErrorInfoView.ErrorViewState, msg: String?) {
        val infoView = findViewById<CustomErrorInfoView>(R.id.parent_error_info_layout);
        infoView.setState(errorCode,msg);
        // The retry listener is set again on every state change; a retry always performs a full
        // load with the loading state shown.
        infoView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getStudyResInfo(false)
            }
        })
    }

    /**
     * The first list creates the adapter and attaches it with a vertical LinearLayoutManager;
     * later calls pass the new list to setData, so the RecyclerView set-up runs only once.
     */
    private fun refreshView(studyRecInfos: List<AllStudyRecResult>) {
        if (studyAdapter == null) {
            studyAdapter = AllStudyRecAdapter(this,studyRecInfos)
            val recyStudy = findViewById<RecyclerView>(R.id.recy_study_res)
            recyStudy.setLayoutManager(LinearLayoutManager(this))
            recyStudy.setAdapter(studyAdapter)
        } else {
            studyAdapter?.setData(studyRecInfos)
        }
    }

}
