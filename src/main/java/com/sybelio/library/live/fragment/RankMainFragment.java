/*
 * Hosts two RankFragment children, star and answer, in one container, switches between them with a
 * pair of tab headers, and has a close button. onViewCreated looks up the children by tag and adds
 * any that are missing, star shown and answer hidden, so both stay in the child fragment manager
 * at once. A tab click runs switchTab, which restyles both headers and, in one transaction, hides
 * one child and shows the other, so neither is recreated and each keeps its state. The close
 * button asks the host activity's live presenter to hide the rank list.
 */
package com.sybelio.library.live.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveStudentActivity;

@Deprecated
public class RankMainFragment  extends Fragment implements View.OnClickListener{

    /**
     * Tab positions, also passed to each child as its rank type under KEY_RANK_TYPE.
     */
    public static final int TAB_STAR = 0;
    public static final int TAB_ANSWER = 1;
    public static final String KEY_RANK_TYPE = "live_rank_type";
    /**
     * Tags under which the children are added and later found again, so children the child
     * fragment manager restored after recreation are reused instead of being added twice.
     */
    private static final String TAG_STAR_RANK = "rank_star";
    private static final String TAG_ANSWER_RANK = "rank_answer";
    private Fragment starFragment;
    private Fragment answerFragment;

    private LinearLayout starTab;
    private TextView starTabText;
    private View starLine;
    private LinearLayout answerTab;
    private TextView answerTabText;
    private View answerLine;
    private ImageView closeButton;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rank_main_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        starTab = (LinearLayout) view.findViewById(R.id.star_layout);
        starTabText = (TextView) view.findViewById(R.id.tv_star_tab);
        starLine = view.findViewById(R.id.star_line);
        answerTab = (LinearLayout) view.findViewById(R.id.answer_layout);
        answerTabText = (TextView) view.findViewById(R.id.tv_answer_tab);
        answerLine = view.findViewById(R.id.answer_line);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);

        starFragment = getChildFragmentManager().findFragmentByTag(TAG_STAR_RANK);
        answerFragment = getChildFragmentManager().findFragmentByTag(TAG_ANSWER_RANK);
        // Both children are added up front, star visible and answer hidden, unless already present.
        // commitAllowingStateLoss still commits after the state is saved, but such a change is not
        // restored later.
        if (starFragment == null) {
            Bundle starBundle = new Bundle();
            starFragment = new RankFragment();
            starBundle.putInt(KEY_RANK_TYPE, TAB_STAR);
            starFragment.setArguments(starBundle);
            getChildFragmentManager().beginTransaction().add(R.id.live_tab_content_layout, starFragment, TAG_STAR_RANK).show(starFragment).commitAllowingStateLoss();
        }
        if (answerFragment == null) {
            Bundle answerBundle = new Bundle();
            answerFragment = new RankFragment();
            answerBundle.putInt(KEY_RANK_TYPE, TAB_ANSWER);
            answerFragment.setArguments(answerBundle);
            getChildFragmentManager().beginTransaction().add(R.id.live_tab_content_layout, answerFragment, TAG_ANSWER_RANK).hide(answerFragment).commitAllowingStateLoss();
        }

        // The tab headers keep their layout styling until the first click, because switchTab is
        // not called here.
        starTab.setOnClickListener(this);
        answerTab.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Any position other than 0 selects the answer tab. Both headers are restyled on each call:
     * the active one gets white text, a light icon and a visible underline, the other gets dark
     * text, a dark icon and an INVISIBLE underline that still keeps its space.
     */
    private void switchTab(int position) {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment hide;
        Fragment show;
        if (position == 0) {
            hide = answerFragment;
            show = starFragment;
            starTabText.setTextColor(getResources().getColor(R.color.live_color_white));
            Drawable starDrawable = getResources().getDrawable(R.drawable.star_light);
            // setCompoundDrawables draws a drawable only once its bounds are set, so each icon is
            // first sized to its minimum width and height.
            starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());
            starTabText.setCompoundDrawables(starDrawable, null, null, null);
            starLine.setVisibility(View.VISIBLE);
            answerTabText.setTextColor(getResources().getColor(R.color.text_color_dark));
            Drawable answerDrawable = getResources().getDrawable(R.drawable.dati_dark);
            answerDrawable.setBounds(0, 0, answerDrawable.getMinimumWidth(), answerDrawable.getMinimumHeight());
            answerTabText.setCompoundDrawables(answerDrawable, null, null, null);
            answerLine.setVisibility(View.INVISIBLE);
        } else {
            hide = starFragment;
            show = answerFragment;
            starTabText.setTextColor(getResources().getColor(R.color.text_color_dark));
            Drawable starDrawable = getResources().getDrawable(R.drawable.star_dark);
            starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());
            starTabText.setCompoundDrawables(starDrawable, null, null, null);
            starLine.setVisibility(View.INVISIBLE);
            answerTabText.setTextColor(getResources().getColor(R.color.live_color_white));
            Drawable answerDrawable = getResources().getDrawable(R.drawable.dati_light);
            answerDrawable.setBounds(0, 0, answerDrawable.getMinimumWidth(), answerDrawable.getMinimumHeight());
            answerTabText.setCompoundDrawables(answerDrawable, null, null, null);
            answerLine.setVisibility(View.VISIBLE);
        }
        // A child that is not yet added is added in the same transaction, just before it is shown.
        if (!show.isAdded()) {

            transaction.add(R.id.live_tab_content_layout, show);
        }

        // Hiding and showing, instead of replacing, keeps both children and their views alive; the
        // shown child's onHiddenChanged(false) then makes it reset its data.
        transaction.hide(hide).show(show).commitAllowingStateLoss();

    }

    /**
     * The close branch casts the host activity to LiveStudentActivity, so this fragment must be
     * hosted by one, or the click throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.star_layout) {
            switchTab(TAB_STAR);
        } else if (v.getId() == R.id.answer_layout) {
            switchTab(TAB_ANSWER);
        }else if (v.getId() == R.id.iv_close) {
            ((LiveStudentActivity) getActivity()).getLivePresenter().hideRankList();
        }
    }
}
