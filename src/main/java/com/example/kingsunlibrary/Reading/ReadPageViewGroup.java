/*
 * Turns one page image into a set of invisible tap targets and plays each target's decrypted
 * sound. It also draws gray and red frames and the frames of the repeat range. setConfigs must run
 * first: it reads the image's size, registers for zoom changes, creates one child button per
 * config and reloads the configs from the page's decrypted XML. OnScaleChanged stores the image
 * matrix's scale and offset, which measuring, layout, drawing and setFuDuLocation all use to map
 * config coordinates onto the screen. Playback chains from playSound through the completion
 * listener and a posted runnable back to playSound, and asks the listener to turn the page when
 * the page runs out.
 */
package com.example.kingsunlibrary.Reading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.kingsunlibrary.LibMain.bean.DialogButtonConfig;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.Widget.ZoomImageView;
import com.example.kingsunlibrary.utils.MediaPlayerUtil;
import com.example.kingsunlibrary.utils.Util;
import com.example.kingsunlibrary.utils.XmlOperate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.peldevia.paypkg.cipher.AppCipher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一页UI整体布局及操作类
 */
@SuppressLint("DrawAllocation")
public class ReadPageViewGroup extends ViewGroup implements ZoomImageView.OnScaleChangeListener {

    private final String TAG = "PageViewGroup";
    //画图标准大小
    private final float stanardWidth = 747;
    /**
     * Config coordinates are given in a 747 x 1046 frame; onMeasure divides the drawable's
     * intrinsic size by these to get widthScale and heightScale.
     */
    private final float stanardHeight = 1046;

    /**
     * pchkey，解密点读文件夹使用
     */
    private String pchkey;

    /**
     * Entry i describes child view i and buttons[i]; it is copied in setConfigs and then refilled
     * from the page's XML in initialize.
     */
    private List<DialogButtonConfig> configs = new ArrayList<>();
    private Context context;
    /**
     * Intrinsic size of the zoomable image's drawable, captured in setConfigs and used only to
     * derive widthScale/heightScale.
     */
    private int mDrawableWidht;
    private int mDrawableHeight;
    private double layoutWidth = 0d;

    private double layoutHeight = 0d;

    /**
     * Index of the sentence being played; -1 means none, which playSound treats as 0 and onDraw
     * treats as no highlight.
     */
    private int playIndex = -1;

    //调用该playRun则挨着顺序播放
    private Runnable runnablePlay;
    //是否画出所有点读框
    private static boolean isDrawAllRect = true;

    /**
     * Delayed playback steps are posted here, and stop removes only the runnable last stored in
     * runnablePlay.
     */
    private Handler handler = new Handler();

    /*
     *复读标记矩形，起始结束点
     */
    private List<RectF> rectFs = new ArrayList<>();

    //点读按钮
    private SimpleDraweeView[] buttons;
    //配置信息
    private int startPage;
    /**
     * position + startPage gives the absolute page number, used both for the XML folder name and
     * for comparisons with the repeat range.
     */
    private int position;

    /**
     * Scale and translation taken from the image matrix in OnScaleChanged; every mapping is config
     * * standard scale * mScale + offset.
     */
    private float mScaleX = 1;
    private float mScaleY = 1;

    private float widthScale = 1;
    private float heightScale = 1;
    private float mDx;
    private float mDy;

    public ReadPageViewGroup(Context context) {
        super(context);
        this.context = context;
        // A ViewGroup skips onDraw by default; this turns drawing on so the frames appear.
        setWillNotDraw(false);
    }

