/*
 * Renders a custom chat row for image-message bodies that can show a title, optional text, a URL
 * label, an optional picture and, for received share messages, a praise button, all driven by the
 * message's yq_message_* attributes. onSetUpView depends on the views that onFindViewById looks up
 * in the layout picked by onInflatView. Received rows either wait for the thumbnail download
 * through the inherited receive callback or load the thumbnail at once. Sent rows load a thumbnail
 * derived from the local file and then run the inherited send-status handling. showImageView
 * serves bitmaps from EaseImageCache or decodes them in the background and caches the result. A
 * bubble click opens EaseShowBigImageActivity and sends a read ack for qualifying received
 * messages.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.ChatRowFile;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class EaseChatRowImageDefine extends ChatRowFile {

    protected ImageView imageView;

    private TextView mTitleView;
    private TextView mUrlView;
    private TextView mContentView;
    private TextView mChatPraiseView;

    /**
     * Set in onSetUpView and read by onBubbleClick, so a bubble click relies on setup having run
     * for the current message.
     */
    EMImageMessageBody imgBody;

    public static final String IMAGE_DEFAULT_NAME = "jzt_share_image_default.png";
    /**
     * Used as the target width together with a fixed height of 200 when a thumbnail is decoded.
     */
    public static final int IMAGE_DEFAULT_WIDTH = 200;
    
    public EaseChatRowImageDefine(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
    
    @Override
    protected void onInflatView() {
        // Receive and send directions inflate different layouts, so the view ids below must exist
        // in both.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture_define : R.layout.ease_row_sent_picture_define, this);
    }

    @Override
    protected void onFindViewById() {
        // percentageView is an inherited field; it is filled here so the download-state branch in
        // onSetUpView can hide it.
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(R.id.image);
        mTitleView = (TextView) findViewById(R.id.tv_chat_share_title);
        mContentView = (TextView) findViewById(R.id.tv_chat_share_content);
        mUrlView = (TextView) findViewById(R.id.tv_chat_share_url);
        mChatPraiseView = (TextView) findViewById(R.id.chat_praise);
    }

    @Override
    protected void onSetUpView() {
        message.getStringAttribute("yq_message_ui_type","");
        String url = message.getStringAttribute("yq_message_url","");
        String title = message.getStringAttribute("yq_message_title","");
        String contentText = message.getStringAttribute("yq_message_content","");
        String messageType = message.getStringAttribute("yq_message_type","");
        boolean showImage = message.getBooleanAttribute("yq_message_image_show", false);
        boolean isPraise = message.getBooleanAttribute("yq_message_is_praise", false);

        // The click listener is reattached on every setup, so it always reads the current message
        // field.
        setOnClickListener();

        mTitleView.setText(title);
        // Cleared and hidden first; only the MESSAGE_SHARE branch for received messages makes it
        // visible again.
        mChatPraiseView.setText("");
        mChatPraiseView.setVisibility(View.GONE);

        // The cast assumes an image body; any other body type throws ClassCastException here.
        imgBody = (EMImageMessageBody) message.getBody();
        // Only the URL label's visibility depends on the attribute; its text comes from the
        // layout.
        if (!StringUtils.isEmpty(url)) {
            mUrlView.setVisibility(View.VISIBLE);
        } else {
            mUrlView.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(contentText)) {
            mContentView.setText(contentText);
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.GONE);
        }

        String filePath = imgBody.getLocalUrl();

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (!showImage) {
                imageView.setVisibility(View.GONE);
            } else {
                // The placeholder is shown first and replaced later by the decoded thumbnail.
                imageView.setImageResource(R.drawable.ease_default_image);
                imageView.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(messageType)) {
                if (messageType.equals("MESSAGE_SHARE")) {
                    if (isPraise) {
                        mChatPraiseView.setText("已点赞");
                        mChatPraiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ease_chat_zan_icon_ok), null, null, null);
                        mChatPraiseView.setBackgroundResource(R.drawable.ease_shape_common_hui_bg);
                    } else {
                        mChatPraiseView.setText("给Ta点赞");
                        mChatPraiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ease_chat_zan_icon_ok), null, null, null);
                        mChatPraiseView.setBackgroundResource(R.drawable.ease_shape_common_red_bg);
                    }
                    mChatPraiseView.setPadding(10, 5, 10, 5);
                    mChatPraiseView.setVisibility(View.VISIBLE);
                } else if (messageType.equals("MESSAGE_COMMON_IMAGE")) {
                    mChatPraiseView.setVisibility(View.GONE);
                }
            }
            // While the thumbnail is still pending or downloading, the placeholder stays and the
            // inherited receive callback is registered to follow the download.
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                    imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                imageView.setImageResource(R.drawable.ease_default_image);
                setMessageReceiveCallback();
            } else {
                // Any other download status hides the progress indicators and tries to load the
                // thumbnail from disk.
                progressBar.setVisibility(View.GONE);
                percentageView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ease_default_image);
                String thumbPath = imgBody.thumbnailLocalPath();
                // If the SDK's thumbnail path has no file, the path derived from the full-size
                // local URL is tried instead.
                if (!new File(thumbPath).exists()) {
                    thumbPath = EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
                }
                showImageView(thumbPath, imageView, imgBody.getLocalUrl(), message);
            }
            // Returning here means only sent rows reach handleSendMessage.
            return;
        } else {
            if (!showImage) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                filePath = imgBody.getLocalUrl();
                // Sent images use the thumbnail path derived from the local file; showImageView
                // falls back to the full-size file when that thumbnail is missing.
                String thumbPath = EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
                showImageView(thumbPath, imageView, filePath, message);
            }
        }

        handleSendMessage();
    }

    private void setOnClickListener() {
        if (mChatPraiseView != null) {
            mChatPraiseView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The flag is set before forwarding, so the shared onBubbleClick callback
                        // receives a message marked as a praise tap.
                        message.setAttribute("yq_message_click_praise", true);
                        itemClickListener.onBubbleClick(message);
                    }
                }
            });
        }
    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onBubbleClick() {
        Intent intent = new Intent(context, EaseShowBigImageActivity.class);
        File file = new File(imgBody.getLocalUrl());
        // If the full-size file is present, only its URI is passed. Otherwise the secret, remote
        // path and local target are passed so the viewer can fetch the file.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
        } else {
            // The local full size pic does not exist yet.
            // ShowBigImage needs to download it from the server
            // first
            intent.putExtra("secret", imgBody.getSecret());
            intent.putExtra("remotepath", imgBody.getRemoteUrl());
            intent.putExtra("localUrl", imgBody.getLocalUrl());
        }
        // A read ack is sent only for unacked received messages in a one-to-one chat. A failure is
        // printed, and the viewer still opens.
        if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context.startActivity(intent);
    }

    /**
     * Always returns true. A cache hit is applied synchronously, and a miss is decoded on a
     * background thread.
     */
    private boolean showImageView(final String thumbernailPath, final ImageView iv, final String localFullSizePath, final EMMessage message) {
        // first check if the thumbnail image already loaded into cache
        Bitmap bitmap = EaseImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the bitmap
            iv.setImageBitmap(bitmap);
        } else {
            new AsyncTask<Object, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Object... args) {
                    // The thumbnail is tried first. A sent message falls back to its full-size
                    // file, and a received message without a thumbnail yields null, so the
                    // placeholder stays.
                    File file = new File(thumbernailPath);
                    if (file.exists()) {
                        return EaseImageUtils.decodeScaleImage(thumbernailPath, IMAGE_DEFAULT_WIDTH, 200);
                    } else {
                        if (message.direct() == EMMessage.Direct.SEND) {
                            return EaseImageUtils.decodeScaleImage(localFullSizePath, IMAGE_DEFAULT_WIDTH, 200);
                        } else {
                            return null;
                        }
                    }
                }

                protected void onPostExecute(Bitmap image) {
                    if (image != null) {
                        // The row's current message is compared with the one captured when the
                        // task started. If the row has moved to another message, the bitmap is not
                        // applied but is still cached.
                        if (EaseChatRowImageDefine.this.message == message) {
                            iv.setImageBitmap(image);
                        }
                        // The cache key is the thumbnail path even when a sent image was decoded
                        // from its full-size file, so the next setup of that message hits the
                        // cache.
                        EaseImageCache.getInstance().put(thumbernailPath, image);
                    }
                }
            }.execute();

        }

        return true;
    }
}
