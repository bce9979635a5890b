/*
 * Shows a knowledge-review question: the question's JSON is parsed into a KnowledgeReview, its
 * dialogue lines fill a RecyclerView, and a picture for the current line sits above the list.
 * Tapping a line's text or its row toggles that line's audio, swaps the picture and marks the
 * row's play button. lookingPosition remembers the last line started, so starting another line or
 * pausing can clear the old mark. Tapping a highlighted keyword plays the word's audio, logs an
 * event and shows a bubble with the word and its translation. The next button moves on to the next
 * question after a short delay.
 */
package com.sybelio.ai.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.ai.bean.questiontype.KnowledgeReview;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.view.BubbleDialog;
import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.view.transform.CircleCropTransform;
import com.sybelio.jzt.view.transform.RoundedCornerTransform;
import com.sybelio.j.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses newQuestion, lessonId, playSound, stopSound and goToNextQuestion, which this class inherits
 * from AiQuestionFragment.
 */
public class AiQuestionKnowledgeExtFragment extends AiQuestionFragment {

    Unbinder unbinder;

    @BindView(R.id.ai_audio_pic) ImageView aiAudioPic;
    @BindView(R.id.ai_ker_next) Button aiKerNext;
    @BindView(R.id.ai_look_recycler) RecyclerView aiKeList;

    private KnowledgeReview knowledgeReview;

    DialogueAdapter adapter;

    com.sybelio.ai.view.BubbleDialog bubblePopup;
    TextView wordText;
    TextView transText;

