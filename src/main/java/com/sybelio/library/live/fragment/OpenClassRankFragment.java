/*
 * Shows one ranking list, star or answer, chosen by an int argument, plus a separate row for the
 * current user's own rank. onCreate reads the type and builds a RankPresenter around this fragment
 * as its ListCallback. onViewCreated binds the views, attaches a RankAdapter, then registers the
 * presenter's listeners and starts a load. Results come back through onList, which fills the
 * adapter or shows an empty state for that type, and the list reloads each time the fragment is
 * shown again. bindSelfRank fills the own-rank row and may also seed LiveSdk.liveSettings, and
 * onDestroy releases the presenter and adapter and clears both references.
 */
package com.sybelio.library.live.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.adapter.RankAdapter;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.entity.ChatSummary;
import com.sybelio.library.live.presenter.RankPresenter;
import com.sybelio.library.live.widget.ListCallback;
import com.sybelio.library.live.widget.common.LiveImageView;
import com.sybelio.library.live.core.util.StringUtils;

import java.util.List;

public class OpenClassRankFragment extends Fragment implements ListCallback {

    /**
     * Values passed under KEY_RANK_TYPE; the same number picks the adapter's mode, the empty-state
     * image and text, and which count row bindSelfRank shows.
     */
    public static final int TYPE_STAR_RANK = 100;
    public static final int TYPE_ANSWER_RANK = 101;
    public static final String KEY_RANK_TYPE = "live_rank_type";
    /**
     * Status values 1 to 3 get a medal icon in bindSelfRank instead of a printed number.
     */
    private static final int TOP_ONE = 1;
    private static final int TOP_TWO = 2;
    private static final int TOP_THREE = 3;
    /**
     * Stays 0 when no arguments are given, which matches neither rank type, so onList then leaves
     * the empty-state layout unchanged when data is empty.
     */
    private int rankType = 0;
    private ListView rankListView;
    private RankPresenter presenter;
    private RankAdapter adapter;
    private View selfRankView;
    private RelativeLayout noDataLayout;
    private RelativeLayout rootLayout;
    private LiveImageView decorateView;
    private ImageView noRankImage;
    private TextView noRankText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getInt(KEY_RANK_TYPE);
        }
        // The presenter is built before any view exists; its listeners are only registered in
        // onViewCreated.
        presenter = new RankPresenter(this, rankType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.open_class_rank_frgment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        selfRankView = view.findViewById(R.id.rank_self_view);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.rl_rank_no_data);
        noRankImage = (ImageView) view.findViewById(R.id.iv_no_rank);
        noRankText = (TextView) view.findViewById(R.id.tv_no_rank);
        rankListView = (ListView) view.findViewById(R.id.live_rank_list_view);
        // The adapter is set before the listeners are registered and the first load is started,
        // because onList discards every result while adapter is still null.
        adapter = new RankAdapter(getActivity(), rankType);
        rankListView.setAdapter(adapter);
        presenter.registerListeners();
        presenter.loadRank();
    }

    @Override
    public void onList(List data) {
        // Results are dropped if they arrive before the view is set up, after onDestroy has
        // cleared the adapter, or while the fragment is not added.
        if (adapter == null || !isAdded()) {
            return;
        }
        if (data.size() > 0) {
            adapter.setItems(data);
            // notifyDataSetChanged makes the ListView re-read the new items.
            adapter.notifyDataSetChanged();
            noDataLayout.setVisibility(View.GONE);
        } else {
            // For empty data the choice comes from the presenter's own rank model rather than from
            // data: only when that model's list is null or empty is the placeholder shown, with
            // the image and text of the rank type; otherwise the layout is hidden and the adapter
            // keeps its previous items.
            if (rankType == TYPE_ANSWER_RANK) {
                if (null == presenter.rankModel.getRankList() || presenter.rankModel.getRankList().size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noRankImage.setImageResource(R.drawable.no_answer_rank);
                    noRankText.setText("还没有答题榜");
                }else{
                    noDataLayout.setVisibility(View.GONE);
                }

            } else if (rankType == TYPE_STAR_RANK) {
                if (null == presenter.rankModel.getRankList() || presenter.rankModel.getRankList().size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noRankImage.setImageResource(R.drawable.no_star_rank);
                    noRankText.setText("还没有海星榜");
                }else{
                    noDataLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onFlag(boolean after) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions do not recreate the view, so the ranking is fetched again
        // each time the fragment becomes visible.
        if (!hidden) {
            presenter.loadRank();
        }
    }

    @Override
    public void onDestroy() {
        // Release runs before the listeners are unregistered; nulling presenter and adapter
        // afterwards makes any late onList return at its adapter check.
        if (presenter != null) {
            presenter.release();
            presenter.unregisterListeners();
            presenter = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the own-rank row from chatSummary and makes it visible; a null summary leaves the row
     * untouched. It reads views under selfRankView, so it must run after onViewCreated. The
     * rankType parameter, not the field, decides between the star and answer count rows.
     */
    public void bindSelfRank(ChatSummary chatSummary, int rankType) {
        if (chatSummary != null) {
            // LiveSdk.liveSettings is shared state: text and name are copied from the summary only
            // when blank, so a non-blank value already there is kept.
            if (StringUtils.isBlank(LiveSdk.liveSettings.getText())) {
                LiveSdk.liveSettings.setText(chatSummary.text);
            }
            if (StringUtils.isBlank(LiveSdk.liveSettings.getName())) {
                LiveSdk.liveSettings.setName(chatSummary.name);
            }
            selfRankView.setBackgroundResource(R.drawable.rank_mine_bg);
            ImageView rankIcon = (ImageView) selfRankView.findViewById(R.id.iv_rank_view);
            TextView rankNum = (TextView) selfRankView.findViewById(R.id.live_rank_num);
            rankNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LiveImageView headView = (LiveImageView) selfRankView.findViewById(R.id.head_view);
            decorateView = (LiveImageView) selfRankView.findViewById(R.id.decorate_view);
            TextView userName = (TextView) selfRankView.findViewById(R.id.live_rank_name);
            userName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            RelativeLayout starRel = (RelativeLayout) selfRankView.findViewById(R.id.rl_star_num);
            TextView starNum = (TextView) selfRankView.findViewById(R.id.tv_star_num);
            starNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            RelativeLayout answerRel = (RelativeLayout) selfRankView.findViewById(R.id.rl_answer_num);
            TextView answerNum = (TextView) selfRankView.findViewById(R.id.tv_answer_num);
            answerNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // 0 and -99 mean the user has no rank yet
            switch (chatSummary.status) {
                case 0:
                case -99:
                    // Each branch sets both the number's and the icon's visibility, because the
                    // row may still show the state from an earlier call. The no-rank placeholder
                    // uses a lighter gray and a smaller 12sp size than a real number.
                    rankNum.setVisibility(View.VISIBLE);
                    rankIcon.setVisibility(View.GONE);
                    rankNum.setTextColor(Color.parseColor("#9B9B9B"));
                    rankNum.setTextSize(12);
                    rankNum.setText("暂无");
                    break;
                // Ranks 1, 2 and 3 hide the number and show the matching medal drawable.
                case TOP_ONE:
                    rankNum.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setBackgroundResource(R.drawable.top_one);
                    break;
                case TOP_TWO:
                    rankNum.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setBackgroundResource(R.drawable.top_two);
                    break;
                case TOP_THREE:
                    rankNum.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setBackgroundResource(R.drawable.top_three);
                    break;
                // Any other status is printed as plain text; for example status 7 shows "7" in
                // dark gray at 14sp.
                default:
                    rankNum.setVisibility(View.VISIBLE);
                    rankIcon.setVisibility(View.GONE);
                    rankNum.setTextColor(Color.parseColor("#FF333333"));
                    rankNum.setTextSize(14);
                    rankNum.setText(chatSummary.status + "");
                    break;
            }

            // An empty name sets the default student icon directly; otherwise the image is loaded
            // from name, with that icon as the placeholder.
            if (TextUtils.isEmpty(chatSummary.name)) {
                headView.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.live_student_def_icon));
            } else {
                headView.loadImageWithPlaceholder(chatSummary.name, R.drawable.live_student_def_icon);
            }
            // With no url the decoration is made INVISIBLE rather than GONE, so it keeps its space
            // in the layout.
            if (TextUtils.isEmpty(chatSummary.url)) {
                decorateView.setVisibility(View.INVISIBLE);
            } else {
                decorateView.setVisibility(View.VISIBLE);
                decorateView.loadImage(chatSummary.url);

            }
            userName.setText(chatSummary.text);
            // A rankType other than the two types leaves both count rows as they were.
            if (rankType == TYPE_STAR_RANK) {
                starRel.setVisibility(View.VISIBLE);
                answerRel.setVisibility(View.GONE);
                starNum.setText(chatSummary.count + "");
            } else if (rankType == TYPE_ANSWER_RANK) {
                starRel.setVisibility(View.GONE);
                answerRel.setVisibility(View.VISIBLE);
                answerNum.setText(chatSummary.count + "");
            }
            // The row is revealed only after every field is filled.
            selfRankView.setVisibility(View.VISIBLE);
        }
    }
}
