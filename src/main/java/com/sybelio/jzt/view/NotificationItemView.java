/*
 * Row of a notifications list. setData fills the avatar, teacher name, formatted time, content and
 * a type badge, and turns the reply area and hot marker on only for type 1. Child views are looked
 * up in onFinishInflate, so setData and setReplyClickListener need an inflated view. Each setData
 * call resets the visibility of the reply layout and hot icon, so a reused row keeps nothing from
 * its previous item except the time text, which is left as it was when time is empty.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.util.TimeUtils;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

public class NotificationItemView extends LinearLayout {

    private AutoDownloadImgView avatarImage;
    private TextView teacherNameText = null;
    private TextView contentText;
    private TextView timeText = null;
    private TextView typeText = null;
    private RelativeLayout replyLayout;
    private TextView replyNumText = null;
    private ImageView hotIcon;
    private TextView replyInfoText;

    public NotificationItemView(Context context) {
        super(context);
    }

    public NotificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarImage = (AutoDownloadImgView) findViewById(R.id.notify_image);
        hotIcon = (ImageView) findViewById(R.id.notify_hot);
        teacherNameText = (TextView) findViewById(R.id.notification_teacher_name);
        timeText = (TextView) findViewById(R.id.notification_time);
        typeText = (TextView) findViewById(R.id.notification_type);
        contentText = (TextView) findViewById(R.id.notification_content);
        replyLayout = (RelativeLayout) findViewById(R.id.notify_repley_layout);
        replyNumText = (TextView) findViewById(R.id.notify_repley_num);
        replyInfoText = (TextView) findViewById(R.id.notify_replay_info);
    }

    /**
     * time is a decimal long in string form, handed to TimeUtils.formatTime; a non-numeric value
     * makes Long.parseLong throw NumberFormatException. Example: type 1 with hot 0 gives the
     * announcement background, a visible reply count and an invisible hot icon.
     */
    public void setData(String imgUrl, int hot, String teacherName, String time, int type, String content, String reply_count) {
        avatarImage.loadImage(imgUrl, R.drawable.problem_detail_default_avatar);
        teacherNameText.setText(teacherName);
        if (!StringUtils.isEmpty(time)) {
            timeText.setText(TimeUtils.formatTime(Long.parseLong(time)));
        }
        contentText.setText(content);
        if (type == 1) {
            typeText.setBackgroundResource(R.drawable.notify_announcement);
            replyLayout.setVisibility(View.VISIBLE);
            replyNumText.setText(reply_count);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between hot and non-hot items.
            if (hot == 1)
                hotIcon.setVisibility(View.VISIBLE);
            else
                hotIcon.setVisibility(View.INVISIBLE);
        } else {
            typeText.setBackgroundResource(R.drawable.notify_type_other);
            replyLayout.setVisibility(View.GONE);
            hotIcon.setVisibility(View.INVISIBLE);
        }
        typeText.setText(getTypeLabel(type));
        // Padding is applied after the background because setBackgroundResource can replace the
        // view's padding with the drawable's own.
        typeText.setPadding(10, 5, 10, 5);
    }

    public void setReplyClickListener(OnClickListener l) {
        replyInfoText.setOnClickListener(l);
    }

    public void setExtraInfo(boolean isShow, String contentString) {
    }

    /**
     * Codes 1 to 6 each get their own label. Any other value, including 0 and negatives, falls to
     * the default label, which is also the initial value.
     */
    public String getTypeLabel(int type) {
        String typeLabel = "信息";
        switch (type) {
            case 1: // 公告
                typeLabel = "公告";
                break;
            case 2: // 作业
                typeLabel = "有作业";
                break;
            case 3: // 评语
                typeLabel = "有评语";
                break;
            case 4: // 已检查
                typeLabel = "已检查";
                break;
            case 5: // 奖励
                typeLabel = "学豆奖励";
                break;
            case 6: // 感谢老师
                typeLabel = "老师感谢";
                break;
            default: // 其他
                typeLabel = "信息";
                break;
        }
        return typeLabel;
    }
}
