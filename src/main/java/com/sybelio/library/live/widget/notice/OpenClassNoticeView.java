/*
 * Strip showing the class notice from LiveSdk.dataManager.notice as a single-line marquee, with a
 * link icon when the notice has a link. getPresenter returns an OpenClassNoticeListener, whose
 * events call showNotice and hideNotice. Clicking opens the link, which is stored as this view's
 * tag. In portrait the strip is made INVISIBLE rather than VISIBLE, so it keeps its space; onStart
 * reapplies that rule unless the notice is GONE.
 */
package com.sybelio.library.live.widget.notice;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.socket.kodec.Notice;
import com.sybelio.library.live.widget.MarqueeTextView;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.base.BaseEventObserverRelativeLayout;

public class OpenClassNoticeView extends BaseEventObserverRelativeLayout implements View.OnClickListener {
	private MarqueeTextView noticeText;
	private ImageView linkIcon;

	public OpenClassNoticeView(Context context) {
		super(context);
	}

	public OpenClassNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OpenClassNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public OpenClassNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void init(Context context) {
		super.init(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.open_class_notice, this, true);
		// Registered here, but showNotice removes the listener again when the notice has no link,
		// so a click opens a page only when a link is present.
		setOnClickListener(this);
		noticeText = (MarqueeTextView) contentView.findViewById(R.id.live_tv_notice);
		noticeText.requestFocus();
		noticeText.setMaxLines(1);
		linkIcon = (ImageView) contentView.findViewById(R.id.iv2);

	}

	@Override
	public Presenter getPresenter() {
		return new OpenClassNoticeListener();
	}


	public void refreshNotice() {
		Notice notice = LiveSdk.dataManager.notice;
		// A missing notice or empty content hides the strip; otherwise showNotice decides
		// visibility from orientation.
		if (null == notice || TextUtils.isEmpty(notice.notice_content)) {
			hideNotice();
		} else {
			showNotice();
		}
	}

	@Override
	public void onClick(View v) {
		LiveLogReporter.logEvent(TrackEvent.NOTICE_CLICK);
		// The tag is the notice_link string that showNotice stored.
		DeviceUtils.openWebView(activity, (String) getTag(), "");
	}

	public void showNotice() {
		Notice notice = LiveSdk.dataManager.notice;
		if (!TextUtils.isEmpty(notice.notice_content)) {
			if (layoutData.getOrientation().equals(Orientation.PORTRAIT)) {
				setVisibility(View.INVISIBLE);
			} else {
				setVisibility(View.VISIBLE);
			}
			noticeText.setText(notice.notice_content);
			if (!TextUtils.isEmpty(notice.notice_link)) {
				linkIcon.setVisibility(View.VISIBLE);
				setOnClickListener(this);
				// The link is kept as the tag so onClick can read it back without re-reading the
				// notice.
				setTag(notice.notice_link);
			} else {
				linkIcon.setVisibility(View.GONE);
				setOnClickListener(null);
			}
		} else {
			setVisibility(View.GONE);
		}

	}

	public void hideNotice() {
		setVisibility(View.GONE);
	}

	@Override
	public void release2() {
		super.release2();
		// Drops the activity reference used by onClick.
		activity = null;
	}

	@Override
	public void onStart() {
		if (layoutData.getOrientation().equals(Orientation.PORTRAIT)) {
			// A GONE strip is left hidden, so onStart never reveals a notice that has no content.
			if (getVisibility() != View.GONE) {
				setVisibility(View.INVISIBLE);
			}
		} else {
			if (getVisibility() != View.GONE) {
				setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onEnd() {

	}

	@Override
	public void onRelease() {

	}

}
