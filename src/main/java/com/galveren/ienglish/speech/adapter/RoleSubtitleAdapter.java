/*
 * Binds each caption of a RoleState into a row showing the role name, the subtitle text and, in
 * mode 1, a role image read from a local file. A caption scored above -1 swaps the image for a
 * coloured score badge. Tapping the badge plays that sentence's recording through
 * RoleItemClickListener. The checked list, with one Boolean per caption, marks rows drawn in blue.
 * setChecked must supply at least as many entries as there are captions before rows bind, since
 * the default list is empty.
 */
package com.galveren.ienglish.speech.adapter;

import com.lidroid.xutils.BitmapUtils;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.RoleState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoleSubtitleAdapter extends BaseAdapter {

    private RoleState data;
    private LayoutInflater inflater;
    private BitmapUtils imageLoader;

    private List<Boolean> checked = new ArrayList<Boolean>();
    private Context context;
    private String unitId;

    private String rootPath;
    private String bookDir;
    /**
     * When false, role names become INVISIBLE rather than GONE, so the row layout keeps its
     * spacing.
     */
    private boolean showRole = true;

    public RoleSubtitleAdapter(Context context, RoleState data, String rootPath, String unitId, String bookDir) {
        this.context = context;
        this.data = data;
        this.unitId = unitId;
        this.rootPath = rootPath;
        this.bookDir = bookDir;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new BitmapUtils(context);
    }

    public boolean getShowRole() {
        return showRole;
    }

    public void setShowRole(boolean showRole) {
        this.showRole = showRole;
    }

    public void setChecked(List<Boolean> checked) {
        this.checked = checked;
    }

    @Override
    public int getCount() {
        // data must be set, and the row count follows its caption list directly.
        return data.getCaptions().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RoleSubtitleHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.ienglish_item_role_subtitle, null);
            holder = new RoleSubtitleHolder(view);
            view.setTag(holder);
        } else {
            holder = (RoleSubtitleHolder) view.getTag();
        }

        String text = data.getCaptions().get(i).getContent();

        holder.roleImage().setVisibility(data.getMode() == 1 ? View.VISIBLE : View.GONE);
        // The image is decoded only when the image view's tag, which is set below on every bind,
        // differs from this row. Rebinding a view to the same row therefore skips reading the file
        // again.
        if ((holder.roleImage().getTag() == null || (Integer) holder.roleImage().getTag() != i) && data.getMode() == 1) {
            // The file on disk is named by c32 of the logical path under bookDir, appended to
            // rootPath.
            File file = new File(rootPath +
                    SDKClient.getService(SdkService.class).c32("data/" + bookDir + "/" + "mp4/captions/roleimg/" + unitId + "/" + data.getCaptions().get(i).getRoleImageName() + ".jpg"));
            // If the file is missing, the view keeps whatever bitmap it showed last.
            if (file.exists()) {
                holder.roleImage().setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        }

        holder.roleImage().setTag(i);
        holder.nameView().setTag(i);
        holder.nameView().setText(data.getCaptions().get(i).getRole());
        holder.nameView().setVisibility(showRole ? View.VISIBLE : View.INVISIBLE);

        holder.subtitleView().setTag(i);
        holder.subtitleView().setText(text);
        // Checked rows use blue text and other rows dark grey; this runs for scored and unscored
        // rows alike.
        holder.subtitleView().setTextColor(Color.parseColor(checked.get(i) ? "#037BFF" : "#333333"));

        // A score of -1 or below means no score. Bands: below 60 is red, 60 to 79 keeps the blue
        // default, and 80 and up is green; for example, 75 stays blue and 85 turns green.
        if (data.getCaptions().get(i).getScore() > -1) {

            holder.roleImage().setVisibility(View.GONE);
            holder.scoreView().setVisibility(View.VISIBLE);
            holder.scoreText().setText(data.getCaptions().get(i).getScore() + "");
            int resId = R.drawable.ienglish_fragment_speech_blue;
            if (data.getCaptions().get(i).getScore() < 60)
                resId = R.drawable.ienglish_fragment_speech_red;
            else if (data.getCaptions().get(i).getScore() >= 80)
                resId = R.drawable.ienglish_fragment_speech_green;

            holder.scoreView().setBackgroundResource(resId);

            // Unchecked scored rows show the caption's highlighted spans when it has any. Checked
            // rows fall back to plain text in blue.
            if (!checked.get(i)) {
                if (data.getCaptions().get(i).getHighlightedText() != null) {
                    SpannableStringBuilder ssb = data.getCaptions().get(i).getHighlightedText();
                    holder.subtitleView().setText(ssb, TextView.BufferType.SPANNABLE);
                } else {
                    holder.subtitleView().setText(text);
                }
            } else {
                holder.subtitleView().setText(text);
                holder.subtitleView().setTextColor(Color.parseColor(checked.get(i) ? "#037BFF" : "#333333"));
            }

            // A new listener on every bind carries the current index, so a recycled badge plays
            // the row it now shows.
            holder.scoreView().setOnClickListener(new RoleItemClickListener(this, i));
        } else {
            // Restores the image and hides the badge, since a recycled view may come from a scored
            // row that changed both.
            holder.roleImage().setVisibility(data.getMode() == 1 ? View.VISIBLE : View.GONE);
            holder.scoreView().setVisibility(View.GONE);
        }

        return view;
    }

}
