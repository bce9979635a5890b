/*
 * Plays a ripple effect with three circle views from an inflated layout. startWave builds a fresh
 * scale-and-fade animation for each circle and posts one Handler message per circle: the first at
 * once, the second after 300 ms and the third after 600 ms, so the rings pulse out of step. Each
 * message makes its circle visible and starts its animation. stopWave clears the animations, hides
 * the circles and removes any messages still queued.
 */
package com.sybelio.library.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.sybelio.library.live.R;

/**
 * <pre>
 *     desc   :水波动画
 * </pre>
 */
@Deprecated
public class LiveWaterWaveView extends FrameLayout {

    private View circleFirst;
    private View circleSecond;
    private View circleThird;

    private Context context;

    private AnimationSet animFirst;
    private AnimationSet animSecond;
    private AnimationSet animThird;

    private static final int WAVE_DELAY = 300;

    private double maxScale = 1.1;

    //消息
    private static final int MSG_FIRST = 0; //1st wave message

    private static final int MSG_SECOND = 1;//2nd wave message

    private static final int MSG_THIRD = 2;//3rd wave message


    //处理延迟动画
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_FIRST:

                    circleFirst.setVisibility(View.VISIBLE);

                    circleFirst.startAnimation(animFirst);
                    break;

                case MSG_SECOND:

                    circleSecond.setVisibility(View.VISIBLE);

                    circleSecond.startAnimation(animSecond);
                    break;

                case MSG_THIRD:

                    circleThird.setVisibility(View.VISIBLE);

                    circleThird.startAnimation(animThird);
                    break;


            }
        }
    };


    public LiveWaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // attachToRoot is true, so the layout's children are added to this FrameLayout, and
        // findViewById searches among them.
        View view = LayoutInflater.from(this.context).inflate(R.layout.live_water_wave_layout, this, true);
        bindViews(view);
    }

    public LiveWaterWaveView(Context context){
        this(context , null);
    }

    private void bindViews(View view){
        circleFirst = view .findViewById(R.id.live_water_wave_circle_first);
        circleSecond = view .findViewById(R.id.live_water_wave_circle_second);
        circleThird = view .findViewById(R.id.live_water_wave_circle_third);
    }

    //创造动画
    private void createAnimations() {
       // Three separate sets are built because an Animation instance keeps its own start time and
       // progress, so each circle needs its own.
       animFirst = createWaveAnimation();

       animSecond = createWaveAnimation();

       animThird = createWaveAnimation();
    }

    //创造波浪动画
    private AnimationSet createWaveAnimation(){
        AnimationSet set = new AnimationSet(true);

        set.setInterpolator(new LinearInterpolator());

        // Scales from 1 to maxScale (1.1) about the view's centre while alpha falls from 1.0 to
        // 0.1, both over 900 ms and repeating until cleared.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, (float) maxScale, 1f, (float) maxScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(900);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(
                1.0f, 0.1f);
        alphaAnimation.setDuration(900);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);

        return set;
    }

    /**
     * 开始动画
     */
    public void startWave(){

        //创造动画
        createAnimations();

        //将要执行动画发送至消息队列
        animHandler.sendEmptyMessage(MSG_FIRST);
        // Delays of WAVE_DELAY and 2 * WAVE_DELAY give offsets of 300 ms and 600 ms.
        animHandler.sendEmptyMessageDelayed(MSG_SECOND , WAVE_DELAY);
        animHandler.sendEmptyMessageDelayed(MSG_THIRD , 2 * WAVE_DELAY);
    }

    /**
     * 清除动画
     */
    public void stopWave(){

        //清除初始动画
        circleFirst.clearAnimation();
        circleFirst.setVisibility(GONE);
        // Removing the pending message matters when stop comes within the 600 ms stagger; without
        // it, a later circle would still be shown and started after stopping.
        animHandler.removeMessages(MSG_FIRST);

        //清除波浪动画
        circleSecond.clearAnimation();
        circleSecond.setVisibility(GONE);
        animHandler.removeMessages(MSG_SECOND);

        circleThird.clearAnimation();
        circleThird.setVisibility(GONE);
        animHandler.removeMessages(MSG_THIRD);
    }

}
