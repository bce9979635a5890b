/*
 * Shows answer options in a horizontal list inside a full-screen window anchored to the bottom.
 * Tapping an option while answering is enabled marks it right or wrong and greys the other visible
 * options. The choice is then reported to the OptionListener. optionAdapter is created in
 * onCreate, so setOptions and resetOptionStates work only after the dialog has been created.
 * Clicks read answerEnabled when they happen, so toggling it takes effect at once.
 */
package com.sybelio.ai.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.ai.bean.questiontype.VideoQuestionToPass;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.jzt.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseDialog extends BaseDialog {

    /**
     * activity stays null for a context that is not an Activity, and the adapter inflates its
     * items through it.
     */
    public ChooseDialog(@NonNull Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_choose_dialog);
        // Each item gets 25dp on both sides, so adjacent items are 50dp apart.
        itemSpacing = StringUtils.dpToPx(25.0F);
        optionList = (RecyclerView) findViewById(R.id.recycler);
        optionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        optionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = itemSpacing;
                outRect.right = itemSpacing;
            }
        });
        optionAdapter = new OptionAdapter(activity);
        optionList.setAdapter(optionAdapter);

        // The dialog is not dimmed and is not cancelable, so Back and outside touches never close
        // it.
        getWindow().setDimAmount(0f);
        setCancelable(false);
        hideStatusBar();
    }

    /**
     * Window size and gravity are set after super.show on each new show. The guard keeps a showing
     * dialog from being shown again.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }
    }

    private void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_FULLSCREEN hides the status bar while the dialog has focus, and is applied only
            // from KitKat on.
            int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(flags, flags);
        }
    }

    public void setOptionListener(OptionListener listener) {
        this.listener = listener;
    }

    public void setAnswerEnabled(boolean enabled) {
        answerEnabled = enabled;
    }

    /**
     * A null or empty list is ignored, so the previous options stay.
     */
    public void setOptions(List<VideoQuestionToPass.OptionsBean> options) {
        optionAdapter.setOptions(options);
    }

    public void resetOptionStates() {
        optionAdapter.resetItemStyles();
    }


    class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
        private List<VideoQuestionToPass.OptionsBean> options = new ArrayList<>();
        private Activity activity;

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public OptionAdapter(Activity activity) {
            this.activity = activity;
        }

        public void setOptions(List<VideoQuestionToPass.OptionsBean> options) {
            if (AiUtils.safeSize(options) != 0) {
                // The list is kept by reference, not copied.
                this.options = options;

                notifyDataSetChanged();
            }
        }


        /**
         * Restores the normal background and clears the status icon on each laid-out option.
         */
        public void resetItemStyles() {
            for (int i = 0; i < getItemCount(); i++) {
                // findViewHolderForAdapterPosition returns null for positions with no laid-out
                // view, so those positions are skipped.
                OptionViewHolder viewHolder = (OptionViewHolder) optionList.findViewHolderForAdapterPosition(i);
                if (viewHolder == null) {
                    continue;
                }
                viewHolder.optionText.setBackgroundResource(R.drawable.ai_option_bg_normal);
                viewHolder.statusIcon.setImageResource(R.drawable.live_bg_null);
            }
        }

        @NonNull
        public OptionViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = activity.getLayoutInflater().inflate(R.layout.ai_choose_dialog_item, parent, false);
            return new OptionViewHolder(view);
        }


        /**
         * The click listener keeps the position it was bound with, and reads the options and
         * answerEnabled when the click happens.
         */
        public void bindItemViewHolder(final OptionViewHolder holder, final int position) {
            holder.optionText.setText(options.get(position).getOption());
            holder.optionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answerEnabled) {
                        if (options.get(position).getIs_correct()) {
                            holder.statusIcon.setImageResource(R.drawable.ai_option_right);
                            holder.optionText.setBackgroundResource(R.drawable.ai_option_bg_right);
                        } else {
                            holder.statusIcon.setImageResource(R.drawable.ai_option_error);
                            holder.optionText.setBackgroundResource(R.drawable.ai_option_bg_error);
                        }
                        // Other items only get the unselected background; their status icons are
                        // left as they were.
                        for (int i = 0; i < getItemCount(); i++) {
                            if (i != position) {
                                OptionViewHolder viewHolder = (OptionViewHolder) optionList.findViewHolderForAdapterPosition(i);
                                if (viewHolder != null) {
                                    viewHolder.optionText.setBackgroundResource(R.drawable.ai_option_bg_unselect);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onOptionSelected(options.get(position).getOption(), options.get(position).getIs_correct());
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // safeSize lets a null list count as empty.
            return AiUtils.safeSize(options);
        }

        class OptionViewHolder extends RecyclerView.ViewHolder {
            TextView optionText;
            ImageView statusIcon;

            public OptionViewHolder(@NonNull View itemView) {
                super(itemView);
                optionText = (TextView) itemView.findViewById(R.id.option);
                statusIcon = (ImageView) itemView.findViewById(R.id.option_status);
            }
        }
    }

    public interface OptionListener {
        void onOptionSelected(String option, boolean isCorrect);
    }

    /**
     * Package-private so the inner adapter can look up view holders through it.
     */
    RecyclerView optionList;
    int itemSpacing;
    OptionAdapter optionAdapter;
    /**
     * Answering is enabled until setAnswerEnabled(false) is called.
     */
    boolean answerEnabled = true;
    private OptionListener listener;
    Activity activity;
}
