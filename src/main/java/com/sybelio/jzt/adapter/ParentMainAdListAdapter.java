/*
 * Builds each cell in code as an ad view holding a full-size, centre-cropped image, sized from the
 * screen width. Each cell is bound to its ad by ad id and image url. Clicks go to one optional
 * listener with the holder's current adapter position. setData swaps the list without notifying,
 * so the caller redraws. getItem maps an index back to its ad and gives null when the index is out
 * of range.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.main.ParentMainAdInfo;
import com.sybelio.jzt.view.CommonAdParentView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of the home tab's ad strip, each an ad view that logs its exposure.
 */
public class ParentMainAdListAdapter extends RecyclerView.Adapter<ParentMainAdListAdapter.AdHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    private final Context context;
    private List<ParentMainAdInfo> ads = new ArrayList<ParentMainAdInfo>();
    private OnItemClickListener listener;

    public ParentMainAdListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParentMainAdInfo> ads) {
        this.ads = ads == null ? new ArrayList<ParentMainAdInfo>() : ads;
    }

    public ParentMainAdInfo getItem(int index) {
        // The range check matters because a position read from a holder can be -1 once the holder
        // has left the list.
        return index >= 0 && index < ads.size() ? ads.get(index) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonAdParentView adView = new CommonAdParentView(context);
        // The cell is 280/750 of the screen width, with a 280:180 aspect ratio, using integer
        // division each time. On a 1080px screen the width is 1080*280/750=403 and the height
        // 403*180/280=259.
        int width = DeviceInfo.getScreenWidth() * 280 / 750;
        adView.setLayoutParams(new RecyclerView.LayoutParams(width, width * 180 / 280));
        AutoDownloadImgView image = new AutoDownloadImgView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new AdHolder(adView, image);
    }

    @Override
    public void onBindViewHolder(final AdHolder holder, int position) {
        ParentMainAdInfo ad = ads.get(position);
        // The ad id is set on every bind, so a recycled view carries the id of the ad it now
        // shows.
        holder.adView.setAdId(ad.getAd_id());
        holder.image.setImageUrl(ad.getAd_img(), R.drawable.parent_study_progress_default_img);
        holder.adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not bind time, so it stays correct after
                    // items move. It can be -1 if the holder is no longer in the list.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final CommonAdParentView adView;
        final AutoDownloadImgView image;

        AdHolder(CommonAdParentView adView, AutoDownloadImgView image) {
            super(adView);
            this.adView = adView;
            this.image = image;
        }
    }
}
