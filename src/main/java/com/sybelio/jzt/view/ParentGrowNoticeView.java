/*
 * A text line that asks the server for the current top notice and shows its content unless that
 * notice was already opened. The id of the last opened notice is kept in shared preferences: show
 * compares against it and onClick writes it, so each notice appears until its first tap. A failed
 * request, a missing result or empty content hides the line.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.GetTopNoticeApiResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.GetTopNoticeMessageResult;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

/**
 * The notice line on top of a tab: shows the server's current notice until the parent opens it;
 * a tap opens its page.
 */
public class ParentGrowNoticeView extends TextView implements View.OnClickListener {

    private GetTopNoticeMessageResult notice;

    public ParentGrowNoticeView(Context context) {
        this(context, null);
    }

    public ParentGrowNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FFFFF8E1"));
        setTextColor(Color.parseColor("#FFE65100"));
        setVisibility(GONE);
        setOnClickListener(this);
    }

    public void loadNotice() {
        RequestManager.request(new TopNoticeRequest(), new ResponseCallback<GetTopNoticeApiResponseData>() {
            @Override
            public void onSuccess(GetTopNoticeApiResponseData response) {
                // A null result in the response also goes through show and hides the line.
                show(response.getResult());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                show(null);
            }
        });
    }

    private void show(GetTopNoticeMessageResult result) {
        notice = result;
        // Hides when the id matches the one saved by the last tap, e.g. notice 7 stays hidden
        // after being opened until the server sends a different id.
        if (result == null || StringUtils.isEmpty(result.getContent())
                || StringUtils.isEqual(result.getNotice_id(), PreferenceUtils.getString("shared_preferences_set", "grow_top_notice_read", ""))) {
            setVisibility(GONE);
        } else {
            setText(result.getContent());
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (notice != null) {
            // Saved before the page opens, so the notice stays hidden on later loads even when it
            // has no url.
            PreferenceUtils.putString("shared_preferences_set", "grow_top_notice_read", notice.getNotice_id());
            setVisibility(GONE);
            if (!StringUtils.isEmpty(notice.getUrl())) {
                ParentNavigator.openWebViewByUrl(getContext(), notice.getUrl());
            }
        }
    }

    /** The selected child's id. */
    public static class TopNoticeRequest implements NetworkRequest {
        @Override
        public ParamMap buildParameter() {
            // Sends the sid from UserInfoManager as the only parameter.
            ParamMap params = new ParamMap();
            params.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), true));
            return params;
        }
    }
}
