/*
 * Builds the chat's input area from three stacked parts: a container for the primary menu, a row
 * of expression buttons and a panel of attachment items. init must run before anything that
 * touches primaryMenu. It creates the primary menu and routes its events either to local panel
 * toggling or to the InputMenuListener. The more-button and face-button handlers each close the
 * other panel before toggling their own, and hideExtendMenuContainer closes both. Attachment items
 * are added afterwards through registerExtendMenuItem.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.easeview.easeui.domain.EmojiconItem;
import com.sybelio.jzt.bean.ParentBottomMenuData;
import com.sybelio.jzt.bean.ParentBottomMenuRootData;

import java.util.List;

/**
 * The chat's input area: the primary menu (text/voice bar, or the group's bottom menu), the
 * expression panel under the face button and the attachment panel under the "more" button.
 */
public class EaseChatInputMenu extends LinearLayout {

    /** What the chat screen hears from the input area. */
    public interface InputMenuListener {
        void onSendMessage(String text);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onEmojiPanelOpen();

        /**
         * May return null. The primary menu's getMenuItems also returns null when no listener is
         * set.
         */
        List<ParentBottomMenuRootData> getBottomMenus();

        void onMenuUrlClick(String url);

        void onSubMenuShow(List<ParentBottomMenuData> subMenu, int location, int windowHeight);

        void onHomeworkStatusClick();

        void onBigExpressionClicked(EmojiconItem emojicon);
    }

    /** Hears a tap on an attachment item. */
    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /**
     * The fixed set shown in the expression panel. Tapping one appends its code to the text input
     * rather than sending a message.
     */
    private static final EmojiconItem[] EMOJICONS = {
            new EmojiconItem("微笑", "\uD83D\uDE0A"), new EmojiconItem("大笑", "\uD83D\uDE04"),
            new EmojiconItem("点赞", "\uD83D\uDC4D"), new EmojiconItem("鲜花", "\uD83C\uDF39")};

    private final FrameLayout primaryContainer;
    private final LinearLayout emojiconMenu;
    private final LinearLayout extendMenu;
    private EaseChatPrimaryMenu primaryMenu;
    private InputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        primaryContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
        emojiconMenu = (LinearLayout) findViewById(R.id.emojicon_menu);
        extendMenu = (LinearLayout) findViewById(R.id.extend_menu);
    }

    /** Builds the primary menu (its kind follows ChatActivity.isAddOrgan) and the expression panel. */
    public void init() {
        // Each call makes a new primary menu that replaces the one in the container, together with
        // its listener.
        primaryMenu = new EaseChatPrimaryMenu(getContext(), null);
        primaryContainer.removeAllViews();
        primaryContainer.addView(primaryMenu);
        for (final EmojiconItem item : EMOJICONS) {
            TextView view = new TextView(getContext());
            view.setText(item.getCode());
            view.setTextSize(24);
            // Padding is in pixels and the text size in sp.
            view.setPadding(16, 8, 16, 8);
            view.setContentDescription(item.getName());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    primaryMenu.appendText(item.getCode());
                }
            });
            emojiconMenu.addView(view);
        }
        primaryMenu.setMenuListener(new EaseChatPrimaryMenuBase.ChatMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // Blank text is not sent; for example, "  " trims to length 0.
                if (listener != null && content.trim().length() > 0) listener.onSendMessage(content);
            }

            @Override
            public void onMoreButtonClicked() {
                emojiconMenu.setVisibility(GONE);
                // The expression panel closes first, so these two handlers never leave both panels
                // open.
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }

            @Override
            public void hideSubMenus() {
                hideExtendMenuContainer();
            }

            @Override
            public void onFaceClicked() {
                extendMenu.setVisibility(GONE);
                // onEmojiPanelOpen fires only when the panel opens, not when it closes.
                boolean open = emojiconMenu.getVisibility() != VISIBLE;
                emojiconMenu.setVisibility(open ? VISIBLE : GONE);
                if (open && listener != null) listener.onEmojiPanelOpen();
            }

            @Override
            public void onEditTextClicked() {
                hideExtendMenuContainer();
            }

            @Override
            public void showSubMenu(List<ParentBottomMenuData> dataList, int positionX, int positionY) {
                if (listener != null) listener.onSubMenuShow(dataList, positionX, positionY);
            }

            @Override
            public void onMenuUrlClicked(String navInfo) {
                if (listener != null) listener.onMenuUrlClick(navInfo);
            }

            @Override
            public void onHomeworkReportClicked() {
                if (listener != null) listener.onHomeworkStatusClick();
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Without a listener the touch is not consumed.
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }

            @Override
            public List<ParentBottomMenuRootData> getMenuItems() {
                return listener == null ? null : listener.getBottomMenus();
            }
        });
    }

    public void setChatInputMenuListener(InputMenuListener listener) {
        this.listener = listener;
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    /** Adds an item to the attachment panel. */
    public void registerExtendMenuItem(int nameRes, int drawableRes, final int itemId, final ExtendMenuItemClickListener clickListener) {
        // Inflated without attaching so the layout's params apply; the item is added explicitly
        // below.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ease_chat_menu_item, extendMenu, false);
        item.setText(nameRes);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        // The item id doubles as the view id, and the click listener receives it.
        item.setId(itemId);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(itemId, v);
            }
        });
        extendMenu.addView(item);
    }

    /** Shows the group's bottom menu in the primary menu. */
    public void showBottomMenu(List<ParentBottomMenuRootData> menus) {
        // A null messageInput is taken as bottom-menu mode. When a text input exists, this method
        // and hideBottomMenu do nothing.
        if (primaryMenu.messageInput == null) {
            primaryMenu.setMenuItems(menus);
        }
    }

    /** With no bottom menu, the text bar shows instead. */
    public void hideBottomMenu() {
        if (primaryMenu.messageInput == null) {
            primaryMenu.removeAllViews();
            // Clears the bottom menu views and switches the primary menu to its other mode.
            primaryMenu.toggleMenuMode();
        }
    }

    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
        emojiconMenu.setVisibility(GONE);
        primaryMenu.resetFaceIcon();
    }
}
