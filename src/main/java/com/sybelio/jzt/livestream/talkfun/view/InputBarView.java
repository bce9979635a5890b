/*
 * Implements a chat input bar for a live room, with a text field, a send button, an emoji button
 * that opens a popup grid, and a flower button. Typed text goes to HtSdk through emit, as
 * "chat:send" in room mode 0 and "question:ask" in any other mode; a successful chat send is
 * passed to every MessageListener in a static weak set filled through addSendListener. Keyboard
 * show and hide from KeyboardWatcher, and popup dismissal, update keyboardShown and, when
 * ScreenStateHelper allows, widen the bar to the full screen width or narrow it by widthOffset.
 * The flower callbacks store flowerCount and post updateFlowerView through the handler. The
 * constructor calls initViews before bindListeners because bindListeners sets the dismiss listener
 * on the popup that initViews creates.
 */
package com.sybelio.jzt.livestream.talkfun.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.config.HtConfig;
import com.talkfun.sdk.event.Callback;
import com.talkfun.sdk.event.dispatchEvent.HtDispatchFlowerListener;
import com.sybelio.jzt.R;
import com.sybelio.jzt.livestream.talkfun.activity.BasicHtActivity;
import com.sybelio.jzt.livestream.talkfun.listener.KeyboardStateListener;
import com.sybelio.jzt.livestream.talkfun.listener.ExpressionInsertListener;
import com.sybelio.jzt.livestream.talkfun.model.ExpressionItem;
import com.sybelio.jzt.livestream.talkfun.message.MessageListener;
import com.sybelio.jzt.livestream.talkfun.util.EmojiParser;
import com.sybelio.jzt.livestream.talkfun.util.ErrorNotifier;
import com.sybelio.library.live.core.ScreenUtils;
import com.sybelio.jzt.livestream.talkfun.util.ScreenStateHelper;
import com.sybelio.utils.StringUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Acts as its own text watcher to refresh the send button, its own click listener for the four
 * click targets, the SDK's flower listener, and the emoji grid's insert and delete listener.
 */
public class InputBarView extends LinearLayout implements TextWatcher, View.OnClickListener, HtDispatchFlowerListener, ExpressionInsertListener {
    /**
     * Static, so every InputBarView shares it. Listeners are held weakly, so they do not outlive
     * their owners.
     */
    private static Set<MessageListener> sListeners = Collections.newSetFromMap(new WeakHashMap<MessageListener, Boolean>());
    /**
     * 表情软件盘
     */
    private LinearLayout expressionLayout;
    /**
     * 表情按钮
     */
    private ImageView expressionBtn;
    /**
     * 表情框
     */
    private PopupWindow expressionPopup;
    /**
     * Set only by the keyboard callbacks; the width-restoring paths in onClick and onDismiss check
     * it so the bar is not narrowed while the keyboard holds it at full width.
     */
    private boolean keyboardShown = false;
    /**
     * 输入框
     */
    private EditText inputEdt;
    /**
     * 输入内容
     */
    private String inputText;
    /**
     * 发送按钮
     */
    private ImageView sendBtn;
    /**
     * 模式 自由评论 or 举手提问
     */
    private int mode = 0;
    /**
     * 输入法
     */
    private InputMethodManager inputMethodManager;
    /**
     * Refetched from getLayoutParams on every updateWidth call, so it is only a scratch reference.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * 鲜花按钮
     */
    private ImageView flowerBtn;
    /**
     * Last count received from the SDK; sendFlower sets it back to 0, and a nonzero value is shown
     * as "x" plus the count, e.g. 3 shows "x3".
     */
    private int flowerCount = 0;
    private TextView flowerNumView;
    /**
     * In dp; dip2px converts it for both the popup height and the popup's vertical offset in
     * togglePopup.
     */
    private int popupHeight = 90;
    private KeyboardStateListener stateListener;
    private ImageView inputTipIcon;
    /**
     * Set when the popup closes; a tap on the emoji button outside the open popup first dismisses
     * it, so onClick ignores the button for 100 ms afterwards to keep that same tap from reopening
     * it.
     */
    private long lastDismissTime = 0;
    /**
     * Pixels taken off the screen width when the bar is narrowed; with the default 0 both widths
     * are equal.
     */
    private int widthOffset = 0;

