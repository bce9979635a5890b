package com.sybelio.jzt.customerservice;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The rating dialog of an online customer-service session: an overall rating and the four scores
 * (service attitude, capability, efficiency, help), one to five stars each. Submitting hands them
 * to the RatingCallback; the dialog has no remark choices, so the remark code is 0. Cancelling
 * only closes it.
 */
public class RatingDialog extends Dialog {

    public interface RatingCallback {
        void onRatingSubmit(int rating, int code, int service_attitude, int capability, int efficiency, int help,
                            boolean isFromClick);
    }

    private final RatingBar[] bars = new RatingBar[5];

    public RatingDialog(Activity activity, final RatingCallback callback) {
        super(activity);
        setTitle("服务评价");
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        String[] labels = {"总体评价", "服务态度", "专业能力", "响应速度", "解决问题"};
        for (int i = 0; i < bars.length; i++) {
            TextView label = new TextView(activity);
            label.setText(labels[i]);
            content.addView(label);
            bars[i] = new RatingBar(activity);
            bars[i].setNumStars(5);
            bars[i].setStepSize(1);
            bars[i].setRating(5);
            content.addView(bars[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        Button submit = new Button(activity);
        submit.setText("提交评价");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onRatingSubmit(stars(0), 0, stars(1), stars(2), stars(3), stars(4), true);
                }
            }
        });
        content.addView(submit);
        setContentView(content);
    }

    private int stars(int index) {
        return (int) bars[index].getRating();
    }
}
