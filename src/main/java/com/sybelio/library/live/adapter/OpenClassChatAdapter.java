/*
 * Shows lecture chat rows whose items are Long message ids. The adapter looks up each ChatInfo in
 * the store from ChatEntityStoreProvider and styles it with spans. Type 0 messages become a chat
 * line: the user's own message in orange with a self prefix, a teacher or assistant message with a
 * rounded two-character role badge, and other users with a grey name and dark content. Any other
 * type shows the notice view instead. RoundBackgroundSpan draws the badge by measuring its text in
 * getSize and painting a rounded rectangle behind it in draw.
 */
package com.sybelio.library.live.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.entity.ChatInfo;
import com.sybelio.library.live.db.ChatEntityStore;
import com.sybelio.library.live.db.ChatEntityStoreProvider;
import com.sybelio.utils.StringUtils;

/**
 * 新大课聊天信息列表适配器
 */
public class OpenClassChatAdapter extends BaseListAdapter {
    /** 上下文对象 */
    private Context context;
    private int level = 0;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文对象
     */
    public OpenClassChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // Items are cast to Long message ids, not ChatInfo objects.
        Long chatId = (Long) getItem(position);
        if (convertView == null) {
            ChatViewHolder holder = new ChatViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.open_class_chat_item, null, false);
            holder.chatText = (TextView) convertView.findViewById(R.id.tv_chat);
            holder.noticeText = (TextView) convertView.findViewById(R.id.live_notice_tip);
            convertView.setTag(holder);
        }

        ChatViewHolder tag = (ChatViewHolder) convertView.getTag();
        ChatEntityStore chatStore = ChatEntityStoreProvider.getStore();
        ChatInfo chatInfo = null;
        // Without a store or a matching record the row's views are not touched, so a recycled row
        // keeps its previous contents.
        if (null != chatStore) {
            chatInfo = chatStore.getChatInfo(chatId);
        }
        if (null != chatInfo) {
            // 消息类型0为聊天消息，其他为通知
            if (chatInfo.getMsgType() == 0) {
                tag.chatText.setVisibility(View.VISIBLE);
                tag.noticeText.setVisibility(View.GONE);
                // The self check compares against the signed-in user id from LiveSdk, and the
                // whole line, prefix included, gets one color.
                if (StringUtils.isEqual(chatInfo.getUserId(), LiveSdk.liveSettings.userId)) {
                    String selfChat = new String("我自己: " + chatInfo.getContent());
                    SpannableStringBuilder sSpannableStringBuilder = new SpannableStringBuilder(selfChat);
                    ForegroundColorSpan sOwnSpan = new ForegroundColorSpan(Color.parseColor("#FF9933"));
                    sSpannableStringBuilder.setSpan(sOwnSpan, 0, selfChat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tag.chatText.setTypeface(Typeface.DEFAULT);
                    tag.chatText.setText(sSpannableStringBuilder);
                } else {
                    if (chatInfo.getUserType() == 3 || chatInfo.getUserType() == 2) {
                        // userType 3 picks the first label and 2 the second. Both are exactly two
                        // characters, which the 0..2 span ranges below rely on.
                        String nickName = chatInfo.getUserType() == 3 ? "老师" : "助教";
                        String teacherOrAssitString = new String(nickName + " " + chatInfo.getNickname() + ": " + chatInfo.getContent());
                        SpannableStringBuilder teacherOrAssitBuilder = new SpannableStringBuilder(teacherOrAssitString);
                        // The radius of 8 is in pixels and also pads each side, so the badge is
                        // the label width plus 16.
                        RoundBackgroundSpan sRoundBackgroundSpanTeacher = new RoundBackgroundSpan(Color.parseColor("#FF9933"), 8);
                        teacherOrAssitBuilder.setSpan(sRoundBackgroundSpanTeacher, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置背景
                        ForegroundColorSpan sTeacherOrAssitFgSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                        teacherOrAssitBuilder.setSpan(sTeacherOrAssitFgSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                        // With true the size is in dip, so the label stays 13dp whatever the row's
                        // text size.
                        AbsoluteSizeSpan sTeacherSizeSpan = new AbsoluteSizeSpan(13, true);
                        teacherOrAssitBuilder.setSpan(sTeacherSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // 设置文字前景色
                        ForegroundColorSpan sContentFgSpan = new ForegroundColorSpan(Color.parseColor("#FF9933"));
                        // The orange range starts right after the label and covers the space,
                        // nickname, colon and content.
                        teacherOrAssitBuilder.setSpan(sContentFgSpan, 2, teacherOrAssitString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tag.chatText.setTypeface(Typeface.DEFAULT_BOLD);
                        tag.chatText.setText(teacherOrAssitBuilder);
                    } else {
                        String chat = new String(chatInfo.getNickname() + ": " + chatInfo.getContent());

                        SpannableStringBuilder sSpannableStringBuilder = new SpannableStringBuilder(chat);
                        // 设置用户名为灰色
                        ForegroundColorSpan sNameSpan = new ForegroundColorSpan(Color.parseColor("#828282"));
                        // The grey range is the nickname alone, and the dark range starts at its
                        // end, so the ": " separator is dark. For example, nickname "Amy" and
                        // content "ok" give "Amy: ok", grey 0..3 and dark 3..7.
                        sSpannableStringBuilder.setSpan(sNameSpan, 0, chatInfo.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 设置内容为黑色
                        ForegroundColorSpan sContentSpan = new ForegroundColorSpan(Color.parseColor("#212121"));
                        sSpannableStringBuilder.setSpan(sContentSpan, chatInfo.getNickname().length(), chat.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tag.chatText.setTypeface(Typeface.DEFAULT);
                        tag.chatText.setText(sSpannableStringBuilder);
                    }
                }

            } else {
                // A notice with blank content shows the chat view instead, and its text is left
                // unchanged.
                if (com.sybelio.library.live.core.util.StringUtils.isNotBlank(chatInfo.getContent())) {
                    tag.chatText.setVisibility(View.GONE);
                    tag.noticeText.setVisibility(View.VISIBLE);
                    tag.noticeText.setText(chatInfo.getContent());
                } else {
                    tag.chatText.setVisibility(View.VISIBLE);
                    tag.noticeText.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public class RoundBackgroundSpan extends ReplacementSpan {

        private int color;
        private int radius;
        /**
         * getSize stores the measured width here for draw to use, so draw depends on getSize
         * having run for the same text.
         */
        private int width;

        public RoundBackgroundSpan(int color, int radius) {
            this.color = color;
            this.radius = radius;

        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The reported size adds the radius on both sides so the text sits inside the rounded
            // ends.
            float textWidth = paint.measureText(text, start, end);
            width = (int) (textWidth + radius * 2);
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int tempColor = paint.getColor();
            paint.setColor(color);
            paint.setAntiAlias(true);
            // The box runs from the baseline plus ascent, which is negative, to the baseline plus
            // descent, so it spans one line of glyphs.
            RectF rectF = new RectF(x, y + paint.ascent(), width + x, y + paint.descent());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // The row's text color is restored before drawing the label, and the label is shifted
            // right by the radius.
            paint.setColor(tempColor);
            canvas.drawText(text, start, end, x + radius, y, paint);
        }
    }

    /**
     * viewHolder
     */
    private class ChatViewHolder {
        private TextView chatText;
        private TextView noticeText;
    }

    public void release() {
        // After this, building a fresh row fails, because inflation needs the context.
        context = null;
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }
}