    private RelativeLayout sendLayout;
    /**
     * True only while the input mode is 0 (see setInputMode); it gates the flower and emoji
     * clicks.
     */
    private boolean enabled = true;
    /**
     * Success is ignored; only a non-empty error message is shown to the user.
     */
    private Callback questionCallback = new Callback() {
        @Override
        public void success(Object data) {
        }

        @Override
        public void failed(String errMsg) {
            if (!TextUtils.isEmpty(errMsg)) {
                ErrorNotifier.show(getContext(), errMsg);
            }
        }
    };

    /**
     * On success, every listener still held in the weak set receives the SDK's result data.
     */
    private Callback chatCallback = new Callback() {
        @Override
        public void success(Object data) {
            if (sListeners != null) {
                Iterator<MessageListener> iterator = sListeners.iterator();
                while (iterator.hasNext()) {
                    MessageListener next = iterator.next();
                    next.onChatSendSuccess(data);
                }
            }
        }

        @Override
        public void failed(String errMsg) {
            if (!TextUtils.isEmpty(errMsg)) {
                ErrorNotifier.show(getContext(), errMsg);
            }
        }
    };
    /**
     * Created on the thread that constructs the view, so the runnables the flower callbacks post
     * run on that thread's looper.
     */
    private Handler handler = new Handler();

    public InputBarView(Context context) {
        this(context, null);
    }

