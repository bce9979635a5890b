/*
 * Shows a tips screen for a lesson: a list of spoken dialogue lines with a footer holding the tips
 * text and its audio, plus a button that moves to the next question. The question JSON is parsed
 * in onViewCreated, then setupTipsView fills the list and plays the tips audio. Each time audio
 * ends, onAudioComplete advances a shared iterator so the dialogue lines play in order. Tapping a
 * row or the footer plays that audio instead. currentDial is shared state between playback and the
 * adapter, and every change to it is followed by a rebind so the right row is highlighted.
 */
package com.sybelio.ai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sybelio.ai.bean.questiontype.ChipEnglishTips;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class AiChipEnglishTipsFragment extends AiQuestionFragment {
    @BindView(R.id.ai_tips_list)
    ListView aiTipsList;
    @BindView(R.id.ai_tips_next)
    Button aiTipsNext;
    Unbinder unbinder;
    private ChipEnglishTips tips;
    private TipDialsAdapter adapter;
    private TextView senDescView;
    private CustomAnimationList preloadLaba;

    /**
     * Dial whose row is drawn highlighted with a running speaker animation; null means no dial row
     * is highlighted.
     */
    private ChipEnglishTips.TipDialsBean currentDial;
    /**
     * Cursor over the parsed tip_dials for automatic playback; only onAudioComplete advances it,
     * so taps on rows never move it.
     */
    private ListIterator<ChipEnglishTips.TipDialsBean> dialIterator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_chip_english_tips, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // On a parse failure the method toasts and returns, leaving the adapter, iterator and
            // listeners unset.
            tips = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), ChipEnglishTips.class);
        } catch (Exception e) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }
        bindListeners(view);
        setupTipsView();

        StatisticsLogger.logEvent("m_yHlg90Q3", "tippage_load", new String[]{lessonId});
    }

    @Override
    protected void onAudioComplete(String audioUrl) {
        // Moves to the next dial after any audio ends. Example: the tips audio finishes, next()
        // yields dial 0 and it plays; when dial 0 ends, dial 1 plays, until the iterator runs out
        // and the highlight clears.
        super.onAudioComplete(audioUrl);
        stopSpeakingAnim();
        if (dialIterator.hasNext()) {
            currentDial = dialIterator.next();
            // skip the dial that has just finished playing
            if (audioUrl.equals(currentDial.getDia_audio())) {
                if (dialIterator.hasNext()) {
                    currentDial = dialIterator.next();
                } else {
                    currentDial = null;
                }
            }
            if (currentDial != null) {
                playSound(currentDial.getDia_audio());

                StatisticsLogger.logEvent("m_yHlg90Q3", "tippage_recording_play", new String[]{lessonId, currentDial.getDia_text(), "auto"});
            }
        } else {
            currentDial = null;
        }

        // Rebinds the rows so the highlight follows the new currentDial.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is null only when parsing failed in onViewCreated, and then there is nothing
        // to reset.
        if (adapter == null) {
            return;
        }
        // Clears the row highlight and footer animation; the iterator keeps its place.
        currentDial = null;
        adapter.notifyDataSetChanged();
        stopSpeakingAnim();
    }

    private void bindListeners(View view) {
        aiTipsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AiUtils.playClickSound();
                // Disabling the button keeps further taps from scheduling goToNextQuestion again
                // during the 300 ms delay.
                aiTipsNext.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToNextQuestion();
                    }
                }, 300);

                StatisticsLogger.logEvent("m_yHlg90Q3", "tippage_gobutton_click", new String[]{lessonId});
            }
        });

        aiTipsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer holding the tips text sits after the last dial
                if (position == adapter.getCount()) {
                    // The footer's tag holds tips_audio from setupTipsView. currentDial is cleared
                    // so no dial row stays highlighted while the tips play.
                    startSpeakingAnim();
                    playSound(String.valueOf(senDescView.getTag()));
                    currentDial = null;
                    StatisticsLogger.logEvent("m_yHlg90Q3", "tippage_recording_play", new String[]{lessonId, tips.getTips(), "click"});
                } else {
                    // Stops the footer animation because a dial now plays. The iterator is not
                    // moved, so automatic playback later resumes from its own position.
                    stopSpeakingAnim();
                    playSound(adapter.getItemAt(position).getDia_audio());
                    currentDial = adapter.getItemAt(position);
                    StatisticsLogger.logEvent("m_yHlg90Q3", "tippage_recording_play", new String[]{lessonId, adapter.getItemAt(position).getDia_text(), "click"});
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupTipsView() {
        // The iterator starts before the first dial; because the tips audio plays first, its
        // completion starts dial 0.
        dialIterator = tips.getTip_dials().listIterator();
        adapter = new TipDialsAdapter(getContext());

        // The footer sits after the last dial, so with 3 dials its list position is 3, which
        // equals adapter.getCount(); the click handler relies on there being no header views.
        View preloadTip = LayoutInflater.from(getContext()).inflate(R.layout.ai_follow_preload_tip_layout_new, null);
        senDescView = (TextView) preloadTip.findViewById(R.id.ai_follow_sen_des);
        preloadLaba = (CustomAnimationList) preloadTip.findViewById(R.id.ai_sen_preload_laba);
        if (!TextUtils.isEmpty(tips.getTips())) {
            senDescView.setText(Html.fromHtml(tips.getTips()));
        }
        // The tag keeps the tips audio URL so a tap on the footer can replay it.
        senDescView.setTag(tips.getTips_audio());
        // The footer is added before setAdapter, which ListView footers require on older Android
        // versions.
        aiTipsList.addFooterView(preloadTip);
        aiTipsList.setAdapter(adapter);
        // setDials copies the list, while dialIterator walks the parsed list itself.
        adapter.setDials(tips.getTip_dials());

        playSound(tips.getTips_audio());
        startSpeakingAnim();
    }

    private void startSpeakingAnim() {
        // Switches between the animated and the static speaker image; the same pair is used for
        // each dial row.
        preloadLaba.setImageResource(R.anim.ai_new_playing_anim);
        preloadLaba.startAnim();
    }

    private void stopSpeakingAnim() {
        preloadLaba.setImageResource(R.drawable.ai_scene_import_audio_play);
        preloadLaba.stopAnim();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; unbinding a second time throws.
        unbinder.unbind();
    }

    /**
     * List adapter for the dialogue lines. It reads currentDial from the enclosing fragment to
     * decide which row is highlighted.
     */
    private class TipDialsAdapter extends BaseAdapter {
        private List<ChipEnglishTips.TipDialsBean> dials = new ArrayList<>();

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        private Context context;

        public TipDialsAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the given items; a null or empty list leaves the adapter empty, and it refreshes
         * in both cases.
         */
        public void setDials(List<ChipEnglishTips.TipDialsBean> dials) {
            this.dials.clear();
            if (dials != null && dials.size() > 0) {
                this.dials.addAll(dials);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dials.size();
        }

        public ChipEnglishTips.TipDialsBean getItemAt(int position) {
            return dials.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TipDialsViewHolder holder;
            if (convertView == null) {
                holder = new TipDialsViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ai_follow_list_item, parent, false);
                holder.head = (ImageView) convertView.findViewById(R.id.ai_follow_teacher_head);
                holder.laba = (CustomAnimationList) convertView.findViewById(R.id.ai_sen_laba);
                holder.divider = convertView.findViewById(R.id.ai_divider);
                holder.name = (TextView) convertView.findViewById(R.id.ai_follow_teacher_name);
                holder.text = (TextView) convertView.findViewById(R.id.ai_follow_teacher_text);
                holder.starsLayout = (LinearLayout) convertView.findViewById(R.id.ai_stars_ll);
                convertView.setTag(holder);
            } else {
                holder = (TipDialsViewHolder) convertView.getTag();
            }

            // The last row has no divider below it.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Rows are matched by audio URL, so two dials with the same URL both highlight and a
            // dial with an empty URL never does.
            if (currentDial != null && !TextUtils.isEmpty(currentDial.getDia_audio()) && currentDial.getDia_audio().equals(getItemAt(position).getDia_audio())) {
                holder.text.setTextColor(getResources().getColor(R.color.black));
                holder.laba.setImageResource(R.anim.ai_new_playing_anim);
                holder.laba.startAnim();
            } else {
                holder.text.setTextColor(getResources().getColor(R.color.ai_text_gray));
                holder.laba.setImageResource(R.drawable.ai_scene_import_audio_play);
                holder.laba.stopAnim();
            }
            holder.text.setText(getItemAt(position).getDia_text());
            // Star ratings are always hidden on this screen.
            holder.starsLayout.setVisibility(View.GONE);
            holder.name.setText(getItemAt(position).getSpeaker_name());
            // Loads the speaker avatar into the recycled image view, replacing whatever the row
            // showed before.
            Glide.with(context).load(getItemAt(position).getSpeaker_avatar()).into(holder.head);
            return convertView;
        }

        class TipDialsViewHolder {
            ImageView head;
            CustomAnimationList laba;
            View divider;
            TextView name;
            TextView text;
            LinearLayout starsLayout;
            RatingBar ratingBar;
        }
    }
}
