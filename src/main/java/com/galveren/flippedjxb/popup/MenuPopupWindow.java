package com.galveren.flippedjxb.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galveren.flippedjxb.activity.VideoLandscapeActivity;
import com.galveren.flippedjxb.listener.PageEventListener;
import com.galveren.flippedjxb.sdk.bean.bookxml.BookInfo;
import com.galveren.flippedjxb.sdk.bean.bookxml.MenuItemAttrEntity;
import com.galveren.flippedjxb.utils.FileUtil;

import java.util.ArrayList;

/**
 * The menu of a page's sun spot: one row per item. PlayAudio shows the music bar with the item's
 * file, PlayFlash plays it as a landscape video, ShowText shows its text in the original-text box,
 * FollowRead / Read / RolePlay / Recite open the lesson speech screen in that mode (跟读, 自读,
 * 对话, 背课文) on the item's lesson file.
 */
public class MenuPopupWindow extends PopupWindow {
    private final Context context;
    private final PageEventListener listener;
    /** The menu's item names, the lesson speech screen's menu of modes. */
    private final ArrayList<String> names = new ArrayList<>();

    public MenuPopupWindow(Context context, ArrayList<MenuItemAttrEntity> items, PageEventListener listener, BookInfo bookInfo) {
        super(context);
        this.context = context;
        this.listener = listener;
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xFF30324B);
        for (final MenuItemAttrEntity item : items) {
            names.add(item.getName());
            TextView row = new TextView(context);
            row.setText(item.getName());
            row.setTextColor(0xFFFFFFFF);
            row.setPadding(30, 20, 30, 20);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    open(item);
                }
            });
            rows.addView(row);
        }
        setContentView(rows);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    void open(MenuItemAttrEntity item) {
        String action = item.getAction();
        if ("PlayAudio".equals(action)) {
            listener.onMusicStateChanged(true, item.getFile());
        } else if ("PlayFlash".equals(action)) {
            context.startActivity(new Intent(context, VideoLandscapeActivity.class).putExtra("VideoUrl", item.getFile()));
        } else if ("ShowText".equals(action)) {
            String text = FileUtil.readFile(item.getFile());
            if (text.isEmpty()) {
                listener.onUnitResourceChecked(item.getModule_name(), true);
            } else {
                listener.showOriginalText(text);
            }
        } else {
            String mode = "FollowRead".equals(action) ? "跟读" : "Read".equals(action) ? "自读"
                    : "RolePlay".equals(action) ? "对话" : "背课文";
            try {
                context.startActivity(new Intent().setClassName(context, "com.galveren.flippedjxb.activity.SpeechActivity")
                        .putExtra("classFilePath", item.getFile())
                        .putExtra("action", mode)
                        .putExtra("moduleName", item.getModule_name())
                        .putExtra("module", item.getModule_name())
                        .putStringArrayListExtra("learnMenu", names));
            } catch (ActivityNotFoundException e) {
                // The lesson speech screen is not in every build of the SDK.
                Toast.makeText(context, "暂不支持" + mode, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
