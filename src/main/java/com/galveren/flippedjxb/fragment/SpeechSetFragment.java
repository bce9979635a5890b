/*
 * Settings panel with two on/off toggles and two three-way choices (0.5, 1, 1.5). They are stored
 * as strings in AppStorage under IENGLISH_LEARN_WORLD, IENGLISH_LEARN_LUYIN, IENGLISH_LEARN_JIANGE
 * and IENGLISH_LEARN_SHICHANG. After the base setup, onActivityCreated binds the views.
 * loadSettings then reads each key, writes a default when it is missing or unrecognized, and
 * styles the buttons to match. Each click updates the stored value, restyles the row and calls
 * onSpeechResult("learnSet") on the fragment in container R.id.main.
 */
package com.galveren.flippedjxb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.util.AppStorage;

/**
 * Because it extends the base fragment, super.onActivityCreated also creates the evaluator,
 * MediaPlayer and module database from the intent extras, even though this panel only edits
 * settings.
 */
public class SpeechSetFragment extends SpeechBaseFragment implements View.OnClickListener {
    private View vSelf;
    private ImageButton lSetWorld, lSetLuyin;
    private TextView lSetLuyin1, lSetLuyin2, lSetLuyin3, lSetQiehuan1, lSetQiehuan2, lSetQiehuan3;
    private LinearLayout lSetLuyinSet;
    private TextView set_driver;
    /**
     * Obtained the same way as the inherited preferences field, through AppStorage.getInstance.
     */
    private AppStorage preferences2 = null;
    private String value = null;
    /**
     * Resolved at the end of loadSettings. The fragment in R.id.main must be a SpeechBaseFragment,
     * as the cast requires.
     */
    private SpeechBaseFragment speechBaseFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept so onActivityCreated can find the child views. It is not attached here
        // because the container attaches it.
        vSelf = inflater.inflate(R.layout.fragment_ienglish_learn_set, container, false);
        return vSelf;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs the base setup before binding views, so the inherited fields are ready.
        super.onActivityCreated(savedInstanceState);
        lSetWorld = (ImageButton) vSelf.findViewById(R.id.fragment_learn_set_button_word);
        lSetLuyin = (ImageButton) vSelf.findViewById(R.id.fragment_learn_set_button_luyin);
        lSetLuyin1 = (TextView) vSelf.findViewById(R.id.fragment_learn_set_button_luyin_one);
        lSetLuyin2 = (TextView) vSelf.findViewById(R.id.fragment_learn_set_button_luyin_two);
        lSetLuyin3 = (TextView) vSelf.findViewById(R.id.fragment_learn_set_button_luyin_three);
        lSetQiehuan1 = (TextView) vSelf.findViewById(R.id.fragment_learn_set_button_qiehuan_one);
        lSetQiehuan2 = (TextView) vSelf.findViewById(R.id.fragment_learn_set_button_qiehuan_two);
        lSetQiehuan3 = (TextView) vSelf.findViewById(R.id.fragment_learn_set_button_qiehuan_three);
        lSetLuyinSet = (LinearLayout) vSelf.findViewById(R.id.fragment_learn_set_ll_luyin_set);
        set_driver = (TextView) vSelf.findViewById(R.id.set_driver);
        lSetWorld.setOnClickListener(this);
        lSetLuyin.setOnClickListener(this);
        lSetLuyin1.setOnClickListener(this);
        lSetLuyin2.setOnClickListener(this);
        lSetLuyin3.setOnClickListener(this);
        lSetQiehuan1.setOnClickListener(this);
        lSetQiehuan2.setOnClickListener(this);
        lSetQiehuan3.setOnClickListener(this);
        // Runs after all listeners are set, and writes any missing defaults that onClick's toggles
        // depend on.
        loadSettings();
    }
    @Override
    public void onSpeechResult(String result) {}
    /**
     * Any toggle value other than "false", including a missing one, counts as on and is rewritten
     * as "true". For each three-way row, "1" selects the middle button, "1.5" the right one, and
     * anything else the left one, stored as "0.5". For example, a stored "2" is reset to "0.5".
     */
    private void loadSettings() {
        preferences2 = AppStorage.getInstance(getActivity());
        value = preferences2.getString("IENGLISH_LEARN_WORLD");
        if (value!=null&&value.equals("false")) {
            lSetWorld.setBackgroundResource(R.drawable.ienglish_fragment_set_false);
            } else {
                preferences2.putString("IENGLISH_LEARN_WORLD", "true");
                lSetWorld.setBackgroundResource(R.drawable.ienglish_fragment_set_true);
            }
        value = preferences2.getString("IENGLISH_LEARN_LUYIN");
            if (value!=null&&value.equals("false")) {
                lSetLuyin.setBackgroundResource(R.drawable.ienglish_fragment_set_false);
                // With recording off, both the interval row and the divider are hidden.
                lSetLuyinSet.setVisibility(View.GONE);
                set_driver.setVisibility(View.GONE);
            } else {
                preferences2.putString("IENGLISH_LEARN_LUYIN", "true");
                lSetLuyin.setBackgroundResource(R.drawable.ienglish_fragment_set_true);
                set_driver.setVisibility(View.VISIBLE);
            }
        //录音间隔设置
        value = preferences2.getString("IENGLISH_LEARN_JIANGE");
        if (value!=null&&value.equals("1")) {
            setBackgroundOne(R.id.fragment_learn_set_button_luyin_two);
        } else if (value!=null&&value.equals("1.5")) {
            setBackgroundOne(R.id.fragment_learn_set_button_luyin_three);
        } else {
            preferences2.putString("IENGLISH_LEARN_JIANGE", "0.5");
            setBackgroundOne(R.id.fragment_learn_set_button_luyin_one);
        }
        //跳过时间设置
        value = preferences2.getString("IENGLISH_LEARN_SHICHANG");
        if (value!=null&&value.equals("1")) {
            setBackgroundTow(R.id.fragment_learn_set_button_qiehuan_two);
        } else if (value!=null&&value.equals("1.5")) {
            setBackgroundTow(R.id.fragment_learn_set_button_qiehuan_three);
        } else {
            setBackgroundTow(R.id.fragment_learn_set_button_qiehuan_one);
            preferences2.putString("IENGLISH_LEARN_SHICHANG", "0.5");
        }
        // Looked up last, after every default has been written.
        speechBaseFragment = (SpeechBaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.main);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_learn_set_button_word) {//觉得难设置
            value = preferences2.getString("IENGLISH_LEARN_WORLD");
            // Only an exact "true" switches the toggle off; any other value switches it on.
            if (value.equals("true")) {
                preferences2.putString("IENGLISH_LEARN_WORLD", "false");
                lSetWorld.setBackgroundResource(R.drawable.ienglish_fragment_set_false);
            } else {
                preferences2.putString("IENGLISH_LEARN_WORLD", "true");
                lSetWorld.setBackgroundResource(R.drawable.ienglish_fragment_set_true);
            }
            speechBaseFragment.onSpeechResult("learnSet");
        } else if (id == R.id.fragment_learn_set_button_luyin) {//录音功能设置
            value = preferences2.getString("IENGLISH_LEARN_LUYIN");
            if (value.equals("true")) {
                lSetLuyin.setBackgroundResource(R.drawable.ienglish_fragment_set_false);
                preferences2.putString("IENGLISH_LEARN_LUYIN", "false");
                // Turning recording off hides the interval row and the divider; turning it on
                // shows both again.
                lSetLuyinSet.setVisibility(View.GONE);
                set_driver.setVisibility(View.GONE);
            } else {
                preferences2.putString("IENGLISH_LEARN_LUYIN", "true");
                lSetLuyin.setBackgroundResource(R.drawable.ienglish_fragment_set_true);
                lSetLuyinSet.setVisibility(View.VISIBLE);
                set_driver.setVisibility(View.VISIBLE);
            }
            speechBaseFragment.onSpeechResult("learnSet");
        } else if (id == R.id.fragment_learn_set_button_luyin_one) {//录音间隔0.5s秒
            // The stored strings match what loadSettings recognizes: "0.5", "1" and "1.5".
            preferences2.putString("IENGLISH_LEARN_JIANGE", "0.5");
            setBackgroundOne(R.id.fragment_learn_set_button_luyin_one);
            speechBaseFragment.onSpeechResult("learnSet");
        } else if (id == R.id.fragment_learn_set_button_luyin_two) {//录音间隔1秒
            preferences2.putString("IENGLISH_LEARN_JIANGE", "1");
            setBackgroundOne(R.id.fragment_learn_set_button_luyin_two);
            speechBaseFragment.onSpeechResult("learnSet");
        } else if (id == R.id.fragment_learn_set_button_luyin_three) {//录音间隔1.5秒
            preferences2.putString("IENGLISH_LEARN_JIANGE", "1.5");
            setBackgroundOne(R.id.fragment_learn_set_button_luyin_three);
            speechBaseFragment.onSpeechResult("learnSet");
        } else if (id == R.id.fragment_learn_set_button_qiehuan_one) {//跳过时间0.5秒
            preferences2.putString("IENGLISH_LEARN_SHICHANG", "0.5");
            setBackgroundTow(R.id.fragment_learn_set_button_qiehuan_one);
            speechBaseFragment.onSpeechResult("learnSet");
        } else if (id == R.id.fragment_learn_set_button_qiehuan_two) {//跳过时间1秒
            preferences2.putString("IENGLISH_LEARN_SHICHANG", "1");
            setBackgroundTow(R.id.fragment_learn_set_button_qiehuan_two);
            speechBaseFragment.onSpeechResult("learnSet");
        } else if (id == R.id.fragment_learn_set_button_qiehuan_three) {//跳过时间1.5秒
            preferences2.putString("IENGLISH_LEARN_SHICHANG", "1.5");
            setBackgroundTow(R.id.fragment_learn_set_button_qiehuan_three);
            speechBaseFragment.onSpeechResult("learnSet");
        }
    }

    /**
     * 语音间隔切换背景色
     */
    private void setBackgroundOne(int id) {
        lSetLuyin1.setBackgroundColor(this.getResources().getColor(R.color.ienglish_white));
        lSetLuyin2.setBackgroundColor(this.getResources().getColor(R.color.ienglish_white));
        lSetLuyin3.setBackgroundColor(this.getResources().getColor(R.color.ienglish_white));
        lSetLuyin1.setTextColor(this.getResources().getColor(R.color.ienglish_speech_text_color));
        lSetLuyin2.setTextColor(this.getResources().getColor(R.color.ienglish_speech_text_color));
        lSetLuyin3.setTextColor(this.getResources().getColor(R.color.ienglish_speech_text_color));

        // The outer buttons use drawables rather than a flat color, unlike the middle one.
        if (id == R.id.fragment_learn_set_button_luyin_one) {//颜色0.5s秒
            lSetLuyin1.setBackgroundResource(R.drawable.ienglish_speech_text_left_bg);
            lSetLuyin1.setTextColor(this.getResources().getColor(R.color.ienglish_white));
        } else if (id == R.id.fragment_learn_set_button_luyin_two) {//颜色1秒
            lSetLuyin2.setBackgroundColor(this.getResources().getColor(R.color.ienglish_fragment_set_green));
            lSetLuyin2.setTextColor(this.getResources().getColor(R.color.ienglish_white));
        } else if (id == R.id.fragment_learn_set_button_luyin_three) {//颜色1.5秒
            lSetLuyin3.setBackgroundResource(R.drawable.ienglish_speech_text_right_bg);
            lSetLuyin3.setTextColor(this.getResources().getColor(R.color.ienglish_white));
        }
    }

    /**
     * 跳过时间切换背景色
     */
    private void setBackgroundTow(int id) {
        lSetQiehuan1.setBackgroundColor(this.getResources().getColor(R.color.ienglish_white));
        lSetQiehuan2.setBackgroundColor(this.getResources().getColor(R.color.ienglish_white));
        lSetQiehuan3.setBackgroundColor(this.getResources().getColor(R.color.ienglish_white));
        lSetQiehuan1.setTextColor(this.getResources().getColor(R.color.ienglish_speech_text_color));
        lSetQiehuan2.setTextColor(this.getResources().getColor(R.color.ienglish_speech_text_color));
        lSetQiehuan3.setTextColor(this.getResources().getColor(R.color.ienglish_speech_text_color));

        // The left and right buttons take drawables and the middle one takes a flat green color,
        // as in the interval row.
        if (id == R.id.fragment_learn_set_button_qiehuan_one) {//颜色0.5秒
            lSetQiehuan1.setBackgroundResource(R.drawable.ienglish_speech_text_left_bg);
            lSetQiehuan1.setTextColor(this.getResources().getColor(R.color.ienglish_white));
        } else if (id == R.id.fragment_learn_set_button_qiehuan_two) {//颜色1秒
            lSetQiehuan2.setBackgroundColor(this.getResources().getColor(R.color.ienglish_fragment_set_green));
            lSetQiehuan2.setTextColor(this.getResources().getColor(R.color.ienglish_white));
        } else if (id == R.id.fragment_learn_set_button_qiehuan_three) {//颜色1.5秒
            lSetQiehuan3.setBackgroundResource(R.drawable.ienglish_speech_text_right_bg);
            lSetQiehuan3.setTextColor(this.getResources().getColor(R.color.ienglish_white));
        }
    }

}
