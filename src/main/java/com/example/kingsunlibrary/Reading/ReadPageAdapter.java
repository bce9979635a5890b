/*
 * Feeds a PagerAdapter with one page view per course page from startPage to endPage. Each page
 * gets a background bitmap and a button config XML; both paths are built from a stored course path
 * and a zero-padded page number, then passed through AppCipher with the key. Page events raised by
 * each ReadPageViewGroup are relayed to one outer PageOperateListener. The adapter also keeps
 * whichever view the pager last made primary.
 */
package com.example.kingsunlibrary.Reading;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingsunlibrary.LibMain.bean.DialogButtonConfig;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.Widget.ZoomImageView;
import com.example.kingsunlibrary.utils.ImageOrBitmapUtils;
import com.example.kingsunlibrary.utils.Util;
import com.example.kingsunlibrary.utils.XmlOperate;
import com.peldevia.paypkg.cipher.AppCipher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadPageAdapter extends PagerAdapter {

    private ReadPageViewGroup.PageOperateListener pageOperateListener;
    private final String TAG = "DianduPageAdapter";
    private Context context;
    private int startPage, endPage;
    private LayoutInflater inflater;
    private String pageFolder;
    /**
     * A shared scratch list: each instantiateItem fills it, hands it to the page, then empties it,
     * so one page's buttons are not carried into the next page.
     */
    private List<DialogButtonConfig> configs = new ArrayList<>();
    private String tempimgPath,configPath;
    View currView;
    String secretKey,pchkey;

    public ReadPageAdapter(Context context, int start, int end,String key){
        this.context = context;
        startPage = start;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.secretKey = key;
        this.pchkey = key;
        this.endPage = end;
    }

    @Override
    public int getCount() {
        // Inclusive range: for example start 3 and end 7 give 5 pages.
        return (endPage - startPage) + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the key, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container further down, which destroyItem
        // later undoes with removeView.
        ViewGroup itemView = (ViewGroup)inflater.inflate(R.layout.read_item_diandu_page, null);
        ReadPageHolder holder = new ReadPageHolder();
        holder.bg = (ZoomImageView) itemView.findViewById(R.id.sdv_item_reading_page);
        holder.page = (ReadPageViewGroup) itemView.findViewById(R.id.pvg_item_reading_page);

        // Position is offset by startPage and padded to three digits: with startPage 3, position 2
        // maps to folder "page005".
        pageFolder = Util.sharePreGet(context,"currCoursePath")+"page" + (String.format("%03d", startPage + position));

        tempimgPath = pageFolder + "/bg.jpg";
        configPath = pageFolder + "/DialogButtonConfig.xml";

        // Reads go through the paths that AppCipher returns for the "diandu" category and pchkey,
        // not through tempimgPath and configPath directly.
        String imgPath = AppCipher.getDecryptedPath("diandu",tempimgPath,pchkey);
        String configPathChk = AppCipher.getDecryptedPath("diandu",configPath,pchkey);

        pageFolder = Util.sharePreGet(context,"currCoursePath")+"page" + (String.format("%03d", startPage + position));


        Bitmap bitmap = ImageOrBitmapUtils.decodeSampleBitmapFromFile(imgPath,context);
        holder.bg.setImageBitmap(bitmap);
        try {
            configs.addAll(XmlOperate.getDialogButtonConfigs(context, configPathChk));
            // If reading the config throws IOException, the page keeps its background but receives
            // no button configs.
            holder.page.setConfigs(configs, startPage, position, holder.bg);
            configs.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
        container.addView(itemView);
        // Each callback checks pageOperateListener when it fires, not when the page is built, so
        // the outer listener can be set or replaced after pages exist.
        holder.page.setPageOperateListener(new ReadPageViewGroup.PageOperateListener() {
            @Override
            public void onInterrupt() {
                if (pageOperateListener != null) {
                    pageOperateListener.onInterrupt();
                }
            }

            @Override
            public void TurnPage() {
                if (pageOperateListener != null) {
                    pageOperateListener.TurnPage();
                }
            }

            @Override
            public void changePlayBtnState(boolean isOclick) {
                if (pageOperateListener != null) {
                    pageOperateListener.changePlayBtnState(isOclick);
                }
            }

            @Override
            public void changePlayBtnVisiable(int state) {
                if (pageOperateListener != null) {
                    pageOperateListener.changePlayBtnVisiable(state);
                }
            }

            @Override
            public void setPageTouchable(boolean touchable) {
                if (pageOperateListener != null) {
                    pageOperateListener.setPageTouchable(touchable);
                }
            }

            @Override
            public void displayTranslate(int state) {
                if (pageOperateListener != null) {
                    pageOperateListener.displayTranslate(state);
                }
            }

            @Override
            public void setFuduTips(String str, int Visable) {
                if (pageOperateListener != null) {
                    pageOperateListener.setFuduTips(str, Visable);
                }
            }

            @Override
            public void setPurchaseTips() {
                if (pageOperateListener != null) {
                    pageOperateListener.setPurchaseTips();
                }
            }
        });
        return itemView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Remembers the view the pager reports as current; getPrimaryItem returns null until the
        // pager calls this.
        currView = (View) object;
    }


    public View getPrimaryItem(){
        return currView;
    }

    public void setPageOperateListener(ReadPageViewGroup.PageOperateListener pageOperateListener){
        this.pageOperateListener = pageOperateListener;
    }
}
