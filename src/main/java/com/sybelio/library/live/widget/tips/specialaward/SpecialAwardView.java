/*
 * A full-screen special award pendant that shows the award name and image from a broadcast in a
 * portrait or landscape layout, and closes itself after ten seconds. Clicking the submit button
 * reports the award over the socket and logs it before asking the listener to dismiss. The timer
 * finish and the click both clear the listener after calling it, so each listener that is set is
 * called at most once. onDetach also clears the listener and releases the timer.
 */
package com.sybelio.library.live.widget.tips.specialaward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.library.live.R;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.SpecialAward;
import com.sybelio.library.live.ui.TickCounter;
import com.sybelio.library.live.widget.tips.BaseObserverView;

public class SpecialAwardView extends BaseObserverView implements View.OnClickListener {

    private TextView descText;
    private TextView submitButton;
    private ImageView image;
    private TickCounter timer;
    private ResponseMessage.SendSpecialAwardBroadcast broadcast;
    private DismissListener listener;

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public SpecialAwardView(Context context) {
        super(context);
    }

    @Override
    public void applyLayout() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
    }

    @Override
    public void initViews() {
        // The layout is chosen once, when the children are built, from the current orientation,
        // and the inflated children attach directly to this view.
        if (layoutData.getOrientation().equals(Orientation.PORTRAIT)) {
            LayoutInflater.from(context).inflate(R.layout.open_class_pendant_protrait, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.open_class_pendant_lands, this, true);
        }

        submitButton = (TextView) findViewById(R.id.open_class_pendant_submit);
        descText = (TextView) findViewById(R.id.open_class_pendant_desc);
        image = (ImageView) findViewById(R.id.open_class_pendant_image);
        submitButton.setOnClickListener(this);

    }

    public void showBroadcast(ResponseMessage.SendSpecialAwardBroadcast broadcast) {
        // Kept for onClick, which reports its teacher id, special award id and award.
        this.broadcast = broadcast;
        LiveLogReporter.logEventWithIds(TrackEvent.SPECIAL_AWARD_SHOW, broadcast.teacher_id, broadcast.special_award_id);
        SpecialAward award = broadcast.award;
        descText.setText(award.award_name);
        // The default gift drawable shows while the image loads and if loading fails.
        Glide.with(this.getContext()).load(award.src_url).placeholder(R.drawable.open_class_pendant_gift_default).error(R.drawable.open_class_pendant_gift_default).into(image);
        startCountdown();
    }

    public void startCountdown() {
        // The ten-second lifetime is all that matters here, since the tick listener does nothing.
        timer = new TickCounter(10000);
        timer.setTickListener(new TickCounter.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }
        });

        timer.setFinishListener(new TickCounter.FinishListener() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onDismiss();
                    listener = null;
                }
            }
        });
        timer.start();
    }

    @Override
    public void onDetach() {
        // Clearing the listener first means a late finish or click after detach does not call back
        // into the owner.
        listener = null;
        if (timer != null) {
            timer.release();
            timer = null;
        }
        release();
    }

    @Override
    public void onClick(View v) {
        // Reports and logs on each click before dismissing; showBroadcast must have set broadcast
        // first.
        LiveSocketManager.INSTANCE.reportSpecialAward(broadcast.teacher_id, broadcast.special_award_id, broadcast.award);
        LiveLogReporter.logEventWithIds(TrackEvent.SPECIAL_AWARD_GET, broadcast.teacher_id, broadcast.special_award_id);
        if (listener != null) {
            listener.onDismiss();
            listener = null;
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
