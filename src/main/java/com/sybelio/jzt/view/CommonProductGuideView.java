/*
 * Two-step guide overlay shown until the user finishes it. showGuide checks a stored preference
 * flag, and a tap on the first step reveals the second. A tap on the second step hides the overlay
 * and clears the flag, so later showGuide calls keep it hidden.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.jzt.R;
import com.sybelio.utils.PreferenceUtils;

public class CommonProductGuideView extends RelativeLayout implements View.OnClickListener {
    
    private RelativeLayout guideLayout;
    
    private RelativeLayout firstView;
 
    private RelativeLayout secondView;

    public CommonProductGuideView(Context context) {
        super(context);
    }

    public CommonProductGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
       guideLayout = (RelativeLayout) findViewById(R.id.parent_product_guide_layout);
       firstView = (RelativeLayout) findViewById(R.id.parent_product_first_view);
       secondView = (RelativeLayout) findViewById(R.id.parent_product_second_view);
    
      firstView.setOnClickListener(this);
      secondView.setOnClickListener(this);
       
    }
    
    public void showGuide(){
        // The flag defaults to true, so on first use the overlay is shown.
        if (PreferenceUtils.getBoolean("shared_preferences_set", 
                "shared_preferences_product_guide_first_view", true)) {
            guideLayout.setVisibility(View.VISIBLE);
            
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.parent_product_first_view:
            // Moves from step one to step two without touching the stored flag, so leaving at this
            // point shows the guide again next time.
            this.firstView.setVisibility(GONE);
            this.secondView.setVisibility(VISIBLE);
            break;
        case R.id.parent_product_second_view:
            this.firstView.setVisibility(GONE);
            this.secondView.setVisibility(GONE);
            guideLayout.setVisibility(View.GONE);
            // Written only after the second step; this is the one place that ends the guide.
            PreferenceUtils.setBoolean("shared_preferences_set", "shared_preferences_product_guide_first_view", false);
            break;
        }
        
    }
    
}
