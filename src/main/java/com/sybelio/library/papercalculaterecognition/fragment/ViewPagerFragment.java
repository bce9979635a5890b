/*
 * Shows one picture filling a page, scaled to fit. When the picture's quality-check code is not 0,
 * the message from CommonPicHelper.getCheckErrorMessage is laid over the centre. The path and code
 * come through the setters before the view is built. They are kept across re-creation in the saved
 * state bundle under "imagePath" and "checkResult".
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.library.papercalculaterecognition.request.CommonPicHelper;

/**
 * One page of the picture previews: the picture, and the quality check's fault over it when it
 * failed.
 */
public class ViewPagerFragment extends Fragment {
    private String imagePath;
    private int checkResult;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created fragment gets no setter calls, so the values are read back here. On a first
        // creation the bundle is null and the setter values stay.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            checkResult = savedInstanceState.getInt("checkResult");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        outState.putInt("checkResult", checkResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT for both sides, so the picture takes the whole page.
        page.addView(image, new FrameLayout.LayoutParams(-1, -1));
        Glide.with(this).load(imagePath).into(image);
        if (checkResult != 0) {
            TextView fault = new TextView(inflater.getContext());
            fault.setText(CommonPicHelper.getCheckErrorMessage(checkResult));
            fault.setTextColor(0xFFFFFFFF);
            fault.setBackgroundColor(0xCCE53935);
            fault.setPadding(24, 12, 24, 12);
            // -2 is WRAP_CONTENT, so the label is only as large as its text plus padding (in
            // pixels), centred over the picture.
            page.addView(fault, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        }
        return page;
    }
}
