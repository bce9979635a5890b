/*
 * Shows one study-entry card. Once its layout is inflated, the annotated child views are bound.
 * bindEntry then fills the label, name and subtitle from a ParentMyStudyEntryInfo, sizes the image
 * from the screen width and layout style, toggles the two mask images, and asks CacheResource for
 * the icon file. The entry is kept so that a later tap anywhere on the card can open it through
 * ParentNavigator. bindEntry must run after inflation, because the bound fields are only set in
 * onFinishInflate.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.ScreenUtils;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ParentMainAdItemView extends RelativeLayout  implements View.OnClickListener{
    /**
     * Styles 1 and 2 give the image a wide half-width box, and styles 3 and 4 a smaller square.
     * Styles 2 and 4 show the mask, and styles 1 and 2 show the left mask.
     */
    public static final int STYLE_1 = 1;//第一种排列样式

    public static final int STYLE_2 = 2;//第二种排列样式
    public static final int STYLE_3 = 3;//第三种排列样式
    public static final int STYLE_4 = 4;//第四种排列样式
    @BindView(R.id.parent_main_ad_image)
    protected GifImageView mgifImg;
    @BindView(R.id.parent_main_ad_label)
    protected TextView mtvLabel;
    @BindView(R.id.parent_main_ad_name)
    protected TextView mtvName;
    @BindView(R.id.parent_main_ad_sub_title)
    protected TextView mtvSubTitle;
    @BindView(R.id.parent_main_ad_mask)
    protected ImageView mivMask;
    @BindView(R.id.parent_main_ad_mask_left)
    protected ImageView mivMaskLeft;

    /**
     * Kept from the constructor so onClick can pass it to ParentNavigator.
     */
    private Context context;
    /**
     * Holds the image's own params, which bindEntry changes in place and sets back.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Holds the entry last passed to bindEntry; it is null until then, and in that case onClick
     * does nothing.
     */
    ParentMyStudyEntryInfo entryInfo;

    public ParentMainAdItemView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentMainAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentMainAdItemView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields from this view's inflated children; before this point they
        // are null.
        ButterKnife.bind(this, this);

    }

    public void bindEntry(ParentMyStudyEntryInfo entry, int layoutStyle) {
        entryInfo = entry;
        int screenWidth = ScreenUtils.getScreenWidth();
        // Only a '#' followed by six characters passes, such as "#FF8800"; any other form leaves
        // the label background colour as it was. The label's background must be a GradientDrawable
        // for the cast to work.
        if (!StringUtils.isEmpty(entry.getLabel_color()) && entry.getLabel_color().startsWith("#") && entry.getLabel_color().length() == 7) {
            ((GradientDrawable) mtvLabel.getBackground()).setColor(Color.parseColor(entry.getLabel_color()));
        }
        mtvLabel.setText(entry.getLabel());
        mtvName.setText(entry.getName());
        mtvSubTitle.setText(entry.getBottom_text());
        if(layoutStyle == STYLE_2 || layoutStyle == STYLE_1){
            layoutParams = mgifImg.getLayoutParams();
            // Takes half of the screen width left after 15dp margins on both sides and a 5dp gap.
            // At 1080px and density 3 this is (1080 - 90 - 15) / 2 = 487, and the height is 487 *
            // 170 / 340 = 243.
            layoutParams.width = (screenWidth - StringUtils.dp2px(15.0f)*2 - StringUtils.dp2px(5.0f))/2;
            layoutParams.height = layoutParams.width * 170 /340;
            mgifImg.setLayoutParams(layoutParams);
        }else{
            layoutParams = mgifImg.getLayoutParams();
            // Scales the same half width by 122/340, evaluated left to right in integers: 487 *
            // 122 / 340 = 174. The width then copies the height, which makes the image square.
            layoutParams.height = (screenWidth - StringUtils.dp2px(15.0f)*2 - StringUtils.dp2px(5.0f))/2*122/340;
            layoutParams.width = layoutParams.height;
            mgifImg.setLayoutParams(layoutParams);
        }

        // Any style other than 1 or 3 shows the mask, so an unknown style such as 0 behaves like 2
        // or 4 in this block.
        if(layoutStyle == STYLE_1 || layoutStyle == STYLE_3){
            mivMask.setVisibility(View.GONE);
        }else{
            mivMask.setVisibility(View.VISIBLE);
        }
        if(layoutStyle == STYLE_1 || layoutStyle == STYLE_2){
            mivMaskLeft.setVisibility(View.VISIBLE);
        }else{
            mivMaskLeft.setVisibility(View.GONE);
        }
        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(String resourceKey, CompletedResource resource) {
                // The image becomes visible only when a file arrives. Errors and progress are
                // ignored, so the image keeps whatever it showed before.
                String filePath = resource.getCompleteFile().getAbsolutePath();
                if (!StringUtils.isEmpty(filePath)) {
                    mgifImg.setVisibility(View.VISIBLE);
                    mgifImg.setImageURI(Uri.fromFile(new File(filePath)));
                }
            }

            @Override
            public void onResourcesError(String resourceKey, DownloadError error) {

            }

            @Override
            public void onProgress(int progress, String resourceKey) {

            }
        }, entry.getIcon_url());
        // Registering the listener here means the card reacts to taps only after it has been
        // bound.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // An entry without a function key does nothing on tap, even though the listener is set.
        if(entryInfo != null && !StringUtils.isEmpty(entryInfo.getFunction_key())){
            ParentNavigator.openStudyEntry(context, entryInfo);
        }
    }
}
