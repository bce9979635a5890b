/*
 * Shows a question video and then a two-column grid of image options, from which the learner picks
 * one and submits it. onViewCreated parses the question JSON into mockChoice, builds the grid
 * through initViews and starts the video. markStopped reveals the options once that video ends.
 * ChoiceAdapter keeps the single selection, and submitChoice reads it to build the result and the
 * collected option. The replay label allows one more viewing: pressing it restarts the video,
 * hides the options and disables itself.
 */
package com.sybelio.ai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sybelio.ai.bean.AiCollectOption;
import com.sybelio.ai.bean.questiontype.MockChoice;
import com.sybelio.ai.bean.resulttype.AiMockChoiceResult;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.view.transform.RoundedCornerTransform;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AiMockChoiceFragment extends VideoPlayFragment {
    @BindView(R.id.ai_oral_choose_rl)
    RelativeLayout aiOralChooseRl;
    @BindView(R.id.ai_oral_test_imgs)
    RecyclerView aiOralTestImgs;
    @BindView(R.id.ai_oral_test_submit)
    Button aiOralTestSubmit;
    @BindView(R.id.ai_listen_again)
    TextView aiListenAgain;

    private ChoiceAdapter adapter;
    /**
     * Parsed question, read by markStopped and the click handlers; it is not assigned when parsing
     * fails in onViewCreated.
     */
    private MockChoice mockChoice;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only valid
     * between those two calls.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_ai_mock_choice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a parse failure the method returns after the toast, so initViews, playback and the
        // load event are all skipped and adapter is never created.
        try {
            mockChoice = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), MockChoice.class);
        } catch (Exception e) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }
        initViews(view);
        setVideoUrl(mockChoice.getMock_choice_video());
        startPlayback();
        StatisticsLogger.logEvent("m_yHlg90Q3", "mock_question_load",
                new String[]{unitId, lessonId, newQuestion.getId()});
    }

    @Override
    public void markStopped(String resource) {
        super.markStopped(resource);
        // Only the end of this question's own video reveals the options; any other resource
        // reported to markStopped leaves the grid hidden.
        if (resource.equals(mockChoice.getMock_choice_video())) {
            aiOralChooseRl.setVisibility(View.VISIBLE);
            // Options are loaded only at this point, so the grid stays empty while the video
            // plays; setOptions ignores a null or empty list and keeps any earlier items.
            adapter.setOptions(mockChoice.getOptions());
            aiListenAgain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void initViews(View view) {
        adapter = new ChoiceAdapter();
        aiOralTestImgs.setAdapter(adapter);
        // The span count of 2 must match SpaceItemDecoration, whose pos >= 2 and pos % 2 checks
        // assume two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        aiOralTestImgs.setLayoutManager(layoutManager);
        aiOralTestImgs.addItemDecoration(new SpaceItemDecoration(StringUtils.dip2px(13.5f)));
        // The label starts out showing one replay left; resetReplayButton later turns it into a
        // disabled zero.
        showReplayCount();
        aiListenAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaying hides the options until markStopped shows them again at the video's
                // end; the label stays disabled afterwards, so only one replay is possible.
                startPlayback();
                resetReplayButton();
                aiOralChooseRl.setVisibility(View.GONE);
                aiListenAgain.setVisibility(View.GONE);
            }
        });
        aiOralTestSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitChoice and the event both read getSelectedOption, which indexes the option
                // list by selectedPosition, so an option must have been chosen before submit is
                // pressed.
                AiUtils.playClickSound();
                submitChoice();
                StatisticsLogger.logEvent("m_yHlg90Q3", "mock_question_do",
                        new String[]{unitId, lessonId, newQuestion.getId(), adapter.getSelectedOption().getOption(), String.valueOf(adapter.getSelectedOption().isIs_correct())});
            }
        });
    }

    private void submitChoice() {
        // The result's master flag is the chosen option's is_correct value and userAnswer is its
        // option string, the same string the grid loads as an image.
        AiMockChoiceResult result = new AiMockChoiceResult();
        result.setQid(newQuestion.getId());
        result.setQuestionType(newQuestion.getSchemaName());
        result.setLessonId(lessonId);
        result.setUnitId(unitId);
        result.setBookId(bookId);
        result.setLessonLast(isLastQuestion());
        result.setUnitLast(isLastQuestion());
        result.setMaster(adapter.getSelectedOption().isIs_correct());
        result.setUserAnswer(adapter.getSelectedOption().getOption());
        // The chosen option and its correctness are uploaded through uploadCollectOption before
        // the result itself is submitted.
        uploadCollectOption(new AiCollectOption(adapter.getSelectedOption().getOption(), adapter.getSelectedOption().isIs_correct()));
        submitResult(result);
    }

    private void showReplayCount() {
        // Html.fromHtml renders the gray label followed by the count 1 in red.
        String redPoint = "<font color=\"#ff3964\">" + 1 + "</font>";
        String grayReplay = "<font color=\"#464646\">重听</font>";
        aiListenAgain.setText(Html.fromHtml(grayReplay + redPoint));
    }

    private void resetReplayButton() {
        // After the replay, the whole label is grayed and shows 0, and setEnabled(false) blocks
        // further taps.
        aiListenAgain.setText(Html.fromHtml("<font color=\"#BABABA\">"+"重听0"+"</font>"));
        aiListenAgain.setEnabled(false);
    }

    /**
     * Selection state lives both in selectedPosition (-1 means nothing chosen) and in each
     * option's choose flag; the click handler keeps the two in step.
     */
    class ChoiceAdapter extends RecyclerView.Adapter {
        List<MockChoice.OptionsBean> options = new ArrayList<>();
        int selectedPosition = -1;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ChoiceViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        public ChoiceViewHolder inflateItem(ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.ai_oral_test_choose_item, parent, false);
            return new ChoiceViewHolder(view);
        }

        public void bindItem(ChoiceViewHolder holder, int position) {
            // Each option string is loaded as an image with 10 dp rounded corners, and the choose
            // flag picks the highlighted or plain background.
            Glide.with(getActivity()).load(options.get(position).getOption()).transform(new RoundedCornerTransform(getContext(), StringUtils.dip2px(10f), RoundedCornerTransform.CornerPosition.ALL)).into(holder.image);
            if (options.get(position).isChoose()) {
                holder.image.setBackgroundResource(R.drawable.ai_yellow_white);
            } else {
                holder.image.setBackgroundResource(R.drawable.ai_white_item);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: tapping item 0 and then item 2 clears choose on 0, sets it on 2 and
                    // moves selectedPosition to 2. Only the first pick, made from -1, enables and
                    // restyles the submit button. Tapping the item that is already selected does
                    // nothing, so a choice can be changed but not cleared.
                    if (selectedPosition != position) {
                        if (selectedPosition != -1) {
                            options.get(selectedPosition).setChoose(false);
                        } else {
                            aiOralTestSubmit.setEnabled(true);
                            aiOralTestSubmit.setBackgroundResource(R.drawable.ai_light_yellow_corner_rectangle);
                        }
                        options.get(position).setChoose(true);
                        selectedPosition = position;
                        // A full refresh rebinds every item, so both the old and the new
                        // backgrounds update.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public void setOptions(List<MockChoice.OptionsBean> options) {
            if (options == null || options.size() == 0) {
                return;
            }
            // The items are copied into the adapter's own list rather than keeping the caller's
            // list.
            this.options.clear();
            this.options.addAll(options);
            notifyDataSetChanged();
        }

        /**
         * Callers must make sure an option was chosen; with selectedPosition at -1, List.get
         * throws.
         */
        public MockChoice.OptionsBean getSelectedOption() {
            return options.get(selectedPosition);
        }

        class ChoiceViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            RelativeLayout imageParent;

            ChoiceViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.ai_oral_test_choose_img);
                imageParent = view.findViewById(R.id.ai_oral_test_imgParent);
            }
        }
    }

    /**
     * Spaces the two-column grid so that gaps appear only between items and never on its outer
     * edges.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * @param outRect 边界
         * @param view    recyclerView的itemView
         * @param parent  RecyclerView
         * @param state   RecyclerView的状态
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example with a spacing of 20 px: positions 0 and 1 get no top offset, while 2, 3 and
            // later rows get 20. Even positions get right 10 and odd positions get left 10, so the
            // columns sit 20 apart.
            int pos = parent.getChildAdapterPosition(view);
            // 从第二行起加上边距(间距)
            if(pos >= 2) {
                outRect.top = spacing;
            }
            // 第二列加左边距（半个间距）
            if (pos % 2 == 1) {
                outRect.left = spacing/2;
            } else { // 第一列加右边距（半个间距）
                outRect.right = spacing/2;
            }

        }
    }
}
