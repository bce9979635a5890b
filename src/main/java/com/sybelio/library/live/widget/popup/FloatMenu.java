/*
 * A vertical menu that turns a list of FloatMenuItem into stacked icon slots, each tagged with its
 * item. A tap flips the item's checked flag, and select and deselect set it by type from code. All
 * three report the new state and the type to the single registered listener. destroy empties the
 * menu, clears the item list and drops the listener.
 */
package com.sybelio.library.live.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.widget.Lifecycle;

import java.util.List;

public class FloatMenu extends LinearLayout implements Lifecycle {

    private Context context;
    private List<FloatMenuItem> items;
    private LinearLayout.LayoutParams itemParams;
    private LinearLayout.LayoutParams iconParams;
    private OnMenuItemChangeListener listener;

    public FloatMenu(Context context, List<FloatMenuItem> items) {
        super(context);
        this.context = context;
        this.items = items;
        setOrientation(VERTICAL);
        buildItems();
    }

    /**
     * Height 0 with weight 1 splits the menu's height equally among the items; each params object
     * is built once and shared by every item.
     */
    private void buildItems() {
        if (itemParams == null) {
            itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    0);
            itemParams.weight = 1;
            itemParams.gravity = Gravity.CENTER;
        }

        if (iconParams == null) {
            // getDimension returns pixels, truncated to int here; the icon is a square of that
            // size, and FIT_XY stretches the drawable to fill it.
            int iconSize = (int) getResources().getDimension(
                    R.dimen.live_student_float_menu_size);
            iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        }

        if (items != null && items.size() > 0) {
            for (final FloatMenuItem item : items) {
                LinearLayout itemContainer = new LinearLayout(context);
                ImageView iconView = new ImageView(context);
                // An iconRes of 0 leaves the ImageView empty but still adds a tappable slot.
                if (item.iconRes != 0) {
                    iconView.setImageDrawable(context.getResources().getDrawable(item.iconRes));
                }
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                itemContainer.addView(iconView, iconParams);
                // select and deselect use this tag to map a child back to its item.
                itemContainer.setTag(item);
                addView(itemContainer, itemParams);

                itemContainer.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Toggles the shared item object, so a later select or deselect sees the
                        // same state.
                        item.checked = !item.checked;
                        if (listener != null) {
                            listener.onMenuItemChanged(item.checked, item.type);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets checked on every child whose item has this type and notifies the listener even if the
     * item was already checked; every child must be a LinearLayout tagged with a FloatMenuItem, as
     * buildItems creates.
     */
    public void select(MenuItemType type) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(i);
            FloatMenuItem tag = (FloatMenuItem) linearLayout.getTag();
            if (tag.type.equals(type)) {
                tag.checked = true;
                if (listener != null) {
                    listener.onMenuItemChanged(tag.checked, tag.type);
                }
            }
        }
    }

    /**
     * Counterpart of select that sets checked to false, with the same assumptions about the
     * children.
     */
    public void deselect(MenuItemType type) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(i);
            FloatMenuItem tag = (FloatMenuItem) linearLayout.getTag();
            if (tag.type.equals(type)) {
                tag.checked = false;
                if (listener != null) {
                    listener.onMenuItemChanged(tag.checked, tag.type);
                }
            }
        }
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onStop2() {
    }

    /**
     * Clears the list passed to the constructor, which also empties the caller's list; buildItems
     * runs only from the constructor.
     */
    public void destroy() {
        listener = null;
        context = null;
        itemParams = null;
        iconParams = null;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout itemContainer = (LinearLayout) getChildAt(i);
            itemContainer.setTag(null);
            itemContainer.removeAllViews();
        }
        removeAllViews();
        if (items != null) {
            items.clear();
            items = null;
        }
        detachAllViewsFromParent();
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    public void setOnMenuItemChangeListener(OnMenuItemChangeListener listener) {
        this.listener = listener;
    }

    public enum MenuItemType {
        /**
         * 举手
         */
        HAND_UP,
        /**
         * 排行榜
         */
        RANK_LIST,
        /**
         * 聊天
         */
        CHAT,
        /**
         * 设置
         */
        SETTING,
        /**
         * 退出
         */
        QUIT,
        /**
         * 空类型
         */
        NULL
    }

    public interface OnMenuItemChangeListener {
        void onMenuItemChanged(boolean checked, MenuItemType type);
    }
}
