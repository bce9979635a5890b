/*
 * Renders custom text chat rows whose look is chosen first by the yq_message_ui_type attribute and
 * then by yq_message_type. onSetUpView resets visibilities, applies the ui-type branch (checked
 * homework, notice truncation, hint line, or hiding the row for unknown types), and then
 * configures the action button for homework or recommend-radio messages. It then sets the title,
 * the smiley-rendered content and the detail view before handleTextMessage. handleTextMessage
 * registers the send callback and maps send status to the progress and status views for sent rows,
 * or acks reads for received rows. Button taps set a flag attribute on the message and forward it
 * to itemClickListener.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.ChatRow;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.sybelio.utils.StringUtils;

public class EaseChatRowTextDefine extends ChatRow {

    private TextView contentView;

    private TextView titleView;
    private TextView detailView;
    private TextView homeworkStatusInfo;
    private TextView praiseView;
    /**
     * Only made visible for sent messages; nothing in this row hides it again.
     */
    private RelativeLayout defineLayout;

    public EaseChatRowTextDefine(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message_define : R.layout.ease_row_sent_message_define, this);
    }

    @Override
    protected void onFindViewById() {
        titleView = (TextView) findViewById(R.id.tv_chattitle);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        detailView = (TextView) findViewById(R.id.tv_chatcontent_url);
        praiseView = (TextView) findViewById(R.id.praise_user_info);
        homeworkStatusInfo = (TextView) findViewById(R.id.chat_homework_status_info);
        defineLayout = (RelativeLayout) findViewById(R.id.ease_message_define_layout);
    }

    @Override
    public void onSetUpView() {
        String uiType = message.getStringAttribute("yq_message_ui_type","");
        String messageType = message.getStringAttribute("yq_message_type","");
        String url = message.getStringAttribute("yq_message_url","");
        String title = message.getStringAttribute("yq_message_title","");
        message.getStringAttribute("yq_message_type_id","");
        String homeworkStatus = message.getStringAttribute("yq_message_homework_status","");
        String atext = ((EMTextMessageBody) message.getBody()).getMessage();

        // showDetail and url together decide the detail view's visibility in updateDetailView.
        boolean showDetail = false;
        // Reset to the default visible row before the ui-type branches hide parts of it.
        praiseView.setVisibility(View.GONE);
        bubbleLayout.setVisibility(View.VISIBLE);
        userAvatarView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        if (message.direct() == EMMessage.Direct.SEND) {
            defineLayout.setVisibility(View.VISIBLE);
        }
        homeworkStatusInfo.setVisibility(View.GONE);
        // An empty ui type skips every branch, so the row shows title, content and detail with the
        // button hidden.
        if (!StringUtils.isEmpty(uiType)) {
            if (uiType.equals("type_check_hw")) {
                showDetail = true;
            } else if (uiType.equals("type_notify")) {//公告
                // Texts longer than 25 characters are cut to their first 20 plus "...". For
                // example, a 30-character notice becomes 23 characters, while a 25-character one
                // stays whole.
                if (!StringUtils.isEmpty(atext) && atext.length() > 25) {
                    atext = atext.substring(0, 20) + "...";
                }
            } else if (uiType.equals("type_hint_message")) {//温馨提示消息
                // The hint text is shown in praiseView while bubble, avatar and title are hidden;
                // contentView below still receives the same text.
                Spannable span = EaseSmileUtils.getSmiledText(context, atext);
                if (EMMessage.Direct.RECEIVE==message.direct()){
                    usernickView.setVisibility(View.GONE);
                }
                titleView.setVisibility(View.GONE);
                bubbleLayout.setVisibility(View.GONE);
                userAvatarView.setVisibility(View.GONE);
                praiseView.setVisibility(View.VISIBLE);
                praiseView.setText(span, TextView.BufferType.SPANNABLE);
                praiseView.setPadding(15, 5, 15, 5);
            } else if (uiType.equals("type_recommend_radio")) {
            } else if (uiType.equals("type_common_template")) {
            } else {
                // unknown ui type: hide the whole row
                usernickView.setVisibility(View.GONE);
                bubbleLayout.setVisibility(View.GONE);
                userAvatarView.setVisibility(View.GONE);
                timeStampView.setVisibility(View.GONE);
                praiseView.setVisibility(View.GONE);
                // Returning here skips the button, content and detail setup and handleTextMessage,
                // so no send callback or read ack happens for unknown ui types.
                return;
            }
            if (!StringUtils.isEmpty(messageType)) {
                if (messageType.equals("MESSAGE_HOMEWORK")) {
                    showDetail = true;
                    if (homeworkStatus != null && !homeworkStatus.equals("")) {
                        // NEW shows the red button. CHECK_FINISH shows the green report button;
                        // any other status leaves the button hidden.
                        if (homeworkStatus.equals("NEW")) {
                                message.getBooleanAttribute("yq_message_is_send_flower", false);
                                homeworkStatusInfo.setText("去送花");
                                homeworkStatusInfo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ease_common_send_flower),null,null,null);
                                homeworkStatusInfo.setBackgroundResource(R.drawable.ease_shape_common_red_bg);
                            homeworkStatusInfo.setVisibility(View.VISIBLE);
                        } else if (homeworkStatus.equals("CHECK_FINISH")){
                            homeworkStatusInfo.setVisibility(View.VISIBLE);
                            homeworkStatusInfo.setText("查看作业报告");
                            homeworkStatusInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            homeworkStatusInfo.setBackgroundResource(R.drawable.ease_shape_common_green_bg);
                            // With the URL cleared and showDetail false, updateDetailView hides
                            // the detail view.
                            url = "";
                            showDetail = false;
                        }
                    }

                } else if (messageType.equals("MESSAGE_RECOMMEND_RADIO")) {
                    // The praise state picks the label, icon and background; the button is always
                    // shown for this type.
                    boolean isPraise = message.getBooleanAttribute("yq_message_is_praise", false);
                    homeworkStatusInfo.setVisibility(View.VISIBLE);
                    if (isPraise) {
                        homeworkStatusInfo.setText("已点赞");
                        homeworkStatusInfo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ease_chat_zan_icon_ok), null, null, null);
                        homeworkStatusInfo.setBackgroundResource(R.drawable.ease_shape_common_hui_bg);
                    } else {
                        homeworkStatusInfo.setText("点赞");
                        homeworkStatusInfo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ease_chat_zan_icon), null, null, null);
                        homeworkStatusInfo.setBackgroundResource(R.drawable.ease_shape_common_green_bg);
                    }
                }
            }
        }
        // Padding is applied even when the button stays hidden.
        homeworkStatusInfo.setPadding(20, 5, 20, 5);

        Spannable span = EaseSmileUtils.getSmiledText(context, atext);
        setOnClickListener();
        titleView.setText(title);
        contentView.setText(span, TextView.BufferType.SPANNABLE);
        // With showDetail true the detail view always shows; otherwise it shows only when url is
        // non-empty.
        updateDetailView(showDetail,url);

        handleTextMessage();
    }

    /**
     * For example, flag false with url "" hides the view, and flag false with a non-empty url
     * shows it.
     */
    public void updateDetailView(boolean flag,String url) {
        if (flag) {
            detailView.setVisibility(View.VISIBLE);
        } else {
            if (!StringUtils.isEmpty(url)) {
                detailView.setVisibility(View.VISIBLE);
            } else {
                detailView.setVisibility(View.GONE);
            }
        }
    }

    private void setOnClickListener() {
        if (homeworkStatusInfo != null) {
            homeworkStatusInfo.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The type is read again at tap time. Only the two known types get a flag;
                        // other non-empty types are forwarded without one, and an empty type
                        // forwards nothing.
                        String messageType = message.getStringAttribute("yq_message_type","");
                        if (!StringUtils.isEmpty(messageType)) {
                            if (messageType.equals("MESSAGE_RECOMMEND_RADIO")) {
                                message.setAttribute("yq_message_click_praise", true);
                            } else if (messageType.equals("MESSAGE_HOMEWORK")) {
                                message.setAttribute("yq_message_click_btn", true);
                            }
                            itemClickListener.onBubbleClick(message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sent rows register the send callback and show progress only while INPROGRESS and the status
     * marker for CREATE or FAIL. Received rows send a read ack.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Only unacked messages in a one-to-one chat are acked; a HyphenateException is
            // printed and ignored.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole adapter rather than just this row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Taps on the bubble do nothing here; actions go through the button listener from
     * setOnClickListener.
     */
    @Override
    protected void onBubbleClick() {
    }

}
