/*
 * Row view for a reply in an announcement detail. setData loads the avatar, shows the author's
 * name with a teacher badge when flagged, adds an optional highlighted reply target, and sets the
 * formatted time and the text.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.util.TimeUtils;
import com.sybelio.library.views.AutoDownloadImgView;

public class AnnouncementDetailItemView extends LinearLayout {

    private AutoDownloadImgView avatarImage;

    private TextView teacherNameText = null;

    private TextView contentText = null;

    private TextView replyText = null;

    private TextView timeText = null;

    public AnnouncementDetailItemView(Context context) {
        super(context);
    }

    public AnnouncementDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarImage = (AutoDownloadImgView) findViewById(R.id.announc_detail_image);
        teacherNameText = (TextView) findViewById(R.id.announc_detail_teacher_name);
        replyText = (TextView) findViewById(R.id.announc_detail_repley_name);
        timeText = (TextView) findViewById(R.id.announc_detail_time);
        contentText = (TextView) findViewById(R.id.announc_detail_content);
    }

    public void setData(String avatar, String teacherName, String replyName, String createTime, String isTeacher,
            String content) {
        avatarImage.loadImage(avatar, R.drawable.problem_detail_default_avatar);

        // A null or empty reply name makes the label invisible while keeping its space in the row.
        if (replyName != null && !replyName.equals("")) {
            SpannableString styledText = new SpannableString("回复" + replyName);
            // The colour span starts at 2, the length of the two-character prefix, so only the
            // name is coloured. For a three-letter name the text has 5 characters and the span
            // covers 2 to 5.
            styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.normal_blue_color)), 2,
                    replyName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            replyText.setMovementMethod(LinkMovementMethod.getInstance());
            replyText.setText(styledText);
            replyText.setVisibility(View.VISIBLE);
            // setMovementMethod makes the TextView focusable, so focus is turned off after it;
            // reversing the order would leave the label focusable.
            replyText.setFocusable(false);
        } else {
            replyText.setVisibility(View.INVISIBLE);
        }

        teacherNameText.setText(teacherName);
        // createTime must parse as a long, or NumberFormatException is thrown.
        timeText.setText(TimeUtils.formatTime(Long.parseLong(createTime)));
        contentText.setText(content);

        // isTeacher must be non-null. Only the string "1" shows the badge; any other value clears
        // the drawables, so a reused row loses an old badge.
        if (isTeacher.equals("1")) {
            Drawable drawable = getResources().getDrawable(R.drawable.teacher);
            teacherNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            teacherNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
