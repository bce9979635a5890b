/*
 * Builds the pages of a zoomable reading pager, one per book page from startPage to endPage
 * inclusive. For each position it locates the page folder under the stored course path, gets
 * decrypted paths for the background image and the button config XML, decodes the image into the
 * ZoomImageView, and passes the parsed configs to the PageLayoutZoom along with the handler.
 * Static first and end values, set through setStartConfig and setEndConfig, mark a repeat-reading
 * range. Only pages whose position matches receive the stored positions; all others get -1. Clicks
 * on the two turn-page buttons are forwarded to the registered listener.
 */
package com.example.kingsunlibrary.ReadingZoomActivity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingsunlibrary.LibMain.bean.DialogButtonConfig;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.ReadingZoomActivity.ReadingZoomActivity;
import com.example.kingsunlibrary.Widget.PageLayoutZoom;
import com.example.kingsunlibrary.Widget.ZoomImageView;
import com.example.kingsunlibrary.utils.ImageOrBitmapUtils;
import com.example.kingsunlibrary.utils.Util;
import com.example.kingsunlibrary.utils.XmlOperate;
import com.lidroid.xutils.BitmapUtils;
import com.peldevia.paypkg.cipher.AppCipher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * viewPager 适配器
 */

public class ReadingPagerAdapterZoom extends PagerAdapter implements View.OnClickListener {

    private final String TAG = "ReadingPagerAdapter";
    private Context context;
    public ReadingViewPager pager;
    String pchkey;
    private String pageFolder,imgPath,configPath;
    String tempimgPath;
    private Handler handler;
    private BitmapUtils bitmapUtils;
    private List<DialogButtonConfig> configs = new ArrayList<>();
    private LayoutInflater inflater;
    private int startPage = 0;
    private int endPage = 0;
    /**
     * These are static, so every instance shares them and -1 means unset. They are read only when
     * a page is instantiated, so pages already built keep the values they were created with.
     */
    public static int firstFuDuPage = -1;
    public static int firstPosition = -1;
    public static int endFuDuPage = -1;
    public static int endPosition = -1;

    // constructor
    public ReadingPagerAdapterZoom(Context context, ReadingViewPager pager, int startPage, int endPage, Handler handler){
        this.context = context;
        this.pager = pager;
        this.handler = handler;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bitmapUtils = new BitmapUtils(context);
        this.startPage = startPage;
        this.endPage = endPage;
         // The key is copied from the activity's static field at construction, so that field must
         // be set before the adapter is created.
         pchkey = ReadingZoomActivity.PchKey;
    }
    @Override
    public int getCount() {
        // The range is inclusive: startPage 3 and endPage 10 give 8 pages.
        return endPage - startPage + 1;
    }

    public static void setStartConfig(int firstFuDu,int firstPosition1)
    {
        firstFuDuPage=firstFuDu;
        firstPosition=firstPosition1;
    }

    public static void setEndConfig(int endFuDu,int endPosition1)
    {
        endFuDuPage=endFuDu;
        endPosition=endPosition1;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {// position,是ReadingViewPager当前显示viewpager的索引
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.item_reading_page_zoom, null);
        ZoomImageView imgView = (ZoomImageView) group.findViewById(R.id.sdv_item_reading_page);
        int tempFuDuPage=position;
        int firstTemppostion=-1;
        int endTemppostion=-1;
        // firstFuDuPage and endFuDuPage are compared with the pager position, not the book page
        // number. Callers must therefore pass position indexes to setStartConfig and setEndConfig.
        if(firstPosition!=-1&&tempFuDuPage==firstFuDuPage)
        {
            firstTemppostion=firstPosition;
        }
        if(endPosition!=-1&&position==endFuDuPage)
        {
            endTemppostion=endPosition;
        }

        final PageLayoutZoom temppageLayout = (PageLayoutZoom) group.findViewById(R.id.pl_item_reading_page);
        //这里判断页面显示的页数.
        pageFolder = Util.sharePreGet(context, "currCoursePath") + "page" + String.format("%03d",startPage+position);
        tempimgPath = pageFolder + "/bg.jpg";
        configPath = pageFolder + "/DialogButtonConfig.xml";
        // Both paths are converted to decrypted file paths using the activity's key before
        // anything is read.
        String decryptedImgPath= AppCipher.getDecryptedPath("diandu",tempimgPath,pchkey);
        String decryptedConfigPath= AppCipher.getDecryptedPath("diandu",configPath,pchkey);
        Bitmap bitmap = ImageOrBitmapUtils.decodeSampleBitmapFromFile(decryptedImgPath,context);
        imgView.setImageBitmap(bitmap);
        try {
            // configs is a shared buffer that is filled, handed to the layout, then cleared. If
            // the layout keeps this list reference, it will see the list emptied.
            configs.addAll(XmlOperate.getDialogButtonConfigs(context,decryptedConfigPath));
            temppageLayout.setConfigs(configs,handler,firstTemppostion,endTemppostion,position,startPage,imgView);
            configs.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The id and tag let other code find a page by its position and reach its layout.
        group.setId(position);
        group.setTag(temppageLayout);
        container.addView(group);
        pager.setObjectForPosition(group, position);//viewpage中的滑块
        return group;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Only the two turn-page button ids are handled, and nothing happens until a listener has been
     * set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_turnLeftPage) {
            if(mOnPageChangeListener != null){
                mOnPageChangeListener.turnLeft();
            }
        } else if (id == R.id.bt_turnRightPage) {
            if(mOnPageChangeListener != null){
                mOnPageChangeListener.turnRight();
            }
        }
    }

    private OnTurnPageChangeListener mOnPageChangeListener;
    public void setOnTurnPageChangeListener(OnTurnPageChangeListener listener){
        this.mOnPageChangeListener = listener;
    }

    public interface OnTurnPageChangeListener{
        void turnLeft();
        void turnRight();
    }

}
