/*
 * Shows the child's plan: a title, an edit link, and a horizontal RecyclerView of plan cards fed
 * by ParentStudyPlanAxisAdapter. The view starts hidden. loadPlanData() sends a request carrying
 * openFrom; on success bind() stores the plan and either fills the title, link and cards and shows
 * them, or hides the view when there is no plan or list. On failure it only reports the error to
 * the caller and leaves the view as it was. The edit link opens the detail URL of the last stored
 * plan.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.adapter.ParentStudyPlanAxisAdapter;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.ParentStudyPlanResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentStudyPlanBean;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The child's study plan on the study-progress tab: a title with its edit link and a time axis of
 * plan cards (ParentStudyPlanAxisAdapter). Hidden when the server has no plan.
 */
public class ParentStudyPlanView extends LinearLayout {

    private final TextView titleView;
    private final TextView editView;
    private final ParentStudyPlanAxisAdapter adapter;
    /**
     * Set on each successful load, possibly to null; read by the edit link's click.
     */
    private ParentStudyPlanBean plan;
    /**
     * Defaults to empty so the request never carries null.
     */
    private String openFrom = "";

    public ParentStudyPlanView(Context context) {
        this(context, null);
    }

    public ParentStudyPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.parent_study_plan_view, this, true);
        titleView = (TextView) findViewById(R.id.parent_study_plan_title);
        editView = (TextView) findViewById(R.id.parent_study_plan_edit);
        RecyclerView axis = (RecyclerView) findViewById(R.id.parent_study_plan_axis);
        axis.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty; bind() later replaces its data.
        adapter = new ParentStudyPlanAxisAdapter(new ArrayList<ParentStudyPlanBean.PlanningListBeanX>(), context);
        axis.setAdapter(adapter);
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a plan with a non-empty detail URL has been stored.
                if (plan != null && !StringUtils.isEmpty(plan.getDetail_url())) {
                    ParentNavigator.openWebViewByUrl(getContext(), plan.getDetail_url());
                }
            }
        });
        // Stays hidden until bind() gets a plan with at least one entry.
        setVisibility(GONE);
    }

    /** Where the main screen was opened from; sent with the plan request. */
    public void setOpenFrom(String openFrom) {
        // Null becomes "": setOpenFrom(null) then sends open_from as empty.
        this.openFrom = openFrom == null ? "" : openFrom;
    }

    /** Loads the plan; the callback (may be null) hears whether it worked and the error text. */
    public void loadPlanData(final Function2<Boolean, String, Unit> callback) {
        // openFrom is read when the request is built, so setOpenFrom() must come first; a later
        // change only affects the next load.
        RequestManager.request(new StudyPlanRequest(openFrom), new ResponseCallback<ParentStudyPlanResponse>() {
            @Override
            public void onSuccess(ParentStudyPlanResponse response) {
                // Success is reported even when bind() hid the view because the plan was null or
                // empty.
                bind(response.getPlan());
                if (callback != null) {
                    callback.invoke(true, "");
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Failure leaves the stored plan and the visibility untouched, so earlier content
                // stays on screen.
                if (callback != null) {
                    callback.invoke(false, ErrorMessages.getErrorMessage(getContext(), errorCode, message));
                }
            }
        });
    }

    private void bind(ParentStudyPlanBean bean) {
        // Stored before the checks: a null plan disables the edit link, while an empty one keeps
        // its detail URL but the view is hidden.
        plan = bean;
        if (bean == null || bean.getPlanning_list() == null || bean.getPlanning_list().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        titleView.setText(bean.getMain_title());
        editView.setText(bean.getDetail_title());
        adapter.refreshData(bean.getPlanning_list());
        setVisibility(VISIBLE);
    }

    /** Screen position of the edit link, for the guide tip that points at it. */
    public int[] getEditGuidePosition() {
        // [x, y] of the link's top-left corner in screen pixels, only meaningful once the view has
        // been laid out.
        int[] location = new int[2];
        editView.getLocationOnScreen(location);
        return location;
    }

    public int getContentHeight() {
        // A gone view can keep its last laid-out height, so gone reports 0 explicitly.
        return getVisibility() == GONE ? 0 : getHeight();
    }

    /** The selected child and where the main screen was opened from. */
    public static class StudyPlanRequest implements NetworkRequest {
        private final String openFrom;

        public StudyPlanRequest(String openFrom) {
            this.openFrom = openFrom;
        }

        @Override
        public ParamMap buildParameter() {
            ParamMap params = new ParamMap();
            params.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
            // Sent alongside sid, so the server can tell where the main screen was opened from.
            params.put("open_from", new ParamMap.ParamValue(openFrom, true));
            return params;
        }
    }
}