    public InputBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        bindListeners();
    }

    public void initViews() {
        // Inflated without a root and then added, so the layout's own root becomes the single
        // child of this LinearLayout.
        View rootView = inflate(getContext(), R.layout.ht_edt, null);
        inputEdt = (EditText) rootView.findViewById(R.id.input_edt);
        sendBtn = (ImageView) rootView.findViewById(R.id.send_btn);
        expressionBtn = (ImageView) rootView.findViewById(R.id.expression);
        sendLayout = (RelativeLayout) rootView.findViewById(R.id.send);
        flowerNumView = (TextView) rootView.findViewById(R.id.flower_num);
        flowerBtn = (ImageView) rootView.findViewById(R.id.flower_btn);
        inputTipIcon = (ImageView) rootView.findViewById(R.id.ht_input_tip_icon);

        // Used only by sendMessage, to close the keyboard after a send.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        addView(rootView);

        //初始化表情弹出框
        initPopup();
    }

    public void setStateListener(KeyboardStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setWidthOffset(int width) {
        this.widthOffset = width;
    }

    /**
     * Must run before bindListeners, which sets the dismiss listener on expressionPopup.
     */
    public void initPopup() {
        View expressionParentView = inflate(getContext(), R.layout.ht_popup_expression_layout, null);

        expressionLayout = (LinearLayout) expressionParentView.findViewById(R.id.ll_expression_view_ipad);
        expressionLayout.setBackgroundColor(Color.WHITE);

        ExpressionView expressionView = new ExpressionView(getContext(), 7);
        // The grid reports picks and deletions back to onExpressionClick and onDelete.
        expressionView.setListener(this);
        expressionLayout.addView(expressionView);

        expressionPopup = new PopupWindow(expressionParentView, FrameLayout.LayoutParams.MATCH_PARENT, StringUtils.dip2px(getContext(), popupHeight));
        // A non-null background together with outside touch lets a tap outside close the popup;
        // 0x000000 has zero alpha, so the background is transparent.
        expressionPopup.setBackgroundDrawable(new ColorDrawable(0x000000));
        expressionPopup.setOutsideTouchable(true);
    }

    public void bindListeners() {
        sendBtn.setOnClickListener(this);
        expressionBtn.setOnClickListener(this);
        inputEdt.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        inputEdt.addTextChangedListener(this);

        /**
         *  监听软键盘开关状态
         */
        new KeyboardWatcher(inputEdt).setCallback(new KeyboardWatcher.KeyboardStateCallback() {
            @Override
            public void onKeyboardShow(int height) {
                // When ScreenStateHelper says to ignore the keyboard, both callbacks return before
                // touching keyboardShown or the width.
                if (ScreenStateHelper.getInstance(getContext()).shouldIgnoreKeyboard()) {
                    return;
                }
                if (stateListener != null) {
                    stateListener.onKeyboardShown();
                }

                keyboardShown = true;

                if (ScreenStateHelper.getInstance(getContext()).shouldResizeWidth()) {
                    updateWidth(true);
                }
            }

            @Override
            public void onKeyboardHide() {
                if (ScreenStateHelper.getInstance(getContext()).shouldIgnoreKeyboard()) {
                    return;
                }
                if (stateListener != null) {
                    stateListener.onKeyboardHidden();
                }

                keyboardShown = false;

                if (ScreenStateHelper.getInstance(getContext()).shouldResizeWidth()) {
                    updateWidth(false);
                }

                // Hiding the keyboard also closes the emoji popup, and its dismiss listener then
                // records lastDismissTime.
                if (expressionPopup.isShowing()) {
                    expressionPopup.dismiss();
                }
            }
        });

        expressionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                // Narrows the bar only when the keyboard is not up, since the keyboard callbacks
                // own the width while it is shown.
                if (!keyboardShown && ScreenStateHelper.getInstance(getContext()).shouldResizeWidth()) {
                    updateWidth(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "send" container triggers a flower send, not a text send.
            case R.id.send:
                if (enabled) sendFlower();
                break;
            case R.id.expression://点击表情按钮
                if (enabled) {
                    if (System.currentTimeMillis() - lastDismissTime > 100) {
                        togglePopup();
                    }
                    if (!keyboardShown && ScreenStateHelper.getInstance(getContext()).shouldResizeWidth()) {
                        // Runs after the toggle, so the bar widens when the popup is now open and
                        // narrows when it is closed.
                        updateWidth(expressionPopup.isShowing());
                    }
                }
                break;
            case R.id.send_btn://点击发送按钮
                // Returns only when disabled in room mode 0; in other room modes the text is still
                // sent, as a question.
                if (!enabled && mode == 0) {
                    return;
                }

                // Trimmed, so input of only whitespace becomes empty and sendMessage drops it, yet
                // the field is still cleared below.
                inputText = inputEdt.getText().toString().trim();
                if (!keyboardShown && ScreenStateHelper.getInstance(getContext()).shouldResizeWidth()) {
                    updateWidth(false);
                }
                sendMessage(inputText);
                inputEdt.setText("");
                break;
        }
    }

    public void setInputMode(int mode) {
        enabled = (mode == 0);

        // The muted look applies only when switching to input mode 1 while the room mode is 0; any
        // other combination restores the normal hint, an enabled field and full opacity, e.g.
        // input mode 1 in room mode 1 leaves the field enabled.
        if (mode == 1 && this.mode == 0) {
            inputEdt.setHint(getResources().getString(R.string.shutUp_input_tip));
            inputEdt.setEnabled(false);
            setAlpha(0.5f);
        } else {
            inputEdt.setHint(getResources().getString(R.string.input_your_text));
            inputEdt.setEnabled(true);
            setAlpha(1f);
        }
    }

    /**
     * 设置房间模式,模式 2 时隐藏输入栏
     */
    public void setRoomMode(int roomMode) {
        // Stored for sendMessage, afterTextChanged and updateFlowerView, which all branch on it.
        mode = roomMode;
        updateSendButton(roomMode == 0);

        // INVISIBLE rather than GONE, so in room mode 2 the bar still takes its layout space.
        setVisibility(roomMode == 2 ? INVISIBLE : VISIBLE);
        flowerNumView.setVisibility(roomMode == 0 ? VISIBLE : GONE);
        flowerBtn.setVisibility(roomMode == 0 ? VISIBLE : GONE);
        inputEdt.setText("");
    }

    public void reset() {
        // Clears the activity's static showing flag as well as the text and the popup.
        BasicHtActivity.setInputShowing(false);

        inputEdt.setText("");

        if (expressionPopup != null) {
            expressionPopup.dismiss();
        }
    }

    public void togglePopup() {
        if (!expressionPopup.isShowing()) {
            // showAsDropDown anchors at the bar's bottom; shifting up by the bar height plus the
            // popup height puts the popup's bottom at the bar's top, e.g. a 50 px bar and 90 dp at
            // density 2 give an offset of -(50+180) = -230.
            expressionPopup.showAsDropDown(this, 0, -getHeight() - StringUtils.dip2px(getContext(), popupHeight));
        } else {
            expressionPopup.dismiss();
        }
    }

    public void updateWidth(boolean show) {
        // The cast requires the parent to be a RelativeLayout; any other parent's layout params
        // throw ClassCastException.
        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (show) {
            layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        } else {
            // E.g. a 1080 px screen with a widthOffset of 300 gives 780 px.
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - widthOffset;
        }
        setLayoutParams(layoutParams);
    }

    public void updateSendButton(boolean show) {
        updateFlowerView();

        // The tip icon and the unpressed send image are set only when show is true and the field
        // is empty; every other case just hides the icon.
        if (show && TextUtils.isEmpty(inputEdt.getText().toString())) {
            inputTipIcon.setVisibility(VISIBLE);
            sendBtn.setImageResource(R.drawable.ht_send_chat_btn_unpressed);
        } else {
            inputTipIcon.setVisibility(GONE);
        }
    }

    private void updateFlowerView() {
        if (flowerCount != 0) {
            flowerBtn.setImageResource(R.drawable.ht_send_flower_normal);
            //显示数字
            if (mode == 0) {
                flowerNumView.setVisibility(View.VISIBLE);
            }
            flowerNumView.setText("x" + flowerCount);
        } else {
            flowerBtn.setImageResource(R.drawable.ht_send_flower_unpressed);
            //隐藏数字
            flowerNumView.setVisibility(View.INVISIBLE);
        }
    }

    private void sendMessage(String message) {
        // Empty text is dropped silently, and the keyboard then stays open.
        if (!TextUtils.isEmpty(message)) {
            if (mode == 0) {
                HtSdk.getInstance().emit("chat:send", message, chatCallback);
            } else {
                HtSdk.getInstance().emit("question:ask", message, questionCallback);
            }
            inputMethodManager.hideSoftInputFromWindow(inputEdt.getWindowToken(), 0);
        }
    }

    @Override
    public void onExpressionClick(ExpressionItem item) {
        if (item != null) {
            // The emoji text is always appended at the end, whatever the cursor position, and the
            // whole string is parsed again into emoji spans.
            String text = inputEdt.getText().toString() + item.text;

            //解析表情
            inputEdt.setText(EmojiParser.parse(getContext(), text, "mipmap"));
            inputEdt.setSelection(text.length());
        }
    }

    @Override
    public void onDelete() {
        String text = inputEdt.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int selectionPosition = inputEdt.getSelectionStart();

        //计算出表情长度,需删除EditText里的表情整体,不能逐个删除
        int i = EmojiParser.getEmojiLength(getContext(), text, selectionPosition);
        text = inputEdt.getText().delete(selectionPosition - i, selectionPosition).toString();

        //解析表情
        inputEdt.setText(EmojiParser.parse(getContext(), text, "mipmap"));
        // The cursor goes to the end, not back to where the deletion happened.
        inputEdt.setSelection(text.length());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only chat mode refreshes the send button on each edit.
        if (mode == 0) {
            updateSendButton(TextUtils.isEmpty(inputEdt.getText().toString()));
        }
    }

    private void sendFlower() {
        // Sends only while the class is live; a send resets the local count to 0 and selects the
        // button, and otherwise a "class has not started" message is shown.
        if (HtConfig.isLiveIn()) {
            HtSdk.getInstance().sendFlower();
            flowerCount = 0;
            flowerBtn.setSelected(true);
            updateFlowerView();
        } else {
            ErrorNotifier.show(getContext(), "还没上课");
        }
    }

    @Override
    public void getFlowerNum(int num) {
        flowerCount = num;
        // The button is drawn as selected when no flowers are left; the view refresh is posted to
        // the handler.
        flowerBtn.setSelected(num == 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (flowerNumView != null) {
                    updateFlowerView();
                }
            }
        });
    }

    @Override
    public void getFlowerLeftTime(int time) {
        // Tells the user how many seconds remain before the first flower is available.
        String msg = String.format("剩余%s秒可以获取第一朵花", time);
        ErrorNotifier.show(getContext(), msg);
    }

    @Override
    public void getTotalFlower(int num) {
        flowerCount = num;
        flowerBtn.setSelected(num == 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateFlowerView();
            }
        });

    }

    @Override
    public void sendSuccess(String user) {
        // Passes a flower-sent event for the given user to every listener still held.
        if (sListeners != null) {
            Iterator<MessageListener> iterator = sListeners.iterator();
            while (iterator.hasNext()) {
                MessageListener messageListener = iterator.next();
                if (messageListener != null) {
                    messageListener.onFlowerSendSuccess(user);
                }
            }
        }
    }

    /**
     * Static, so listeners are shared by every bar; the weak set drops a listener once nothing
     * else holds it, and adding the same listener twice keeps one entry.
     */
    public static void addSendListener(MessageListener messageListener) {
        if (messageListener != null) {
            sListeners.add(messageListener);
        }
    }
}
