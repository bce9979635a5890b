/*
 * Shows the knowledge points of one dubbing item: a line of words with their meanings and a list
 * of grammar entries, each with a fallback tip when there is nothing to show. ButterKnife binds
 * the child views in onFinishInflate, so bindKnowledge works only on an inflated instance.
 * setBgColor and resetBg only change the background of the outer container.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.adapter.DubOriginGrammarListAdapter;
import com.sybelio.dub.model.DubOriginData;
import com.sybelio.jzt.R;

import java.util.List;

/**
 * 知识点
 */
public class DubingHomeworkKownlegeView extends LinearLayout {
    /**
     * 知识点
     */
    @BindView(R.dimen.design_bottom_sheet_peek_height_min)
    RelativeLayout dubingKnowlegeWordlistLayout;
    @BindView(R.dimen.design_fab_size_mini)
    RelativeLayout dubingKnowlegeGrammarLayout;

    @BindView(R.dimen.design_bottom_navigation_text_size)
    LinearLayout dubingKnowlegeBgLayout;

    @BindView(R.dimen.design_bottom_sheet_modal_elevation)
    TextView dubingKnowlegeTextInfo;
    // 知识点(生词信息)
    @BindView(R.dimen.design_fab_image_size)
    TextView dubingKnowlegeWordlistText;
    // 知识点(语法信息)
    @BindView(R.dimen.design_fab_translation_z_pressed)
    TextView dubingKnowlegeGrammarText;

    /**
     * 类型文案
     */
    @BindView(R.dimen.design_fab_elevation)
    TextView dubingKnowlegeTopicText;

    // 知识点(语法信息)
    @BindView(R.dimen.design_navigation_elevation)
    DubListViewForScrollView dubingKnowlegeGrammarListView;
    @BindView(R.dimen.design_fab_border_width)
    ImageView dubingKnowlegePointView;
    @BindView(R.dimen.design_fab_size_normal)
    ImageView dubingKnowlegePointViewGrammar;
    @BindView(R.dimen.design_navigation_icon_padding)
    TextView dubingKnowlegeNoGrammarTip;

    public DubingHomeworkKownlegeView(Context context) {
        super(context);
    }

    public DubingHomeworkKownlegeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DubingHomeworkKownlegeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until the children are inflated; before this every @BindView field
        // is still null.
        ButterKnife.bind(this, this);
    }

    /**
     * The first list, typed GrammarItem, is joined into the word line, and the second, typed
     * WordItem, feeds DubOriginGrammarListAdapter. A null list and an empty list are treated the
     * same way.
     */
    public void bindKnowledge(Context context, List<DubOriginData.GrammarItem> words, List<DubOriginData.WordItem> grammarItems) {
        // 显示知识点区域
        dubingKnowlegeWordlistLayout.setVisibility(GONE);
        dubingKnowlegeGrammarLayout.setVisibility(GONE);
        if (words != null && words.size() > 0) {
            dubingKnowlegeWordlistLayout.setVisibility(VISIBLE);
            dubingKnowlegeWordlistText.setText(buildWordText(words));
        } else {
            // With no words the word section stays GONE, yet its text view is still given the
            // no-words tip.
            dubingKnowlegeWordlistText.setText(context.getString(com.sybelio.dub.R.string.dubing_origin_no_words_tip));
        }
        // The grammar section is always shown, and either the list or the no-grammar tip fills it.
        dubingKnowlegeGrammarLayout.setVisibility(VISIBLE);
        if (grammarItems != null && grammarItems.size() > 0) {
            dubingKnowlegeNoGrammarTip.setVisibility(GONE);
            // Every call builds a fresh adapter, which replaces any earlier one.
            DubOriginGrammarListAdapter adapter = new DubOriginGrammarListAdapter(context, grammarItems);
            dubingKnowlegeGrammarListView.setAdapter(adapter);
            dubingKnowlegeGrammarListView.setFocusable(false);
            adapter.notifyDataSetChanged();

        } else {
            dubingKnowlegeNoGrammarTip.setVisibility(VISIBLE);
            dubingKnowlegeNoGrammarTip.setText(context.getString(com.sybelio.dub.R.string.dubing_origin_no_grammar_tip));
        }
        // 显示知识点区域End
    }

    /**
     * colorId is a color resource id resolved through getResources().getColor, not an ARGB value.
     * resetBg replaces this flat color with a drawable resource.
     */
    public void setBgColor(int colorId) {
        dubingKnowlegeBgLayout.setBackgroundColor(getResources().getColor(colorId));
    }

    public void resetBg() {
        dubingKnowlegeBgLayout.setBackgroundResource(com.sybelio.dub.R.drawable.dubing_shape_common_hui_circle_25_f4_bg);
    }


    /**
     * Each entry adds its word, two spaces, its meaning and two more spaces. For example,
     * ("a","x") and ("b","y") give "a  x  b  y  ", ending in spaces.
     */
    private String buildWordText(List<DubOriginData.GrammarItem> item) {
        StringBuffer ret = new StringBuffer();
        for (DubOriginData.GrammarItem word : item) {
            ret.append(word.word).append("  ").append(word.meaning).append("  ");
        }
        return ret.toString();
    }
}
