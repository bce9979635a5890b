/*
 * Header view for an announcement detail. It binds its child views once after inflation, and
 * setData then fills in the author avatar, name, formatted time, text and up to three pictures.
 * The teacher-filter row starts invisible. Callers attach its click listener with
 * setTeacherAllClickListener and switch its label with setOnlyTeacher.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.util.TimeUtils;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.List;

public class AnnoucementDetailHeadView extends LinearLayout {

    private AutoDownloadImgView avatarImage;

    private TextView teacherNameText = null;

    private TextView contentText = null;

    private TextView timeText = null;

    private CustomZoomImageView contentImage1 = null;

    private CustomZoomImageView contentImage2 = null;

    private CustomZoomImageView contentImage3 = null;

    private LinearLayout teacherAllLayout = null;

    private TextView teacherAllText = null;

    private LinearLayout picLayout = null;

    public AnnoucementDetailHeadView(Context context) {
        super(context);
    }

    public AnnoucementDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Finds children by id, so every later method needs the view to have been inflated from a
        // layout that contains these ids.
        avatarImage = (AutoDownloadImgView) findViewById(R.id.announcement_image);
        teacherNameText = (TextView) findViewById(R.id.announcement_teacher_name);
        timeText = (TextView) findViewById(R.id.announcement_time);
        contentText = (TextView) findViewById(R.id.notification_content);
        picLayout = (LinearLayout) findViewById(R.id.pic_all_layout);
        contentImage1 = (CustomZoomImageView) findViewById(R.id.common_follow_up_content_image1);
        contentImage2 = (CustomZoomImageView) findViewById(R.id.common_follow_up_content_image2);
        contentImage3 = (CustomZoomImageView) findViewById(R.id.common_follow_up_content_image3);
        teacherAllLayout = (LinearLayout) findViewById(R.id.announcement_teacher_all_layout);
        // Hidden but still taking up space; nothing in this class makes it visible again.
        teacherAllLayout.setVisibility(View.INVISIBLE);
        teacherAllText = (TextView) findViewById(R.id.announcement_teacher_all);
    }

    public void setData(String avatar, String teacherName, String createTime, String content, List<String> picUrlList) {
        avatarImage.loadImage(avatar, R.drawable.problem_detail_default_avatar);
        teacherNameText.setText(teacherName);
        // createTime must be a numeric string; otherwise Long.parseLong throws
        // NumberFormatException before the text and pictures are set.
        timeText.setText(TimeUtils.formatTime(Long.parseLong(createTime)));
        contentText.setText(content);

        // A null or empty list hides the whole picture row.
        if (picUrlList != null && picUrlList.size() != 0) {
            picLayout.setVisibility(View.VISIBLE);
            // Slots two and three are made visible first because an earlier call may have hidden
            // them. Each size branch then hides the slots it does not fill.
            contentImage2.setVisibility(View.VISIBLE);
            contentImage3.setVisibility(View.VISIBLE);
            if (picUrlList.size() == 1) {
                contentImage1.setImageUrls(picUrlList.get(0), picUrlList.get(0));
                contentImage2.setVisibility(View.INVISIBLE);
                contentImage3.setVisibility(View.INVISIBLE);
            } else if (picUrlList.size() == 2) {
                contentImage1.setImageUrls(picUrlList.get(0), picUrlList.get(0));
                contentImage2.setImageUrls(picUrlList.get(1), picUrlList.get(1));
                contentImage3.setVisibility(View.INVISIBLE);
            } else if (picUrlList.size() == 3) {
                contentImage1.setImageUrls(picUrlList.get(0), picUrlList.get(0));
                contentImage2.setImageUrls(picUrlList.get(1), picUrlList.get(1));
                contentImage3.setImageUrls(picUrlList.get(2), picUrlList.get(2));
            } else if (picUrlList.size() > 3) {
                contentImage1.setImageUrls(picUrlList.get(0), picUrlList.get(0));
                contentImage2.setImageUrls(picUrlList.get(1), picUrlList.get(1));
                contentImage3.setImageUrls(picUrlList.get(2), picUrlList.get(2));
            }
        } else {
            picLayout.setVisibility(View.GONE);
        }

    }

    public void setTeacherAllClickListener(OnClickListener listener) {
        // Must be called after inflation, because the layout field is set in onFinishInflate.
        teacherAllLayout.setOnClickListener(listener);
    }

    /**
     * Only changes the label text. It does not change the content or any listener.
     */
    public void setOnlyTeacher(boolean isOnlyTeacher) {
        if (isOnlyTeacher) {
            teacherAllText.setText("只看老师");
        } else {
            teacherAllText.setText("查看所有");
        }
    }
}
