/*
 * Builds toasts from a custom inflated layout and hands every caller one cached Toast kept in a
 * static field. The resource-id overloads resolve the string and fall through to the string
 * overloads. Those end in the five-argument version, which creates or reuses the cached toast,
 * sets its text and duration, and returns it without showing it. All factories are synchronized on
 * the class, which guards the shared field.
 */
package com.sybelio.j.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.log.Logger;
import com.sybelio.framework.R;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Constructor;

public class CustomToast extends Toast {

    private static Toast sToast = null;

    protected Context context;

    public View contentView;

    public TextView messageText;

    public CustomToast(final Context context) {
        super(context);
        this.context = context;
        // Inflation must come before setView and before any setText, because setText writes into
        // messageText.
        initView();
        setView(contentView);
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * field initializers.
     */
    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.franework_custom_toast, null, false);
        messageText = ((TextView) contentView.findViewById(R.id.framework_custom_toast_message_text));
    }

    public static synchronized Toast makeCustomToast(final Context context, int messageId, int duration,
            boolean isCenter) {
        // If the id cannot be resolved, the message stays empty and show() on the result displays
        // nothing.
        String message = "";
        try {
            if(context!=null){
            	message = context.getString(messageId);
            }
        } catch (Exception e) {
            Logger.error("DialogFactory", "getCustomToast by resId error !");
            e.printStackTrace();
        }
        return makeCustomToast(context, message, duration, isCenter);
    }

    public static synchronized Toast makeCustomToast(final Context context, String message, int duration,
            boolean isCenter) {
        return makeCustomToast(context, message, duration, isCenter, CustomToast.class);
    }

    public static synchronized Toast makeCustomToast(final Context context, int messageId, int duration,
            boolean isCenter, Class customToastClazz) {
        String message = "";
        try {
            if(context!= null){
            	message = context.getString(messageId);
            }
        } catch (Exception e) {
            Logger.error("DialogFactory", "getCustomToast by resId error !");
            e.printStackTrace();
        }
        return makeCustomToast(context, message, duration, isCenter, customToastClazz);
    }

    public static synchronized Toast makeCustomToast(final Context context, String message, int duration,
            boolean isCenter, Class customToastClazz) {
        // 位置与缓存的 Toast 不一致时重新创建
        if (sToast == null || isCenter == (sToast.getGravity() != Gravity.CENTER)) {
            try {
                // getConstructor finds only a public constructor taking a Context; any reflection
                // or cast failure falls back to a plain CustomToast.
                Constructor constructor = customToastClazz.getConstructor(Context.class);
                constructor.setAccessible(true);
                // The application context is passed so the cached toast does not hold the caller's
                // own context.
                sToast =  ((Toast) constructor.newInstance(context.getApplicationContext()));
            } catch (Exception e) {
                sToast =  (new CustomToast(context.getApplicationContext()));
            }
            if (isCenter) {
            	sToast.setGravity(Gravity.CENTER, 0, 0);
            }
        }

        sToast.setText(message);
        sToast.setDuration(duration);
        return sToast;
    }

    @Override
    public void setText(CharSequence charSequence) {
        if (messageText != null) {
            messageText.setText(charSequence);
        }
    }

    @Override
    public void show() {
        // Empty text, such as from an unresolved resource id, shows nothing.
        if (!StringUtils.isEmpty(messageText.getText().toString())) {
            super.show();
        }
    }
}
