package com.galveren.flippedjxb.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveren.flippedjxb.activity.RoleChoicesActivity;
import com.galveren.flippedjxb.activity.SpeechActivity;
import com.galveren.flippedjxb.activity.VideoLandscapeActivity;
import com.galveren.flippedjxb.listener.PageEventListener;
import com.galveren.flippedjxb.sdk.bean.bookxml.BookInfo;
import com.galveren.flippedjxb.sdk.bean.bookxml.MenuItemAttrEntity;
import com.galveren.flippedjxb.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The menu of a page's sun spot: one row per item. PlayAudio shows the music bar with the item's
 * file, PlayFlash plays it as a landscape video, ShowText shows its text in the original-text box,
 * FollowRead / Read / RolePlay / Recite open the lesson speech screen in that mode (跟读, 自读,
 * 对话 through the role choice, 背课文) on the item's lesson file.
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
            // The lesson's data file is data/<unit>/voice/<lesson>/data.xml under the book's folder,
            // beside the lesson's sound/ and image/ folders.
            File lessonDir = new File(item.getFile()).getParentFile();
            File unitDir = lessonDir.getParentFile().getParentFile();
            String bookDir = unitDir.getParentFile().getParent();
            context.startActivity(new Intent(context, "对话".equals(mode) ? RoleChoicesActivity.class : SpeechActivity.class)
                    .putExtra("classFilePath", bookDir)
                    .putExtra("averUrl", bookDir)
                    .putExtra("dateUrl", item.getFile())
                    .putExtra("action", mode)
                    .putExtra("moduleName", unitDir.getName())
                    .putExtra("module", lessonDir.getName())
                    .putStringArrayListExtra("learnMenu", names));
        }
    }
}
