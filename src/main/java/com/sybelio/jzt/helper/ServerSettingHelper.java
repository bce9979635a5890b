/*
 * Hosts a hidden developer panel for choosing which server environment the app talks to. A caller
 * passes a view to setView and then calls bindView, which makes taps on that view count towards
 * unlocking the panel and wires up the server label and the private IP field inside it. The panel
 * appears only while AppConfig reports the environment switch on. Picking a server in
 * ServerSelectDialog or editing the private IP passes the choice to AppConfig, and the IP is also
 * saved in preferences. Context and views live on one shared instance and are cleared when the
 * bound view detaches.
 */
package com.sybelio.jzt.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.view.ServerSelectDialog;
import com.sybelio.jzt.view.ServerSelectDialog.OnServerSelectedListener;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class ServerSettingHelper {
    /**
     * Static, and replaced on each getInstance call, so resources and the dialog use the context
     * of the latest caller.
     */
    private static Context context;
    private static ServerSettingHelper instance;

    private View view;

    //服务器配置
    private LinearLayout serverTypeLayout;
    private TextView serverInfoView;
    private EditText privateIpEdit;

    /**
     * lastClickTime marks the start of the current tap window; clickCount counts the taps after
     * the first one in it.
     */
    private long lastClickTime = 0;
    private int clickCount = 0;

    public synchronized static ServerSettingHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new ServerSettingHelper();
        }
        ServerSettingHelper.context = ctx;
        return instance;
    }

    /**
     * Must be called before bindView, which does nothing while the view is null.
     */
    public void setView(View view) {
        this.view = view;
    }

    public void bindView() {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleHiddenClick();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Rebinds only after a detach has cleared the view, so a view that is still
                    // bound is not looked up again.
                    if (ServerSettingHelper.this.view == null) {
                        ServerSettingHelper.context = v.getContext();
                        ServerSettingHelper.this.view = v;
                        serverTypeLayout = (LinearLayout) v.findViewById(R.id.server_type);
                        serverInfoView = (TextView) serverTypeLayout.findViewById(R.id.server_setting_config_info);
                        privateIpEdit = (EditText) serverTypeLayout.findViewById(R.id.server_setting_private_ip);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Clears state only for the view this helper holds, so detaching some other
                    // view leaves it in place.
                    if (ServerSettingHelper.this.view == v) {
                        ServerSettingHelper.context = null;
                        ServerSettingHelper.this.view = null;
                        serverTypeLayout = null;
                        serverInfoView = null;
                        privateIpEdit = null;
                    }
                }
            });
            initViews();
        }
    }

    private void initViews() {
        // The layout must contain server_type with the info label and the private IP field inside
        // it, or these lookups and later calls fail.
        serverTypeLayout = (LinearLayout) view.findViewById(R.id.server_type);
        serverInfoView = (TextView) serverTypeLayout.findViewById(R.id.server_setting_config_info);
        privateIpEdit = (EditText) serverTypeLayout.findViewById(R.id.server_setting_private_ip);
        privateIpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke saves the IP and then reapplies the saved server type, default 1,
                // to AppConfig.
                PreferenceUtils.putString("shared_preferences_set", "private_user_ip", s.toString());
                AppConfig.setServerType(PreferenceUtils.getInt("shared_preferences_set", "setting_server", 1));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setupServerDialog();
    }

    private void refreshServerSetting() {
        if (AppConfig.isEnvSwitchOn()) {
            // The saved type, default 1, indexes the server_setting array and must be within it;
            // type 3 is the one that shows the private IP field.
            int serverType = PreferenceUtils.getInt("shared_preferences_set", "setting_server", 1);
            final List<String> serverNames = Arrays.asList(context.getResources().getStringArray(R.array.server_setting));
            serverTypeLayout.setVisibility(View.VISIBLE);
            serverInfoView.setText(serverNames.get(serverType));
            privateIpEdit.setVisibility(View.GONE);
            String priPath = PreferenceUtils.getString("shared_preferences_set", "private_user_ip", "");
            if (3 == serverType) {
                privateIpEdit.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(priPath)) {
                privateIpEdit.setText(priPath);
            }
        }
    }

    private void setupServerDialog() {
        serverInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are read again on each click, and the type chosen in the dialog
                // indexes this same list.
                final List<String> serverNames = Arrays.asList(context.getResources().getStringArray(R.array.server_setting));
                ServerSelectDialog dialog = new ServerSelectDialog(context, R.style.fillet_dialog_style, false);
                dialog.setOnServerSelectedListener(new OnServerSelectedListener() {
                    @Override
                    public void onServerSelected(int type) {
                        serverInfoView.setText(serverNames.get(type));
                        // Only type 3 shows the IP field; any saved IP is filled back in, so
                        // switching types does not lose it.
                        if (type == 3) {
                            privateIpEdit.setVisibility(View.VISIBLE);
                        } else {
                            privateIpEdit.setVisibility(View.GONE);
                        }
                        String priPath = PreferenceUtils.getString("shared_preferences_set", "private_user_ip", "");
                        if (!StringUtils.isEmpty(priPath)) {
                            privateIpEdit.setText(priPath);
                        }
                        AppConfig.setServerType(type);
                    }
                });
                dialog.setItems(serverNames);
                dialog.show();
            }
        });
    }

    // repeated taps within 3.5 seconds reveal the server switch
    private void handleHiddenClick() {
        // Trace: the first tap, or any tap more than 3.5 s after the window began, resets the
        // count and starts a new window; later taps do not move lastClickTime. Within one window
        // the 3rd tap shows the hint toast, the 5th and 6th show the panel, and the 8th shows the
        // second toast, while other taps only add to the count.
        if (AppConfig.isEnvSwitchOn()) {
            if (System.currentTimeMillis() - lastClickTime > 3500) {
                clickCount = 0;
                lastClickTime = System.currentTimeMillis();
            } else {
                if (5 > clickCount && clickCount >= 3) {
                    refreshServerSetting();
                } else {
                    if (clickCount == 1) {
                        ToastUtils.makeCustomToast("(*^__^*)……连续点击3次可切换环境!!!!", 0).show();
                    } else if (clickCount == 6) {
                        ToastUtils.makeCustomToast("喝口茶，休息会..真木有了...", 0).show();
                    }
                }
                clickCount++;
            }
        }
    }
}