    public ReadPageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
    }

    public ReadPageViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
    }


    /**
     * Requires the image to already hold a drawable, since its intrinsic size is read here.
     */
    public void setConfigs(List<DialogButtonConfig> configs, int startPage, int position, ZoomImageView mImageView) {
        this.pchkey = ReadingActivity.PchKey;
        Drawable drawable = mImageView.getDrawable();
        mDrawableWidht = drawable.getIntrinsicWidth();
        mDrawableHeight = drawable.getIntrinsicHeight();
        mImageView.setOnScaleChangeListener(this);
        // Copied so that the clear/addAll in initialize never changes the caller's list.
        this.configs = new ArrayList<DialogButtonConfig>(configs);
        this.startPage = startPage;
        this.position = position;
        // The button count comes from the passed list, before initialize replaces the contents
        // from XML.
        buttons = new SimpleDraweeView[configs.size()];
        initialize();
        requestLayout();
    }


    private void initialize() {
        // Removes the previous buttons so calling setConfigs again does not stack children.
        this.removeAllViews();
        isDrawAllRect = ReadManager.getInstance(context).getConfig().getDrawRedBox();
        setFuDuLocation();
        // The folder name pads the absolute page to three digits, e.g. position 2 and startPage 5
        // give "page007".
        String pathName = Util.sharePreGet(context, "currCoursePath") + "page"
                + String.format("%03d", position + startPage);
        String configPath = pathName + "/DialogButtonConfig.xml";
        //解密配置文件
        String cPath = AppCipher.getDecryptedPath("diandu", configPath, this.pchkey);
        try {
            // Clearing happens after the read, so if the read throws, configs keeps the passed
            // list that the buttons were counted from.
            List<DialogButtonConfig> configs2 = XmlOperate.getDialogButtonConfigs(context, cPath);
            this.configs.clear();
            this.configs.addAll(configs2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each button is added as a child in the same order, so child index, button index and
        // config index line up.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new SimpleDraweeView(context);
            final int tempIndex = i;
            buttons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The config is read at click time, so a mode change made after setup still
                    // applies.
                    ReadModeConfig mConfig = ReadManager.getInstance(context).getConfig();
                    //停止滚动
                    if (pageOperateListener != null) {
                        pageOperateListener.onInterrupt();
                    }
                    // Outside repeat mode a tap plays at once and sets the touch flag, which makes
                    // the completion listener stop instead of chaining.
                    if (mConfig.getMode() != 3) {
                        ReadManager.getInstance(context).setISTouchButton(true);
                        playSound(tempIndex);
                    } else if (mConfig.getFuDuRange() != null) {
                        if (mConfig.getFuDuRange().size() >= 2) {
                            //重新确定起始句
                            mConfig.getFuDuRange().clear();
                            ReadManager.getInstance(context).setFuDuPositon(ReadPageViewGroup.this.position + startPage, tempIndex);

                            //重画矩形
                            setFuDuLocation();
                            invalidate();

                            if (pageOperateListener != null) {
                                pageOperateListener.setFuduTips("请选择结束句", 0);
                            }
                        } else if (mConfig.getFuDuRange().size() == 1) {
                            //选定结束句
                            ReadManager.getInstance(context).setFuDuPositon(ReadPageViewGroup.this.position + startPage, tempIndex);

                            //重画矩形
                            setFuDuLocation();
                            invalidate();

                            if (pageOperateListener != null) {
                                // The size is checked again after the call; with two entries the
                                // selection is finished, tip type 4 is shown, repeat is switched
                                // off and the highlight is reset.
                                if (mConfig.getFuDuRange().size() >= 2) {
                                    pageOperateListener.setFuduTips("", 4);
                                    mConfig.setFuduFlag(false);
                                    playIndex = -1;
                                } else {
                                    pageOperateListener.setFuduTips("请选择结束句", 0);
                                }
                            }

                        } else if (mConfig.getFuDuRange().size() == 0) {
                            //选定起始句
                            ReadManager.getInstance(context).setFuDuPositon(ReadPageViewGroup.this.position + startPage, tempIndex);

                            //重画矩形
                            setFuDuLocation();
                            invalidate();
                            if (pageOperateListener != null) {
                                pageOperateListener.setFuduTips("请选择结束句", 0);
                            }
                        }
                    }
                }
            });
            // Fully transparent but still clickable; what the user sees are the frames drawn in
            // onDraw.
            buttons[i].setAlpha(0f);
            this.addView(buttons[i]);
        }
    }

    private void playSound(int playIndex) {
        // The field is set first because the parameter shadows it, and later steps read the field.
        this.playIndex = playIndex;
        ReadModeConfig config = ReadManager.getInstance(context).getConfig();
        // 播放情况1出现在复读模式中
        if (config.getMode() == 3) {
            //复读模式中按退出则return
            if (!config.isFuduFlag()) {
                if (pageOperateListener != null) {
                    pageOperateListener.TurnPage();
                }
                return;
            }
            //判断是在范围外播放,当前页小于复读起始页
            if (this.startPage + this.position < config.getFuDuRange().get(0).getPage()) {
                config.setFuduFlag(false);
                if (pageOperateListener != null) {
                    pageOperateListener.TurnPage();
                }
                return;
            }
            // 判断是在范围外播放,当前页大于复读结束页
            if (this.startPage + this.position > config.getFuDuRange().get(1).getPage()) {
                config.setFuduFlag(false);
                if (pageOperateListener != null) {
                    pageOperateListener.TurnPage();
                }
                return;
            }
            // 相等时再成立,是否是起始页以及是否在起始录音项把握播放的结束
            if (this.startPage + this.position == config.getFuDuRange().get(0).getPage()
                    && playIndex < config.getFuDuRange().get(0).getIndex()) {
                this.playIndex = config.getFuDuRange().get(0).getIndex();
            }
            if (pageOperateListener != null) {
                // Page touches are blocked while repeat plays; stop() turns them back on.
                pageOperateListener.setPageTouchable(false);
            }
        } else {
            //控制播放的时候，播放按钮由播放图标变为暂停图标
            if (pageOperateListener != null) {
                pageOperateListener.changePlayBtnState(true);
            }
        }

        DialogButtonConfig child = null;
        // -1 selects the first sentence, so playback with nothing selected starts at the top of
        // the page.
        if (this.playIndex == -1) {
            this.playIndex = 0;
            child = configs.get(0);
        } else {
            child = configs.get(this.playIndex);
        }
        // Redraws so the red highlight moves to the new sentence.
        invalidate();
        // Stops any current sound before the next file starts.
        MediaPlayerUtil.stop();
        //解密配置文件
        String path = AppCipher.getDecryptedPath("diandu", Util.sharePreGet(context, "currCoursePath") + child.getSoundFilePath(), pchkey);

        MediaPlayerUtil.playFromSdCard(context, path);
        // Installed after playback starts; the listener decides what plays next when this sound
        // ends.
        setCompletionListener(config);
        if (pageOperateListener != null) {
            // Passes the sentence id, not the index, for the translation display.
            pageOperateListener.displayTranslate(child.getId());
        }
    }

    /**
     * 添加结束监听事件
     */
    void setCompletionListener(final ReadModeConfig config) {
        // Schedules the next step when a sound ends; the mode is read from the config captured
        // when playSound ran.
        MediaPlayerUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared first so this completion is handled only once.
                MediaPlayerUtil.setOnCompletionListener(null);
                //点读过程中, 如果播放的时候是点读, modle模式会改变，后面播放延时就不准确
                if (ReadManager.getInstance(context).getConfig().getIsTouchButton()) {
                    ReadManager.getInstance(context).setISTouchButton(false);
                } else {
                    if (config.getMode() == 1) {
                        //重复播放当前语音
                        runnablePlay = new Runnable() {

                            @Override
                            public void run() {
                                playSound(playIndex);
                            }
                        };
                        // Repeats the same sentence after 300 ms.
                        handler.postDelayed(runnablePlay, 300);
                    } else if (config.getMode() == 2 || config.getMode() == 4) {
                        //顺序播放下一句，播完本页则翻页
                        runnablePlay = new Runnable() {

                            @Override
                            public void run() {
                                // Advances until the last index, then resets to -1 and turns the
                                // page, e.g. with 5 sentences index 4 leads to a page turn.
                                if (playIndex < configs.size() - 1) {
                                    playIndex++;
                                    playSound(playIndex);
                                } else {
                                    playIndex = -1;
                                    if (pageOperateListener != null) {
                                        pageOperateListener.TurnPage();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(runnablePlay, 1000);
                    } else if (config.getMode() == 3) {
                        //复读模式，在复读范围内安排播放下一句
                        runnablePlay = new Runnable() {

                            @Override
                            public void run() {
                                // Before the range's end page, play to the end of this page; on
                                // the end page, stop after the end index.
                                if (ReadPageViewGroup.this.position + startPage < config.getFuDuRange().get(1).getPage()) {
                                    if (playIndex < configs.size() - 1) {
                                        playIndex++;
                                        playSound(playIndex);
                                    } else {
                                        playIndex = -1;
                                        if (pageOperateListener != null) {
                                            pageOperateListener.TurnPage();
                                        }
                                    }
                                } else if (playIndex < config.getFuDuRange().get(1).getIndex()) {
                                    playIndex++;
                                    playSound(playIndex);
                                } else {
                                    playIndex = -1;
                                    if (pageOperateListener != null) {
                                        pageOperateListener.TurnPage();
                                    }
                                }

                            }
                        };
                        handler.postDelayed(runnablePlay, 1000);
                    }
                }
            }
        });
    }

    /**
     * 调用该方法播放语音
     *
     * @param isPlayNextPage 是否由翻页后继续播放, 为true时延时播放, 无音频时翻到下一页
     */
    public void playModes(boolean isPlayNextPage) {
        // An empty page shows a toast on a direct request, but turns the page during continuous
        // play.
        if (configs == null || configs.size() == 0) {
            if (!isPlayNextPage) {
                Toast.makeText(context, "此页没有可以播放的音频~", Toast.LENGTH_SHORT).show();
                if (pageOperateListener != null)
                    pageOperateListener.onInterrupt();
            } else {
                if (pageOperateListener != null) {
                    pageOperateListener.TurnPage();
                }
            }
        } else {
            // After a page turn playback starts with a 500 ms delay.
            if (isPlayNextPage) {
                runnablePlay = new Runnable() {
                    @Override
                    public void run() {
                        playSound(playIndex);
                    }
                };
                handler.postDelayed(runnablePlay, 500);
            } else {
                playSound(playIndex);
            }
        }
    }

    /**
     * 停止播放
     *
     */
    public void stop() {
        //停止播放
        MediaPlayerUtil.stop();
        // Cancels the pending next step so the chain does not restart after stopping.
        handler.removeCallbacks(runnablePlay);
        // Restores page touch, which playSound blocked in repeat mode.
        if (ReadManager.getInstance(context).getConfig().getMode() == 3) {
            if (pageOperateListener != null) {
                pageOperateListener.setPageTouchable(true);
            }
        }
    }

    /**
     * 视图显示大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = this.getChildCount();
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 每UI自定义面板与图片实际大小比例系数
        widthScale = mDrawableWidht / stanardWidth;
        heightScale = mDrawableHeight / stanardHeight;
        setMeasuredDimension((int) layoutWidth, (int) layoutHeight);

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            // 等比例缩放
            int svgWidth = (int) (configs.get(i).getWidth() * widthScale * mScaleX);
            int svgHeight = (int) (configs.get(i).getHeight() * heightScale * mScaleY);
            // The layout params are replaced on every measure, so zoom changes resize the buttons.
            child.setLayoutParams(new LayoutParams(svgWidth, svgHeight));
            //测量子视图
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    //加载子视图左上角位置，仅限一级子视图
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);

            // 加载子视图的左上角位置坐标按照实际视图计算 且单画点击区域
            int svgLeft = (int) (configs.get(i).getcX() * widthScale * mScaleX);
            int svgTop = (int) (configs.get(i).getcY() * heightScale * mScaleY);
            child.layout((int) mDx + svgLeft, (int) mDy + svgTop, svgLeft + child.getMeasuredWidth() + (int) mDx,
                    svgTop + child.getMeasuredHeight() + (int) mDy);
        }
    }

    /**
     * 画复读跟读框
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        ReadModeConfig config = ReadManager.getInstance(context).getConfig();
        // 画复读框
        if (config.getMode() == 3 && config.getFuDuRange() != null) {
            paint.setColor(getResources().getColor(R.color.color_dialo));
            paint.setStrokeWidth(4);

            for (int i = 0; i < rectFs.size(); i++) {
                // widthScale serves as the corner radius, so corners grow with the image's
                // resolution.
                canvas.drawRoundRect(rectFs.get(i), widthScale, widthScale, paint);
            }
        }
        // 逐句\跟读范围画一下选中范围
        if (config.getMode() != 3 && playIndex != -1) {
            paint.setStrokeWidth(3);
            paint.setColor(Color.RED);
            DialogButtonConfig btnConfig = configs.get(playIndex);
            // 等比例缩放
            float left = btnConfig.getcX() * widthScale * mScaleX + mDx;
            float top = btnConfig.getcY() * heightScale * mScaleY + mDy;
            float right = (btnConfig.getcX() + btnConfig.getWidth()) * widthScale * mScaleX + mDx;
            float bottom = (btnConfig.getcY() + btnConfig.getHeight()) * heightScale * mScaleY + mDy;
            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rectF, widthScale, widthScale, paint);
        }
        // When enabled, every button gets a frame: red for the current sentence, gray for the
        // others.
        if (isDrawAllRect) {
            paint.setStrokeWidth(3);
            for (int i = 0; i < buttons.length; i++) {
                if (i == playIndex) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(Color.GRAY);
                }
                DialogButtonConfig btnConfig = configs.get(i);
                // 等比例缩放
                float left = btnConfig.getcX() * widthScale * mScaleX + mDx;
                float top = btnConfig.getcY() * heightScale * mScaleY + mDy;
                float right = (btnConfig.getcX() + btnConfig.getWidth()) * widthScale * mScaleX + mDx;
                float bottom = (btnConfig.getcY() + btnConfig.getHeight()) * heightScale * mScaleY + mDy;
                RectF rectF = new RectF(left, top, right, bottom);
                canvas.drawRoundRect(rectF, widthScale, widthScale, paint);
            }
        }
    }

    /**
     * 寻找复读起始点位置,以实际点陈宽高来算
     */
    private void setFuDuLocation() {
        // Rebuilt from scratch because zoom and range changes alter every rectangle.
        clearFuDuLocation();
        ReadModeConfig config = ReadManager.getInstance(context).getConfig();
        if (config.getMode() == 3 && config.getFuDuRange() != null) {
            for (int i = 0; i < config.getFuDuRange().size(); i++) {
                int rPage = config.getFuDuRange().get(i).getPage();
                int rIndex = config.getFuDuRange().get(i).getIndex();
                // 是否在本页
                if (rPage == position + startPage && rIndex < configs.size() && rIndex >= 0) {
                    DialogButtonConfig btnConfig = configs.get(rIndex);

                    // Grown by 2 pixels on each side so the repeat frame sits just outside the
                    // button's own frame.
                    float left = btnConfig.getcX() * widthScale * mScaleX + mDx - 2;
                    float top = btnConfig.getcY() * heightScale * mScaleY + mDy - 2;
                    float right = (btnConfig.getcX() + btnConfig.getWidth()) * widthScale * mScaleX + mDx + 2;
                    float bottom = (btnConfig.getcY() + btnConfig.getHeight()) * heightScale * mScaleY + mDy + 2;
                    RectF rectF = new RectF(left, top, right, bottom);
                    rectFs.add(rectF);
                }
            }

        }
    }

    public void clearFuDuLocation() {
        if (rectFs != null) {
            rectFs.clear();
        }
    }

    /**
     * 设置定位点
     *
     * @param playIndex
     */
    public void setPlayIndex(int playIndex) {
        // Only stores the index; it takes effect on the next playSound or redraw.
        this.playIndex = playIndex;
    }

    @Override
    public void OnScaleChanged(ZoomImageView mImageView, Matrix matrix) {
        // Android Matrix values 0 and 4 are the x and y scale, and 2 and 5 are the x and y
        // translation.
        float[] mMatrixValues = new float[9];
        matrix.getValues(mMatrixValues);
        mScaleX = mMatrixValues[0];
        mScaleY = mMatrixValues[4];
        mDx = mMatrixValues[2];
        mDy = mMatrixValues[5];
        // The repeat rectangles are recomputed before the layout request, so frames and buttons
        // follow the zoom together.
        setFuDuLocation();
        requestLayout();
    }

    /**
     * 切换红色框型配置信息
     **/

    public void setChangeRedRect() {
        // The flag is static, so toggling it here changes every page instance; only this one is
        // redrawn.
        isDrawAllRect = !isDrawAllRect;
        invalidate();
    }

    /**
     * May be null; every call in this class checks for null first.
     */
    private PageOperateListener pageOperateListener;

    /**
     * 页面监听器
     */
    public interface PageOperateListener {
        /**
         * 停止自动滑动
         */
        void onInterrupt();

        /**
         * 滑到下一页
         */
        void TurnPage();

        /**
         * playSound calls this with true when non-repeat playback starts.
         */
        void changePlayBtnState(boolean isPlay);

        void changePlayBtnVisiable(int visibility);

        /**
         * 设置左上角Tips
         *
         * @param value 值
         * @param type  类型
         */
        void setFuduTips(String value, int type);

        void setPurchaseTips();

        /**
         * 设置当前页可点击
         *
         * @param enable 开关
         */
        void setPageTouchable(boolean enable);

        /**
         * 开启中文翻译
         *
         * @param playIndex 当前句子的id
         */
        void displayTranslate(int playIndex);
    }

    /**
     * 设置页面监听器
     *
     * @param pageOperateListener
     */
    public void setPageOperateListener(PageOperateListener pageOperateListener) {
        // Replaces any earlier listener; a null listener disables all callbacks.
        this.pageOperateListener = pageOperateListener;
    }
}
