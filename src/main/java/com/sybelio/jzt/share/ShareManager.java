package com.sybelio.jzt.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sybelio.utils.StringUtils;

/**
 * Shares a page (title, text, picture, link) through the apps on the device that take shared
 * text (the system's share sheet), to a channel or to one the user picks. The listener hears
 * whether the share sheet could be opened, with the channel's name.
 */
public class ShareManager {

    /** The channels, by number. */
    public static final String[] SHARE_TYPE_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};

    /** Told how a share went: success, cancelled, the channel's name (or why it failed), channel. */
    public interface ShareResultListener {
        void onShareResult(boolean success, boolean cancel, String channelName, int channel);
    }

    public interface OnShareListener extends ShareResultListener {
    }

    private final Activity activity;
    private ShareResultListener listener;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public static String getChannelName(int channel) {
        return channel >= 0 && channel < SHARE_TYPE_NAMES.length ? SHARE_TYPE_NAMES[channel] : "";
    }

    public void setShareListener(ShareResultListener listener) {
        this.listener = listener;
    }

    public void setShareResultListener(ShareResultListener listener) {
        setShareListener(listener);
    }

    public void setOnShareListener(ShareResultListener listener) {
        setShareListener(listener);
    }

    /**
     * Opens the share sheet; channel -1 lets the user pick.
     */
    public void shareToChannel(int channel, String title, String content, String picUrl, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (!StringUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        String name = getChannelName(channel);
        try {
            activity.startActivity(Intent.createChooser(send, StringUtils.isEmpty(name) ? "分享到" : name));
            if (listener != null) {
                listener.onShareResult(true, false, name, channel);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onShareResult(false, false, "没有可以分享的应用", channel);
            }
        }
    }

    public void share(int channel, String title, String content, String picUrl, String url) {
        shareToChannel(channel, title, content, picUrl, url);
    }

    public void share2(int channel, String title, String content, String picUrl, String url) {
        shareToChannel(channel, title, content, picUrl, url);
    }

    public void share(String title, String content, String picUrl, String url) {
        shareToChannel(-1, title, content, picUrl, url);
    }

    /**
     * The last three (panel options of the share board) are not needed by the share sheet.
     */
    public void share(String title, String content, String picUrl, String url, Object options, Object extra, String from) {
        share(title, content, picUrl, url);
    }

    public void showShareDialogWithOptions(String title, String content, String url, String picUrl, Object options,
            Object extra, String from) {
        share(title, content, picUrl, url);
    }

    /**
     * The share sheet reports nothing back; kept for the screens that hand results on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
