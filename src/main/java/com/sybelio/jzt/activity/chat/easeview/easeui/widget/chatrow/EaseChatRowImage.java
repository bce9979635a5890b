/*
 * Image row. It picks the received or sent picture layout by the message direction. On each bind
 * it shows the image from the local file if that file exists, otherwise loads the remote URL with
 * Glide, otherwise shows a default picture. Finally it updates the send state through the base
 * class.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.sybelio.jzt.R;

import java.io.File;

/** The built-in row of an image message: the local image when there is one, else the sent one's URL. */
public class EaseChatRowImage extends ChatRowFile {

    private ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void onFindViewById() {
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        // The remote URL is stored as the view's tag on every bind, even when the local file is
        // shown.
        imageView.setTag(body.getRemoteUrl());
        // isFile is false for a missing path or a directory, so an image whose local file is gone
        // falls back to the URL.
        if (body.getLocalUrl() != null && new File(body.getLocalUrl()).isFile()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(body.getLocalUrl()));
        } else if (body.getRemoteUrl() != null && !body.getRemoteUrl().isEmpty()) {
            // Glide shows the default image until the download finishes.
            Glide.with(context).load(body.getRemoteUrl()).placeholder(R.drawable.ease_default_image).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ease_default_image);
        }
        handleSendMessage();
    }

    @Override
    protected void onBubbleClick() {
    }
}
