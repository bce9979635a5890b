/*
 * Draws one word-list page's rows and colours the word being played. The highlight needs two
 * things: setPlaying(true) and a playingIndex equal to the row. Pausing can therefore drop the
 * colour while keeping the index.
 */
package com.sybelio.jzt.pointread.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.pointread.bean.ParentWordListPlayData;

import java.util.ArrayList;
import java.util.List;

/** The rows of one word-list page; the word that plays is highlighted. */
public class ParentWordListPlayAdapter extends BaseAdapter {
    private final Context context;
    private List<ParentWordListPlayData> data = new ArrayList<>();
    /**
     * -1 marks no row as playing.
     */
    private int playingIndex = -1;
    private boolean playing;

    public ParentWordListPlayAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParentWordListPlayData> data) {
        this.data = data == null ? new ArrayList<ParentWordListPlayData>() : data;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw. The new state shows at the next redraw, such as the one that
     * setPlayingIndex triggers.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_word_list_item, parent, false);
        }
        ParentWordListPlayData row = data.get(position);
        TextView word = (TextView) convertView.findViewById(R.id.parent_word_list_item_word);
        TextView meaning = (TextView) convertView.findViewById(R.id.parent_word_list_item_meaning);
        word.setText(row.getText());
        meaning.setText(row.getMeaning());
        // The meaning line shows only for word rows, so title rows take a single line.
        meaning.setVisibility(row.getmType() == ParentWordListPlayData.TYPE_WORD ? View.VISIBLE : View.GONE);
        // For example, with playingIndex 2 and playing false, no row is orange. Once playing is
        // true and the list redraws, row 2 is.
        boolean current = playing && position == playingIndex;
        word.setTextColor(current ? Color.parseColor("#FF7F00") : Color.parseColor("#333333"));
        return convertView;
    }
}