    int cornerRadius;
    /**
     * -1 means no line has been started yet. After a line is started this holds its adapter
     * position. Stopping a line does not reset it, so later resets set false again on that same
     * row, which does no harm.
     */
    int lookingPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_knowledge_extension, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // If parsing fails, the toast is shown and initViews never runs, so the list, the next
            // button and the bubble stay unset.
            knowledgeReview = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), KnowledgeReview.class);
        } catch (Exception e) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }

        initViews(view);
    }

    private void initViews(View view) {
        cornerRadius = StringUtils.dpToPx(8.0F);
        aiKerNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AiUtils.playClickSound();
                // Disabling the button first means extra taps during the 300 ms delay cannot queue
                // more than one advance.
                aiKerNext.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToNextQuestion();
                    }
                }, 300L);
            }
        });

        // The 14 dp top offset is applied to every item, including the first, so the list also
        // starts 14 dp below its top edge.
        final int itemSpacing = StringUtils.dp2px(getContext(), 14.0F);
        aiKeList.setLayoutManager(new LinearLayoutManager(getContext()));
        aiKeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = itemSpacing;
            }
        });
        adapter = new DialogueAdapter();
        aiKeList.setAdapter(adapter);
        adapter.setItems(knowledgeReview.getContents());

        // The picture starts with the first line's image, and each line that is started replaces
        // it.
        Glide.with(getContext())
                .load(knowledgeReview.getContents().get(0).getDia_image())
                .transform(new BitmapTransformation[]{new CenterCrop(getContext()), new RoundedCornerTransform(getContext(), cornerRadius, RoundedCornerTransform.CornerPosition.ALL)})
                .into(aiAudioPic);

        // One bubble is built here and reused; each keyword tap only sets its text and anchor
        // before showing it.
        View bubbleView = getActivity().getLayoutInflater().inflate(R.layout.ai_scene_import_bubble_dialog, null);
        wordText = (TextView) bubbleView.findViewById(R.id.ai_bubble_word);
        transText = (TextView) bubbleView.findViewById(R.id.ai_bubble_trans);
        bubblePopup = new BubbleDialog(getActivity())
                .setContent(bubbleView)
                .setStatusBarOffset(true)
                .disableDim()
                .setArrowOffset(0)
                .setTouchPassThrough(false, true)
                .setArrowMode(BubbleDialog.Mode.AROUND);
    }

    @Override
    public void onPlayStateChanged(String url, PlayState playState) {
        super.onPlayStateChanged(url, playState);
        // Completion clears the play mark on the last started row. A Stop state changes nothing
        // here.
        if (playState == PlayState.Complete) {
            if (lookingPosition >= 0) {
                adapter.setItemLooking(lookingPosition, false);
            }
        } else if (playState == PlayState.Stop) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears the play mark so the row does not show as playing when the
        // user comes back.
        if (lookingPosition >= 0) {
            adapter.setItemLooking(lookingPosition, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The looking flag on each ContentsBean is the source of truth for which row is playing.
     * Holders copy it into playButton's activated state on bind, on attach and through
     * setItemLooking.
     */
    class DialogueAdapter extends RecyclerView.Adapter {

        List<KnowledgeReview.ContentsBean> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // A re-sync on attach is needed because setItemLooking only reaches holders that are
            // currently laid out. Rows off screen pick up flag changes when they return.
            syncActivated((ItemViewHolder) holder);
        }

        public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.ai_scene_import_look_item, null);
            return new ItemViewHolder(view);
        }

        public void bindItem(final ItemViewHolder holder, final int position) {
            // Stores the position so syncActivated can find this row's item later without
            // rebinding.
            holder.setBoundPosition(position);

            Glide.with(getContext())
                    .load(items.get(position).getSpeaker_avatar())
                    .transform(new BitmapTransformation[]{new CircleCropTransform(getContext())})
                    .into(holder.icon);
            holder.nameText.setText(items.get(position).getSpeaker_name());

            String content = items.get(position).getDia_text();
            List<KnowledgeReview.ContentsBean.KeyWordsBean> keyWords = items.get(position).getKey_words();
            SpannableStringBuilder result = new SpannableStringBuilder(content);
            if (AiUtils.safeSize(keyWords) > 0) {
                // keywords that are not found in the line are skipped
                for (final KnowledgeReview.ContentsBean.KeyWordsBean keyWord : keyWords) {
                    int start = 0;
                    int end = 0;
                    if (content.contains(keyWord.getWord())) {
                        start = content.indexOf(keyWord.getWord());
                        end = start + keyWord.getWord().length();
                    }
                    // A word that is missing from the line leaves both values at 0, and the loop
                    // skips that word.
                    if (start == 0 && end == 0) {
                        continue;
                    }
                    ClickableSpan span = new HighlightClickSpan(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the mark on the line in progress before the word's audio is
                            // played.
                            if (lookingPosition >= 0) {
                                setItemLooking(lookingPosition, false);
                            }
                            playSound(keyWord.getWord_audio());
                            StatisticsLogger.logEvent("m_yHlg90Q3", "leadin_mainpage_keyword_click", new String[]{lessonId, "script", keyWord.getWord()});
                            wordText.setText(keyWord.getWord());
                            transText.setText(keyWord.getWord_cn());
                            bubblePopup.setAnchor(v);
                            bubblePopup.show();
                        }
                    });
                    result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // This span covers the whole line, so a tap on text outside the keywords toggles the
            // line the same way a tap on the row does.
            ClickableSpan lineSpan = new PlainClickSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).isLooking()) {
                        items.get(position).setLooking(false);
                        holder.playButton.setActivated(false);
                        stopSound();
                    } else {
                        items.get(position).setLooking(true);
                        playSound(items.get(position).getDia_audio());
                        Glide.with(getContext())
                                .load(items.get(position).getDia_image())
                                .transform(new BitmapTransformation[]{new CenterCrop(getContext()), new RoundedCornerTransform(getContext(), cornerRadius, RoundedCornerTransform.CornerPosition.ALL)})
                                .into(aiAudioPic);
                        if (lookingPosition >= 0 && lookingPosition != position) {
                            setItemLooking(lookingPosition, false);
                        }
                        holder.playButton.setActivated(true);
                        lookingPosition = position;
                    }
                }
            });
            result.setSpan(lineSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for ClickableSpan taps to fire. The transparent
            // highlight hides the selection colour it would otherwise paint while the text is
            // pressed.
            holder.contentText.setHighlightColor(Color.TRANSPARENT);
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentText.setText(result);
            holder.noteText.setText(items.get(position).getDia_text_cn());
            // Recycled holders may carry another row's button state, so it is reset from this
            // item's flag on every bind.
            holder.playButton.setActivated(items.get(position).isLooking());

            // Same toggle as the line span, for taps on the rest of the row outside the text.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).isLooking()) {
                        items.get(position).setLooking(false);
                        holder.playButton.setActivated(false);
                        stopSound();
                    } else {
                        items.get(position).setLooking(true);
                        playSound(items.get(position).getDia_audio());
                        Glide.with(getContext())
                                .load(items.get(position).getDia_image())
                                .transform(new BitmapTransformation[]{new CenterCrop(getContext()), new RoundedCornerTransform(getContext(), cornerRadius, RoundedCornerTransform.CornerPosition.ALL)})
                                .into(aiAudioPic);
                        if (lookingPosition >= 0 && lookingPosition != position) {
                            setItemLooking(lookingPosition, false);
                        }
                        holder.playButton.setActivated(true);
                        lookingPosition = position;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<KnowledgeReview.ContentsBean> items) {
            // A null or empty list leaves the current items, initially empty, in place and
            // triggers no refresh.
            if (items == null || items.size() == 0) {
                return;
            }
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Updates the model first, then the visible holder if there is one. Rows off screen take
         * the new state through bindItem or syncActivated.
         */
        public void setItemLooking(int position, boolean looking) {
            items.get(position).setLooking(looking);
            RecyclerView.ViewHolder viewHolder = aiKeList.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                if (viewHolder instanceof ItemViewHolder) {
                    ((ItemViewHolder) viewHolder).playButton.setActivated(looking);
                }
            }

        }

        public void syncActivated(ItemViewHolder holder) {
            // onViewAttachedToWindow hands its work to this method, so the superclass call is made
            // here instead.
            super.onViewAttachedToWindow(holder);
            // NO_POSITION means the holder has not been bound yet, so there is no item to read.
            if (holder.getBoundPosition() != RecyclerView.NO_POSITION) {
                holder.playButton.setActivated(items.get(holder.getBoundPosition()).isLooking());
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            /**
             * Holds the position passed to the last bindItem call, not the value of
             * getAdapterPosition.
             */
            int position = RecyclerView.NO_POSITION;

            ImageView icon;
            TextView nameText;
            ImageView playButton;
            TextView contentText;
            TextView noteText;
            RelativeLayout layout;

            ItemViewHolder(View itemView) {
                super(itemView);

                icon = (ImageView) itemView.findViewById(R.id.look_item_icon);
                nameText = (TextView) itemView.findViewById(R.id.look_item_name);
                playButton = (ImageView) itemView.findViewById(R.id.look_item_play_btn);
                contentText = (TextView) itemView.findViewById(R.id.look_item_content);
                noteText = (TextView) itemView.findViewById(R.id.look_item_note);
                layout = (RelativeLayout) itemView.findViewById(R.id.look_item_layout);
            }

            public int getBoundPosition() {
                return position;
            }

            public void setBoundPosition(int position) {
                this.position = position;
            }
        }

    }

    /**
     * Draws the keyword in the ff3964 colour with an underline and passes taps to the given
     * listener.
     */
    class HighlightClickSpan extends ClickableSpan {

        View.OnClickListener listener;

        public HighlightClickSpan(View.OnClickListener l) {
            listener = l;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(v);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // getResources belongs to the fragment, so drawing needs the fragment to be attached.
            ds.setColor(getResources().getColor(R.color.color_ff3964));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Makes the whole line tappable without changing how it looks.
     */
    class PlainClickSpan extends ClickableSpan {

        View.OnClickListener listener;

        public PlainClickSpan(View.OnClickListener l) {
            listener = l;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(v);
            }
        }

        /**
         * Leaving the paint untouched skips ClickableSpan's default link colour and underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
