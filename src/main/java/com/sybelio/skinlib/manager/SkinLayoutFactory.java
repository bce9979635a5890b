/*
 * Each view carrying an "@id" background or src is created here, bound to the list as a weak
 * reference with its attribute and resource id, and skinned at once. refresh puts SkinManager's
 * current image on every view still alive, and applyAttr and applyViews add views made in code to
 * the same list. Views without such attributes are left to the inflater by returning null. release
 * empties the list; items whose view was collected stay in it until then but are skipped.
 */
package com.sybelio.skinlib.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sybelio.skinlib.model.SkinViewItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates a screen's views and remembers those whose background or src names a drawable, so
 * that the current skin's image of that name can be put on them (now, and again on refresh).
 */
public class SkinLayoutFactory implements LayoutInflater.Factory {

    /**
     * Tried in this order for unqualified tag names such as "ImageView"; the first package holding
     * the class wins.
     */
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private static final class Item {
        /**
         * Weak, so being remembered here does not keep a closed screen's views alive.
         */
        final WeakReference<View> view;
        final String attrName;
        final int resId;

        Item(View view, String attrName, int resId) {
            this.view = new WeakReference<>(view);
            this.attrName = attrName;
            this.resId = resId;
        }
    }

    private final List<Item> items = new ArrayList<>();

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The attributes are scanned before anything is created: only views with at least one
        // drawable reference are built by this factory.
        List<Item> found = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attr = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if (("background".equals(attr) || "src".equals(attr)) && value != null && value.startsWith("@")) {
                try {
                    // Compiled layouts give references as "@" plus a decimal id, e.g. "@123" →
                    // 123; text such as "@drawable/x" fails to parse and is skipped.
                    int resId = Integer.parseInt(value.substring(1));
                    if (resId != 0) {
                        // There is no view yet, so this item only carries the attribute and id
                        // until it is bound below.
                        found.add(new Item(null, attr, resId));
                    }
                } catch (NumberFormatException e) {
                    // not a resource id ("@null" comes as "@0")
                }
            }
        }
        if (found.isEmpty()) {
            // null lets LayoutInflater create the view in its usual way.
            return null;
        }
        View view = createView(name, context, attrs);
        // When no class could be created, nothing is remembered and null sends the inflater back
        // to its own creation path.
        if (view != null) {
            for (Item item : found) {
                Item bound = new Item(view, item.attrName, item.resId);
                items.add(bound);
                apply(bound);
            }
        }
        return view;
    }

    private static View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A dotted name is already a full class name; any failure there yields null.
        if (name.indexOf('.') >= 0) {
            try {
                return inflater.createView(name, null, attrs);
            } catch (Exception e) {
                return null;
            }
        }
        for (String prefix : PREFIXES) {
            try {
                // A missing class throws, so the loop moves on to the next prefix; when all three
                // fail the result is null.
                return inflater.createView(name, prefix, attrs);
            } catch (ClassNotFoundException | InflateException e) {
                // try the next package
            }
        }
        return null;
    }

    private static void apply(Item item) {
        View view = item.view.get();
        if (view != null) {
            apply(view, item.attrName, item.resId);
        }
    }

    /**
     * Puts the skin's image on the view; a view gets the app's own when the skin has none.
     */
    private static void apply(View view, String attrName, int resId) {
        // Skin image first, else the app's own resource, so a skin lacking this name puts the
        // default image back.
        Drawable skinned = SkinManager.getInstance().getSkinDrawable(resId);
        if (skinned == null) {
            skinned = view.getResources().getDrawable(resId);
        }
        // src is applied only to ImageViews; attribute names other than src and background change
        // nothing.
        if ("src".equals(attrName) && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(skinned);
        } else if ("background".equals(attrName)) {
            view.setBackground(skinned);
        }
    }

    /**
     * Puts the current skin on every remembered view again.
     */
    public void refresh() {
        // Loops over a copy, so changes to the list during the loop cannot break the iteration.
        for (Item item : new ArrayList<>(items)) {
            apply(item);
        }
    }

    /**
     * Each call adds a new item, so calling it twice for one view makes refresh apply that view
     * twice.
     */
    public void applyAttr(Context context, View view, String attrName, int skinId) {
        Item item = new Item(view, attrName, skinId);
        items.add(item);
        apply(item);
    }

    public void applyViews(Context context, View rootView, List<SkinViewItem> skinViews) {
        if (rootView == null || skinViews == null) {
            return;
        }
        for (SkinViewItem skinView : skinViews) {
            // Ids not found under the root are skipped without error.
            View view = rootView.findViewById(skinView.viewId);
            if (view != null) {
                applyAttr(context, view, skinView.attrName, skinView.resId);
            }
        }
    }

    public void release() {
        // Forgets every view; refresh does nothing until views are added again.
        items.clear();
    }
}
