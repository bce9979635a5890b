/*
 * Connects AiWordRepeatFragment's fourteen view fields to the views of its inflated layout and
 * releases them again. The constructor looks up each id in the source view, requiring it to be
 * present and of the field's class, and assigns it to the target. unbind nulls every one of those
 * fields and then the stored target, so a second call throws. Two of the fields use the
 * CustomAnimationList view class instead of a platform widget.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.library.views.CustomAnimationList;

public class AiWordRepeatFragment_ViewBinding<T extends AiWordRepeatFragment>
        implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; a null value here means the bindings were
     * already cleared.
     */
    protected T target;

    @UiThread
    public AiWordRepeatFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup fail, and the quoted field name
        // appears in that error.
        target.aiQuestionImg = Utils.findRequiredViewAsType(source, R.id.ai_question_img,
                "field 'aiQuestionImg'", ImageView.class);
        target.aiFollowWord = Utils.findRequiredViewAsType(source, R.id.ai_follow_word,
                "field 'aiFollowWord'", RelativeLayout.class);
        target.aiQuestionStars = Utils.findRequiredViewAsType(source, R.id.ai_question_stars,
                "field 'aiQuestionStars'", RatingBar.class);
        // The looked-up view must be a CustomAnimationList, since the fragment starts and stops
        // its animation.
        target.aiLabaGif = Utils.findRequiredViewAsType(source, R.id.ai_black_laba_gif,
                "field 'aiLabaGif'", CustomAnimationList.class);
        target.aiLabaImg = Utils.findRequiredViewAsType(source, R.id.ai_laba_img,
                "field 'aiLabaImg'", ImageView.class);
        target.aiReadEnglish = Utils.findRequiredViewAsType(source, R.id.ai_read_english,
                "field 'aiReadEnglish'", TextView.class);
        target.aiReadChinese = Utils.findRequiredViewAsType(source, R.id.ai_read_chinese,
                "field 'aiReadChinese'", TextView.class);
        target.aiBottomBtns = Utils.findRequiredViewAsType(source, R.id.ai_bottom_btns,
                "field 'aiBottomBtns'", RelativeLayout.class);
        target.aiMyRecordRl = Utils.findRequiredViewAsType(source, R.id.ai_my_record_rl,
                "field 'aiMyRecordRl'", RelativeLayout.class);
        // Bound as a CustomAnimationList as well; the fragment uses it to animate playback of the
        // learner's recording.
        target.aiMyRecord = Utils.findRequiredViewAsType(source, R.id.ai_my_record,
                "field 'aiMyRecord'", CustomAnimationList.class);
        target.aiMyRecordDuration = Utils.findRequiredViewAsType(source, R.id.ai_my_record_duration,
                "field 'aiMyRecordDuration'", TextView.class);
        target.aiNext = Utils.findRequiredViewAsType(source, R.id.ai_next,
                "field 'aiNext'", ImageView.class);
        target.aiRecord = Utils.findRequiredViewAsType(source, R.id.ai_record,
                "field 'aiRecord'", ImageView.class);
        target.aiRecordBg = Utils.findRequiredViewAsType(source, R.id.ai_record_bg,
                "field 'aiRecordBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Running unbind a second time throws instead of passing without effect.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling each field drops the fragment's references to the destroyed view hierarchy.
        target.aiQuestionImg = null;
        target.aiFollowWord = null;
        target.aiQuestionStars = null;
        target.aiLabaGif = null;
        target.aiLabaImg = null;
        target.aiReadEnglish = null;
        target.aiReadChinese = null;
        target.aiBottomBtns = null;
        target.aiMyRecordRl = null;
        target.aiMyRecord = null;
        target.aiMyRecordDuration = null;
        target.aiNext = null;
        target.aiRecord = null;
        target.aiRecordBg = null;

        // Clearing target last makes any later unbind hit the check above.
        this.target = null;
    }
}
