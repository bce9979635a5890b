/*
 * Shows leaderboard rows from ChatSummary items. The status field picks a medal image for ranks 1
 * to 3, a blank number for -99, and the numeric rank otherwise. The avatar is loaded from name,
 * the decoration from url, and the displayed text from text. The rankType given to the constructor
 * chooses whether count appears as a star score (100) or an answer count (101). Row margins vary
 * by position. All views are cached in a holder stored as the row's tag.
 */
package com.sybelio.library.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.entity.ChatSummary;
import com.sybelio.library.live.widget.common.LiveImageView;

/**
 * 排行榜列表适配器
 */
public class RankAdapter extends BaseListAdapter {
    /** 上下文对象 */
    private Context context;
    /** 前三名 */
    private final int rankOne = 1;
    /**
     * These final ints are set from constants, so they are constant variables and can serve as
     * switch case labels.
     */
    private final int rankTwo = 2;
    private final int rankThree = 3;

    private int rankType = 0;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文对象
     */
    public RankAdapter(Context context, int rankType) {
        this.context = context;
        this.rankType = rankType;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            RankViewHolder holder = new RankViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.open_class_rank_item_layout, null, false);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.live_rank_layout);
            holder.rankBadge = (ImageView) convertView.findViewById(R.id.iv_rank_view);
            holder.rankNum = (TextView) convertView.findViewById(R.id.live_rank_num);
            holder.headView = (LiveImageView) convertView.findViewById(R.id.head_view);
            holder.decorateView = (LiveImageView) convertView.findViewById(R.id.decorate_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.live_rank_name);
            holder.starLayout = (RelativeLayout) convertView.findViewById(R.id.rl_star_num);
            holder.starNum = (TextView) convertView.findViewById(R.id.tv_star_num);
            holder.answerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_answer_num);
            holder.answerNum = (TextView) convertView.findViewById(R.id.tv_answer_num);
            convertView.setTag(holder);
        }
        RankViewHolder tag = (RankViewHolder) convertView.getTag();
        ChatSummary chatSummary = (ChatSummary) getItem(position);
        if (null != chatSummary) {
            // Each branch sets both the badge and the number visibility because recycled rows may
            // have shown the other one.
            switch (chatSummary.status) {
            case rankOne:
                tag.rankNum.setVisibility(View.GONE);
                tag.rankBadge.setVisibility(View.VISIBLE);
                tag.rankBadge.setBackgroundResource(R.drawable.top_one);
                break;
            case rankTwo:
                tag.rankNum.setVisibility(View.GONE);
                tag.rankBadge.setVisibility(View.VISIBLE);
                tag.rankBadge.setBackgroundResource(R.drawable.top_two);
                break;
            case rankThree:
                tag.rankNum.setVisibility(View.GONE);
                tag.rankBadge.setVisibility(View.VISIBLE);
                tag.rankBadge.setBackgroundResource(R.drawable.top_three);
                break;
            // -99 keeps the number slot visible but empty, so the row has no medal and no rank
            // text.
            case -99:
                tag.rankNum.setVisibility(View.VISIBLE);
                tag.rankBadge.setVisibility(View.GONE);
                tag.rankNum.setText("");
                break;
            default:
                tag.rankNum.setVisibility(View.VISIBLE);
                tag.rankBadge.setVisibility(View.GONE);
                tag.rankNum.setText(chatSummary.status + "");
                break;
            }
            // 展示头像
            if (TextUtils.isEmpty(chatSummary.name)) {
                // An empty name loads the default student icon directly instead of requesting an
                // image.
                tag.headView.setImageDrawable((context.getResources().getDrawable(R.drawable.live_student_def_icon)));
            } else {
                tag.headView.loadImageWithPlaceholder(chatSummary.name, R.drawable.live_student_def_icon);
            }
            // 展示头像修饰
            if (TextUtils.isEmpty(chatSummary.url)) {
                // INVISIBLE keeps the decoration's space, so avatars line up whether or not a
                // decoration exists.
                tag.decorateView.setVisibility(View.INVISIBLE);
            } else {
                tag.decorateView.setVisibility(View.VISIBLE);
                tag.decorateView.loadImage(chatSummary.url);
            }
            // 用户名
            tag.nameText.setText(chatSummary.text);

            // For any rankType other than 100 or 101, neither layout's visibility is set, and both
            // keep their inflated or recycled state.
            if (rankType == 100) {
                tag.starLayout.setVisibility(View.VISIBLE);
                tag.answerLayout.setVisibility(View.GONE);
                // 加载分数星星
                tag.starNum.setText(chatSummary.count + "");
            } else if (rankType == 101) {
                tag.starLayout.setVisibility(View.GONE);
                tag.answerLayout.setVisibility(View.VISIBLE);
                // 加载答题数字
                tag.answerNum.setText(chatSummary.count + "");
            }

            // The cast requires the root layout's parent to be a RelativeLayout. getDimension
            // returns pixels, and the fraction is truncated.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tag.rootLayout.getLayoutParams();
            int marginTop = (int) context.getResources().getDimension(R.dimen.live_open_class_live_rank_layout_margin);
            // The first row gets a top margin, the last row none, and middle rows a bottom margin.
            // A single row counts as first, and with two rows the second takes the last-row case.
            if (position == 0) {
                rl.setMargins(0, marginTop, 0, 0);
            } else if (position == getCount() - 1) {
                rl.setMargins(0, 0, 0, 0);
            } else {
                rl.setMargins(0, 0, 0, marginTop);
            }
            tag.rootLayout.setLayoutParams(rl);

        }
        return convertView;
    }

    public void release() {
        // Afterwards inflation and resource lookups in createItemView can no longer run.
        context = null;
    }

    /**
     * viewHolder
     */
    private class RankViewHolder {
        public TextView rankNum;
        public LiveImageView headView;
        public LiveImageView decorateView;
        public TextView nameText;
        public ImageView rankBadge;
        public RelativeLayout starLayout;
        public TextView starNum;
        public RelativeLayout answerLayout;
        public RelativeLayout rootLayout;
        public TextView answerNum;
    }
}
