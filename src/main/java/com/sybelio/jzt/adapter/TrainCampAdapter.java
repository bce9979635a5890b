/*
 * Lists training-camp cards. setData stores the list and refreshes. getView inflates
 * parent_study_progress_train_camp_item, whose root must be a
 * ParentStudyProgressTrainCampItemView, and passes the card at that position to its bindData, so
 * the card view does all the field binding.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.main.ParentStudyProTrainInfoNew;
import com.sybelio.jzt.main.view.ParentStudyProgressTrainCampItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The training-camp cards of the study-progress tab.
 */
public class TrainCampAdapter extends BaseAdapter {

    private final Context context;
    private List<ParentStudyProTrainInfoNew> cards = new ArrayList<ParentStudyProTrainInfoNew>();

    public TrainCampAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParentStudyProTrainInfoNew> cards) {
        // Null becomes an empty list, so getCount returns 0 rather than failing.
        this.cards = cards == null ? new ArrayList<ParentStudyProTrainInfoNew>() : cards;
        notifyDataSetChanged();
    }

    public ParentStudyProTrainInfoNew getTrainInfo(int position) {
        // Bounds-checked lookup. For a list of 3, positions 0 to 2 return a card, while -1 or 3
        // return null. getItem, by contrast, throws on an out-of-range position.
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is of the card class; anything else leads to a
        // fresh inflation. The cast on the inflated view holds only while the layout's root is
        // that class.
        ParentStudyProgressTrainCampItemView view = convertView instanceof ParentStudyProgressTrainCampItemView
                ? (ParentStudyProgressTrainCampItemView) convertView
                : (ParentStudyProgressTrainCampItemView) LayoutInflater.from(context)
                .inflate(R.layout.parent_study_progress_train_camp_item, parent, false);
        view.bindData(cards.get(position));
        return view;
    }
}
