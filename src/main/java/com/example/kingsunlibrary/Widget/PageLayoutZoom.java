/*
 * Overlays a zoomable page image with one clickable SimpleDraweeView per area config and reads
 * those areas aloud. Each area's size and position are computed from its config in 747x1046 base
 * units. They are scaled by the image drawable's real size and by the zoom matrix delivered
 * through OnScaleChanged. A tap goes to onAreaClick, which either plays the area's decrypted sound
 * or records the start or end of a repeat range, depending on ReadingZoomActivity.four_mode and
 * the static flags. The playback methods stop current audio, set index and install a MediaPlayer
 * completion listener that advances index or sends Handler messages to the host. setConfigs must
 * run before the first measure or draw, because it creates the buttons array and captures the
 * drawable size.
 */
package com.example.kingsunlibrary.Widget;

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
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.kingsunlibrary.LibMain.bean.DialogButtonConfig;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.ReadingZoomActivity.ReadingZoomActivity;
import com.example.kingsunlibrary.utils.AnimationUtil;
import com.example.kingsunlibrary.utils.HandlerStrings;
import com.example.kingsunlibrary.utils.MediaPlayerUtil;
import com.example.kingsunlibrary.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;
import com.peldevia.paypkg.cipher.AppCipher;

import java.util.ArrayList;
import java.util.List;

/**
 * onDraw allocates a Paint and RectF objects on every pass, which is the lint warning this
 * annotation silences.
 */
@SuppressLint("DrawAllocation")
public class PageLayoutZoom extends ViewGroup implements ZoomImageView.OnScaleChangeListener {
    private final String TAG = "PageLayout";

    /* 组件数组 */
    private SimpleDraweeView[] buttons;
    /* 组件List */
    private List<DialogButtonConfig> configs = new ArrayList<DialogButtonConfig>();

    /* index==点读位置, tag_FUdu==复读标志位, removeAll==移除背景框标志位, forSingle=点读标识位, showEndPopupWindow=显示完成标志位, fuduState=复读状态, red_state==点读和复读背景框颜色*/
    public static int index = 0;
    /**
     * These flags are static, so every instance and the host activity share them. index is also
     * static and chooses which area onDraw frames in red; -1 frames none. tag_FUdu only becomes
     * true inside onDraw, when the green repeat-start frame is drawn. It switches onAreaClick from
     * choosing a start to the end, reselect and play branches.
     */
    public static boolean tag_FUdu = false, removeAll = false, forSingle = false, showEndPopupWindow = true, fuduState = false, red_state = true;
    /* FirstOrCurrentPage==是否是当前页标识位(复读时，第一次进某页时为false) */
    public static boolean FirstOrCurrentPage = true;
    /* choose_again_kaishi==选择复读开始标识位, choose_again_jieshu==选择复读结束标识位 */
    public static boolean choose_again_kaishi = false, choose_again_jieshu = false;
    /* currentToread（查漏补缺点读时使用） */
    public static boolean currentToread = false;
    /* choose_red_show=复读开始点读了一遍标识位,redOrblue==是否有OCR文件 */
    public static boolean choose_red_show = true, redOrblue = true;

    /* 宽度、高度缩放倍数、View宽度、高度 */
    private float widthScale = 1, heightScale = 1, layoutWidth = 0, layoutHeight = 0;

    /* firPos==首版点读位置, endPos==续版点读位置 */
    public static int firPos = -1, endPos = -1;
    /**
     * fuduReading overwrites these on each call, and onAreaClick also writes firstPosition and
     * endPosition; -1 means not set yet.
     */
    public int firstPosition = -1, endPosition = -1, currentFUDUpage = -1, firstFuDuPage = -1, endFuDuPage = -1;
    private int currentPagge = -1, startPage = -1, mTag = -1;
    private Handler handler;
    public DialogButtonConfig firstdialogConfig, endDialogButtonConfig;
    /**
     * Cursor for autoReading: it is used whenever index is 0 or below, moves up by one after each
     * finished area, and returns to 0 after the last one.
     */
    private int lastIndex = 0;

    /**
     * pchkey is refreshed from ReadingZoomActivity.PchKey on every initialize and is the key
     * passed to AppCipher.getDecryptedPath; newImgPath holds the last path decrypted by oneRead.
     */
    private String newImgPath, pchkey;
    private Context context;


    /**
     * Returning false means the group never consumes a touch itself. Taps that hit an area button
     * are handled by that child, and any other touch is left to views behind this group in its
     * parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public PageLayoutZoom(Context context) {
        super(context);
        this.context = context;
        // ViewGroup skips onDraw by default; without this the area frames would never be painted.
        setWillNotDraw(false);
        setOnClickListener(null);
    }

    public PageLayoutZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
        setOnClickListener(null);
    }

    /**
     * 设置布局参数列表
     *
     * @param configs
     * @param handler
     * @param firPos  首页复读开始位置
     * @param endPos  首页复读结束位置
     * @param page    当前页
     */
    public void setConfigs(List<DialogButtonConfig> configs, Handler handler, int firPos, int endPos, int page, int statPage, ZoomImageView iv) {
        // Intrinsic drawable size is stored for onMeasure, which divides it by the 747x1046 base
        // to get widthScale and heightScale. Example: a 1494-pixel-wide drawable gives widthScale
        // 2.
        Drawable d = iv.getDrawable();
        mDrawableWidht = d.getIntrinsicWidth();
        mDrawableHeight = d.getIntrinsicHeight();


        // From here on every matrix change on the image view calls OnScaleChanged. Until the first
        // call, mScaleX, mScaleY, mDx and mDy keep their default 0, so areas measure and draw with
        // zero size.
        iv.setOnScaleChangeListener(this);
        // The list is copied, and buttons is sized from the same list, so button i always matches
        // configs.get(i).
        this.configs = new ArrayList<DialogButtonConfig>(configs);
        this.handler = handler;
        buttons = new SimpleDraweeView[configs.size()];
        currentPagge = page;
        startPage = statPage;
        // firPos and endPos are static, so this assignment also affects every other instance;
        // onDraw uses them to pick the green start and end areas.
        this.firPos = firPos;
        this.endPos = endPos;
        // The children are rebuilt first so that requestLayout measures the new buttons at the
        // current scale.
        initialize();
        requestLayout();
    }

    /**
     * 判断区域是否在复读范围内
     */
    private boolean yunei(int position, int page, int first, int end, int firstPostion, int endPosition) {
        // Only position is read from the arguments; the page range and area bounds come from
        // ReadingZoomActivity's statics. Boundary pages use strict comparisons. Example: start
        // page 3 area 2, end page 5 area 4: on page 3, area 2 gives false and area 3 gives true;
        // on page 4 every area gives true; on page 5, area 4 gives false.
        boolean state = true;
        //在首页和尾页之间
        if (ReadingZoomActivity.position >= ReadingZoomActivity.firstFuDuPage && ReadingZoomActivity.position <= ReadingZoomActivity.endFuDuPage) {
            //首页和尾页是同一页
            if (ReadingZoomActivity.position == ReadingZoomActivity.firstFuDuPage && ReadingZoomActivity.position == ReadingZoomActivity.endFuDuPage) {
                if (position > ReadingZoomActivity.firstPosition && position < ReadingZoomActivity.endPosition) {
                    state = true;
                } else {
                    state = false;
                }
            } else if (ReadingZoomActivity.position == ReadingZoomActivity.firstFuDuPage && ReadingZoomActivity.position < ReadingZoomActivity.endFuDuPage) {   //在首页，但不是尾页
                if (position > ReadingZoomActivity.firstPosition) {
                    state = true;
                } else {
                    state = false;
                }
            } else if (ReadingZoomActivity.position > ReadingZoomActivity.firstFuDuPage && ReadingZoomActivity.position == ReadingZoomActivity.endFuDuPage) {
                if (position < ReadingZoomActivity.endPosition) {
                    state = true;
                } else {
                    state = false;
                }
            }
        } else {
            state = false;
        }

        return state;
    }


    /**
     * 不为首页的第一个位置，返回false
     */
    private boolean noFrontFirstPosition(int position) {
        // Gives true when the repeat start page comes before the current page, or is the current
        // page and the area is at or after the start area. Example: start page 2 area 3: on page
        // 2, area 3 gives true and area 1 gives false. An unset start page of -1 passes the first
        // test for any page 0 or above.
        boolean state = false;
        if (ReadingZoomActivity.firstFuDuPage < ReadingZoomActivity.position) {
            state = true;
        } else if (ReadingZoomActivity.firstFuDuPage != -1 && ReadingZoomActivity.firstFuDuPage == ReadingZoomActivity.position) {
            if (position > ReadingZoomActivity.firstPosition || position == ReadingZoomActivity.firstPosition) {
                state = true;
            } else {
                state = false;
            }

        }
        return state;
    }

    // 初始化按钮组件
    private void initialize() {
        // removeAllViews lets this run many times, from removeFrame and from the completion
        // listeners, without stacking duplicate children; each run creates fresh buttons.
        removeAllViews();
        pchkey = ReadingZoomActivity.PchKey;
        for (int i = 0; i < buttons.length; i++) {
            DialogButtonConfig dbc = configs.get(i);
            buttons[i] = new SimpleDraweeView(context);
            // A final copy of the loop counter, so each listener reports its own area and not the
            // counter's last value.
            final int tempIndex = i;
            buttons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAreaClick(tempIndex);
                    // This runs after onAreaClick, so it overrides any index set there, for
                    // example the 0 set when the repeat end is chosen.
                    index = tempIndex;
                    invalidate();
                }
            });
            addView(buttons[i]);
        }

    }

    /**
     * 单页和复读点读一次
     */
    public void oneRead(final int tempIndex, final DialogButtonConfig tempConfig) {
        // The host is messaged and the current audio stopped before anything else. removeFrame
        // resets index to -1 and rebuilds the children, so index has to be set after it.
        handler.sendEmptyMessage(HandlerStrings.INTERRUPT_READING_ALL_PAGE);
        handler.sendEmptyMessage(HandlerStrings.ONCE_PAGE_FUDU);
        MediaPlayerUtil.stop();
        removeFrame();  //移除背景框
        index = tempIndex;
        setBorderLine(tempConfig, tempConfig);
        zoomInArea();
        playIndexPosition(index);
        String sound = tempConfig.getSoundFilePath();
        String currCoursePath = Util.sharePreGet(context, "currCoursePath");
        // The config holds a relative sound path. It is prefixed with the course folder stored in
        // shared preferences, then turned by AppCipher into a playable path using pchkey.
        newImgPath = AppCipher.getDecryptedPath("DianDu", currCoursePath + sound, pchkey);
        MediaPlayerUtil.playFromSdCard(context, newImgPath);
        // On completion the player is reset and the children rebuilt with index restored, so the
        // red frame stays on the area that was just read.
        MediaPlayerUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                resetArea();
                MediaPlayerUtil.getInstance().reset();
                handler.sendEmptyMessage(HandlerStrings.INTERRUPT_READING_ALL_PAGE);
                index = tempIndex;
                initialize();
            }
        });
    }

    /**
     * 单页和四种模式（点读、复读、续读、自动）
     */
    public void repeatOrsingle(final int tempIndex, final DialogButtonConfig tempConfig) {
        // Unlike oneRead, this does not rebuild the children: removeFrame2 only requests a redraw,
        // and index stays on the tapped area.
        MediaPlayerUtil.stop();
        handler.sendEmptyMessage(HandlerStrings.INTERRUPT_READING_ALL_PAGE);
        index = tempIndex;
        setBorderLine(tempConfig, tempConfig);
        removeFrame2();
        zoomInArea();
        playIndexPosition(index);
        String sound = tempConfig.getSoundFilePath();
        String cuurpath = Util.sharePreGet(context, "currCoursePath");
        String paths = AppCipher.getDecryptedPath("diandu", cuurpath + sound, pchkey);
        MediaPlayerUtil.playFromSdCard(context, paths);
        // In mode 2 the completion listener starts the same area again, so it repeats until
        // another call replaces the listener or stops playback. In other modes completion sets
        // index to -1, which clears the red frame.
        if (2 == ReadingZoomActivity.four_mode) {
            MediaPlayerUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetArea();
                    repeatOrsingle(tempIndex, tempConfig);
                }
            });
        } else {
            MediaPlayerUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetArea();
                    index = -1;
                    initialize();
                }
            });
        }
    }

    /**
     * 自动点读
     */
    public void autoReading() {
        // A page without areas asks the host to turn the page at once.
        if (configs.size() == 0) {
            handler.sendEmptyMessage(HandlerStrings.READING_TURN_PAGE);
        } else {
            // Both 0 and -1 fall back to lastIndex, so reading resumes at the cursor. Example:
            // after area 2 ends, lastIndex and index are 3, and the next call plays area 3.
            if (index <= 0) {
                index = lastIndex;
            }
            currentToread = true;
            zoomInArea();
            playIndexPosition(index);
            String sound = configs.get(index).getSoundFilePath();
            String cuurpath = Util.sharePreGet(context, "currCoursePath");
            String paths = AppCipher.getDecryptedPath("diandu", cuurpath + sound, pchkey);
            MediaPlayerUtil.playFromSdCard(context, paths);
            MediaPlayerUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Before the last area, AUTO_READING_ALL_PAGE is posted one second later and
                    // both cursors move on. Example with 4 areas: after area 3 the cursor returns
                    // to 0, frames are cleared and READING_TURN_PAGE is sent.
                    if (index < configs.size() - 1) {
                        handler.sendEmptyMessageDelayed(HandlerStrings.AUTO_READING_ALL_PAGE, 1000);
                        lastIndex++;
                        index = lastIndex;
                    } else {
                        //如果读完一遍的话，走这
                        lastIndex = 0;
                        removeFrame();  //移除背景框
                        handler.sendEmptyMessage(HandlerStrings.READING_TURN_PAGE);
                    }
                    currentToread = false;
                    /**
                     * 恢复正常UI
                     * **/
                    resetArea();
                }
            });
        }
    }

    /**
     * 续读
     *
     * @param firstPosition  首页首区域，没有设置过为-1
     * @param endPosition    续页最后区域，没有设置过为-1
     * @param firstFuDuPage  复读首页,没有设置过为-1
     * @param endFuDuPage    复读续页,没有设置过为-1
     * @param currentFUDUpage 当前页
     */
    public void fuduReading(int firstPosition, int endPosition, int firstFuDuPage, int endFuDuPage, int currentFUDUpage) {
        // The arguments are stored on the instance. The completion listener reads the captured
        // parameters, which hold the same values.
        this.firstPosition = firstPosition;
        this.endPosition = endPosition;
        this.firstFuDuPage = firstFuDuPage;
        this.endFuDuPage = endFuDuPage;
        this.currentFUDUpage = currentFUDUpage;
        if (configs.size() == 0) {
            handler.sendEmptyMessage(HandlerStrings.FUDU_TURN_PAGE);
        } else {
            // The start page is matched against ReadingZoomActivity.firstFuDuPage, not the
            // argument; a position of -1 is skipped so configs.get is never called with -1.
            if (currentFUDUpage == ReadingZoomActivity.firstFuDuPage) {
                if (firstPosition != -1) {
                    firstdialogConfig = configs.get(firstPosition);
                }
            }
            if (currentFUDUpage == endFuDuPage) {
                if (endPosition != -1) {
                    endDialogButtonConfig = configs.get(endPosition);
                }
            }
            // On the start page, reading may not begin before the chosen start area; on other
            // pages index is clamped to 0. Example: firstPosition 2 and index 0 give index 2 and
            // setBorderLine(null, area 2); index 4 gives setBorderLine(area 3, area 4).
            if (currentFUDUpage == ReadingZoomActivity.firstFuDuPage) {
                if (index <= firstPosition) {
                    index = firstPosition;
                    setBorderLine(null, configs.get(index));
                } else {
                    setBorderLine(configs.get(index - 1), configs.get(index));
                }
            } else {
                if (index <= 0) {
                    index = 0;
                    setBorderLine(null, configs.get(index));
                } else {
                    setBorderLine(configs.get(index - 1), configs.get(index));
                }
            }
            currentToread = true;
            zoomInArea();
            playIndexPosition(index);
            String sound = configs.get(index).getSoundFilePath();
            String cuurpath = Util.sharePreGet(context, "currCoursePath");
            String paths = AppCipher.getDecryptedPath("diandu", cuurpath + sound, pchkey);
            MediaPlayerUtil.playFromSdCard(context, paths);
            MediaPlayerUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetArea();
                    // On the end page, reading stops after endPosition inclusive and
                    // FUDU_TURN_PAGE is sent at once. Other pages run to their last area and send
                    // it after one second. Example: with endPosition 3, areas 0 to 3 play, then
                    // the page turns.
                    if (currentFUDUpage == endFuDuPage) {
                        if (index < endPosition) {
                            index++;
                            handler.sendEmptyMessageDelayed(HandlerStrings.AUTO_READING_FUDU_AREA, 1000);
                        } else {
                            index = 0;
                            removeFrame();
                            handler.sendEmptyMessage(HandlerStrings.FUDU_TURN_PAGE);
                        }
                    } else {
                        if (index < configs.size() - 1) {
                            index++;
                            handler.sendEmptyMessageDelayed(HandlerStrings.AUTO_READING_FUDU_AREA, 1000);
                        } else {
                            //如果读完一遍的话，走这
                            lastIndex = 0;
                            index = 0;
                            removeFrame();  //移除背景框
                            handler.sendEmptyMessageDelayed(HandlerStrings.FUDU_TURN_PAGE, 1000);
                        }
                    }
                    currentToread = false;
                }
            });
        }
    }

    //移除边框
    public void removeFrame() {
        // Besides clearing index, initialize replaces every button with a new one.
        index = -1;    //改变此标记，然后在onDraw中绘制时根据此标记绘制边框
        initialize();
    }

    //重绘边框
    public void removeFrame2() {
        // Only redraws; index and the child buttons are left as they are.
        postInvalidate();
    }

    /**
     * Any mode other than 3 plays the area. In mode 3, a tap before tag_FUdu is set records the
     * repeat start (last branch). After that, taps reselect the start or end, play once, or set
     * the end.
     */
    private void onAreaClick(int tempIndex) {
        DialogButtonConfig config = configs.get(tempIndex);
        if (3 != ReadingZoomActivity.four_mode) {   //不是复读模式
            repeatOrsingle(tempIndex, config);
        } else if (3 == ReadingZoomActivity.four_mode && true == tag_FUdu) {  //续读开始
            // Tapping the current start area again arms reselection. It stops audio and pending
            // advance messages, clears frames and shows a tip; the next tap is handled by the
            // choose_again_kaishi branch.
            if (ReadingZoomActivity.firstFuDuPage == ReadingZoomActivity.position && ReadingZoomActivity.firstPosition == tempIndex && choose_again_kaishi == false) {  //选择重复
                choose_again_kaishi = true;
                handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
                MediaPlayerUtil.stop();
                handler.removeMessages(HandlerStrings.AUTO_READING_FUDU_AREA);
                removeFrame();
                handler.sendEmptyMessage(HandlerStrings.INTERRUPT_READING_ALL_PAGE);
                Toast toast = Toast.makeText(context, R.string.select_again_tips, Toast.LENGTH_SHORT);
                toast.show();
            } else if (choose_again_kaishi) {
                // With no end page set, any tap becomes the new start. Once an end exists, the
                // start must come before it. Example: end page 5 area 4: on page 5, area 4 is
                // refused and area 3 is accepted.
                if (ReadingZoomActivity.endFuDuPage == -1) {
                    ReadingZoomActivity.firstFuDuPage = ReadingZoomActivity.position;
                    ReadingZoomActivity.firstPosition = tempIndex;
                    firstdialogConfig = config;
                    setBorderLine(config, config);
                    choose_again_kaishi = false;
                } else if (ReadingZoomActivity.endFuDuPage != -1) {
                    Toast toast;
                    if (ReadingZoomActivity.position > ReadingZoomActivity.endFuDuPage) {
                        toast = Toast.makeText(context, R.string.beginnoend, Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (ReadingZoomActivity.position == ReadingZoomActivity.endFuDuPage && tempIndex >= ReadingZoomActivity.endPosition) {
                        toast = Toast.makeText(context, R.string.beginnoend, Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        ReadingZoomActivity.firstFuDuPage = ReadingZoomActivity.position;
                        ReadingZoomActivity.firstPosition = tempIndex;
                        firstdialogConfig = config;
                        ReadingZoomActivity.firstdialogConfig = config;
                        setBorderLine(config, config);
                        choose_again_kaishi = false;
                    }
                }
            } else if (ReadingZoomActivity.endFuDuPage == ReadingZoomActivity.position && ReadingZoomActivity.endPosition == tempIndex && choose_again_jieshu == false) {
                choose_again_jieshu = true;
                handler.removeMessages(HandlerStrings.READING_TURN_PAGE);
                MediaPlayerUtil.stop();
                handler.removeMessages(HandlerStrings.AUTO_READING_FUDU_AREA);
                removeFrame();
                handler.sendEmptyMessage(HandlerStrings.INTERRUPT_READING_ALL_PAGE);
                Toast toast = Toast.makeText(context, R.string.select_end_again, Toast.LENGTH_SHORT);
                toast.show();
            } else if (choose_again_jieshu) {   //重新选择复读结束位置
                Toast mtoast;
                // A new end must come after the start: an earlier page, or the same page at or
                // before the start area, is refused. Example: start page 2 area 3: on page 2, area
                // 3 is refused and area 4 is accepted.
                if (ReadingZoomActivity.position < ReadingZoomActivity.firstFuDuPage) {
                    mtoast = Toast.makeText(context, R.string.endnobeforebegin, Toast.LENGTH_SHORT);
                    mtoast.show();
                } else if (ReadingZoomActivity.position == ReadingZoomActivity.firstFuDuPage && tempIndex <= ReadingZoomActivity.firstPosition) {
                    mtoast = Toast.makeText(context, R.string.endnobeforebegin, Toast.LENGTH_SHORT);
                    mtoast.show();
                } else {
                    ReadingZoomActivity.endFuDuPage = ReadingZoomActivity.position;
                    ReadingZoomActivity.endPosition = tempIndex;
                    endDialogButtonConfig = config;
                    ReadingZoomActivity.endDialogButtonConfig = config;
                    setBorderLine(config, config);
                    choose_again_jieshu = false;
                }


            } else {
                boolean yynei = yunei(tempIndex, currentFUDUpage, firstFuDuPage, endFuDuPage, firstPosition, endPosition);
                // If either bound is still -1, the range test is skipped and the tap goes on to
                // the end-selection logic below.
                if (ReadingZoomActivity.firstPosition != -1 && ReadingZoomActivity.endPosition != -1 && !(yynei)) { //没在点读范围,走点读模式
                    repeatOrsingle(tempIndex, config);
                } else {
                    //只有选择首页首区域，之后的区域都不能选中
                    //不为首页的第一个位置，返回false
                    boolean bSFirst = noFrontFirstPosition(tempIndex);
                    if (bSFirst) {
                        // While fuduState is true, a tap at or after the start plays that area
                        // once. Otherwise the tap becomes the repeat end: the host gets
                        // REMENBER_SECOND_POSITION with the area index and config, and fuduState
                        // is set.
                        if (fuduState) {     //正在复读模式，不能走复读再次复读
                            FirstOrCurrentPage = false;   //非首次进该页，点读次数不算在次数之内
                            oneRead(tempIndex, config);
                        } else {
                            Message message = new Message();
                            message.what = HandlerStrings.REMENBER_SECOND_POSITION;
                            message.arg1 = tempIndex;
                            message.obj = config;
                            handler.sendMessage(message);
                            endPosition = tempIndex;
                            index = 0;
                            endDialogButtonConfig = config;
                            setBorderLine(config, config);
                            fuduState = true;
                            red_state = true;

                        }
                    } else {
                        Toast toast = Toast.makeText(context, R.string.endnobeforebegin, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        } else if (3 == ReadingZoomActivity.four_mode && false == tag_FUdu) {  //复读开始标志位，初始为false
            // Records the repeat start: the host gets the area index in arg1, and the area is
            // framed. tag_FUdu stays false here until onDraw sees firstdialogConfig on
            // ReadingZoomActivity.firstFuDuPage.
            Message message = new Message();
            message.what = HandlerStrings.REMENBER_FIRST_POSITION;
            message.arg1 = tempIndex;
            firstPosition = tempIndex;
            index = firstPosition;
            handler.sendMessage(message);
            setBorderLine(config, config);
            firstdialogConfig = config;
            red_state = false;
        }
    }


    /**
     * 重置不动参数
     */
    public void reset() {
        // Clears the shared red-frame index and the autoReading cursor; the buttons and configs
        // stay as they are.
        index = -1;
        lastIndex = 0;
    }

    //图片缩放倍数
    private float mScaleX, mScaleY;
    /**
     * Translation taken from the zoom matrix, in pixels; onLayout and onDraw add it after scaling.
     */
    private float mDx, mDy;

    //图片宽度、高度
    private int mDrawableWidht;
    /**
     * Captured in setConfigs; onMeasure divides these by the 747x1046 base.
     */
    private int mDrawableHeight;
    //基本参数
    private final float stanardWidth = 747, stanardHeight = 1046;

    /**
     * The container always takes the full spec size, whatever the mode. Each child is sized as
     * config size x (drawable/base) x zoom scale, truncated to int. Example: width 100, drawable
     * 1494 (widthScale 2) and zoom 0.5 give 100 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        Log.i(TAG, "the size of this ViewGroup is ----> " + count);

        //获得容器的测量模式以及尺寸
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.i(TAG, "**** specSize_Widht " + layoutWidth + " * specSize_Heigth   *****" + layoutHeight);
        //计算位置放大倍数
        widthScale = mDrawableWidht / stanardWidth;
        heightScale = mDrawableHeight / stanardHeight;
        /*
         * 设置容器的大小
          */
        setMeasuredDimension((int) layoutWidth, (int) layoutHeight);

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            int chidWidht = (int) (configs.get(i).getWidth() * widthScale * mScaleX);
            int chidhHeight = (int) (configs.get(i).getHeight() * heightScale * mScaleY);
            child.setLayoutParams(new LayoutParams(chidWidht, chidhHeight));
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Each child sits at its scaled config offset plus the matrix translation, the same formula
     * onDraw uses, so frames and tap targets line up. Children are matched to configs by index,
     * which initialize guarantees by adding them in order.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i(TAG, "**** onLayout start ****");
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cX = (int) (configs.get(i).getcX() * widthScale * mScaleX);
            int cY = (int) (configs.get(i).getcY() * heightScale * mScaleY);
            Log.i(TAG, "**** MeasuredWidth ****" + child.getMeasuredWidth());
            Log.i(TAG, "**** MeasuredHeight ****" + child.getMeasuredHeight());
            child.layout((int) mDx + cX, (int) mDy + cY, (int) mDx + cX + child.getMeasuredWidth(), (int) mDy + cY + child.getMeasuredHeight());
        }

    }

    /**
     * Areas are drawn as rounded rectangles: gray, or transparent when redOrblue is false, and red
     * for the area at index. Green start and end frames are drawn last, with a thicker stroke, so
     * they cover the others. Stroke width and corner radius follow widthScale, not the zoom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2 * widthScale);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);

        for (int i = 0; i < buttons.length; i++) {
            DialogButtonConfig dbc = configs.get(i);
            if (redOrblue) {
                //画灰色的框
                paint.setColor(Color.GRAY);
            } else {
                //画透明的框
                paint.setColor(Color.TRANSPARENT);
            }
            if (index == i) {
                paint.setColor(Color.RED);
            }
            float left = dbc.getcX() * widthScale * mScaleX + mDx;
            float top = dbc.getcY() * heightScale * mScaleY + mDy;
            float right = (dbc.getcX() + dbc.getWidth()) * widthScale * mScaleX + mDx;
            float bottom = (dbc.getcY() + dbc.getHeight()) * heightScale * mScaleY + mDy;
            // 矩形
            RectF rect = new RectF(left, top, right, bottom);
            float rx = 15 * widthScale;
            float ry = 15 * widthScale;
            canvas.drawRoundRect(rect, rx, ry, paint);
        }
        // firPos and endPos are only used when set and within this page's areas; otherwise the
        // configs kept from earlier calls stay.
        if (firPos != -1 && firPos < configs.size()) {
            firstdialogConfig = configs.get(firPos);
        }
        if (endPos != -1 && endPos < configs.size()) {
            endDialogButtonConfig = configs.get(endPos);
        }
        if (firstdialogConfig != null && (3 == ReadingZoomActivity.four_mode) && ReadingZoomActivity.firstFuDuPage == ReadingZoomActivity.position) {
            paint.setStrokeWidth(3 * widthScale);
            paint.setColor(Color.GREEN);
            // Drawing the start frame is the only place tag_FUdu becomes true, so the change takes
            // effect on the first draw after a start is chosen.
            tag_FUdu = true;
            float left = firstdialogConfig.getcX() * widthScale * mScaleX + mDx;
            float top = firstdialogConfig.getcY() * heightScale * mScaleY + mDy;
            float right = (firstdialogConfig.getcX() + firstdialogConfig.getWidth()) * widthScale * mScaleX + mDx;
            float bottom = (firstdialogConfig.getcY() + firstdialogConfig.getHeight()) * heightScale * mScaleY + mDy;
            RectF rect = new RectF(left, top, right, bottom);
            float rx = 15 * widthScale;
            float ry = 15 * widthScale;
            canvas.drawRoundRect(rect, rx, ry, paint);
        }
        if (endDialogButtonConfig != null && (3 == ReadingZoomActivity.four_mode) && ReadingZoomActivity.endFuDuPage == ReadingZoomActivity.position) {
            paint.setStrokeWidth(3 * widthScale);
            paint.setColor(Color.GREEN);
            float left = endDialogButtonConfig.getcX() * widthScale * mScaleX + mDx;
            float top = endDialogButtonConfig.getcY() * heightScale * mScaleY + mDy;
            float right = (endDialogButtonConfig.getcX() + endDialogButtonConfig.getWidth()) * widthScale * mScaleX + mDx;
            float bottom = (endDialogButtonConfig.getcY() + endDialogButtonConfig.getHeight()) * heightScale * mScaleY + mDy;
            RectF rect = new RectF(left, top, right, bottom);
            float rx = 15 * widthScale;
            float ry = 15 * widthScale;
            canvas.drawRoundRect(rect, rx, ry, paint);
        }
    }

    public void setButtonBorderLine(int position) {
        // onDraw paints the area at index with the red frame.
        index = position;
        postInvalidate();
    }


    public void zoomInArea() {
    }

    //还原区域
    private void resetArea() {
        // Only buttons in the selected state are animated back, using the base scales without the
        // zoom.
        for (int i = 0; i < buttons.length; i++) {
            DialogButtonConfig config = configs.get(i);
            if (buttons[i].isSelected()) {
                //还原View
                AnimationUtil.setDianduAreaZoomOut(buttons[i], config, widthScale, heightScale);
            }
        }
    }

    /**
     * 单句点读
     */
    public void danju() {
        // An empty page asks the host for the next page. With index -1 nothing plays, which is
        // also how the loop below ends.
        if (configs.size() <= 0) {
            handler.sendEmptyMessage(HandlerStrings.NEXT_PAGE_FUDU);
            removeFrame();
        } else {
            if (index != -1) {
                MediaPlayerUtil.stop();
                handler.sendEmptyMessage(HandlerStrings.TO_START_DUJUFUDU);
                setBorderLine(configs.get(index), configs.get(index));
                zoomInArea();
                playIndexPosition(index);
                String sound = configs.get(index).getSoundFilePath();
                String cuurpath = Util.sharePreGet(context, "currCoursePath");
                String paths = AppCipher.getDecryptedPath("diandu", cuurpath + sound, pchkey);
                MediaPlayerUtil.playFromSdCard(context, paths);
                // Completion calls danju again, so the same area keeps repeating until index
                // becomes -1 or the listener is replaced.
                MediaPlayerUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        resetArea();
                        danju();
                    }
                });
            }
        }
    }

    /**
     * The start rectangle from setBorderLine, in config units, or the full layout size in pixels
     * when no start config was given.
     */
    private float borderStartX = 0, borderStartY = 0, borderStartWidth = 0, borderStartHeight = 0;


    //设置边框
    private void setBorderLine(DialogButtonConfig startConfig, DialogButtonConfig endConfig) {

        // endConfig is always dereferenced and must not be null; the frame rectangle uses the
        // drawable scale only, without zoom or translation.
        if (startConfig == null) {
            borderStartX = 0;
            borderStartY = 0;
            borderStartWidth = layoutWidth;
            borderStartHeight = layoutHeight;
        } else {
            borderStartX = startConfig.getcX();
            borderStartY = startConfig.getcY();
            borderStartWidth = startConfig.getWidth();
            borderStartHeight = startConfig.getHeight();
        }
        frameLeft = endConfig.getcX() * widthScale;
        frameTop = endConfig.getcY() * heightScale;
        frameRight = (endConfig.getcX() + endConfig.getWidth()) * widthScale;
        frameBottom = (endConfig.getcY() + endConfig.getHeight()) * heightScale;
        postInvalidate();
    }

    //边框的参数
    private float frameLeft, frameTop, frameRight, frameBottom;

    /**
     * Only scale and translation are read from the 3x3 matrix. Example: scale 2 and translate -100
     * put an area at cX 10 (widthScale 1) at left 10x1x2-100 = -80. requestLayout re-measures the
     * children at the new scale.
     */
    @Override
    public void OnScaleChanged(ZoomImageView view, Matrix newMarix) {
        float values[] = new float[9];
        newMarix.getValues(values);
        //缩放倍数
        mScaleX = values[Matrix.MSCALE_X];
        mScaleY = values[Matrix.MSCALE_Y];
        //平移量
        mDx = values[Matrix.MTRANS_X];
        mDy = values[Matrix.MTRANS_Y];
        requestLayout();
    }


    /**翻译文字用来点读**/
    public void playIndexPosition(int pos){
        // The area index is passed to the translation listener each time an area starts playing;
        // with no listener set this does nothing.
        if (mTranslateText != null){
            mTranslateText.doShowPosition(pos);
        }

    }

    TranslateText mTranslateText;
    public void setTranslateText(TranslateText translateText){
        mTranslateText =translateText;
    }

    public static float mSpeed = 0.7f;

    /**
     * The callback set through setTranslateText; it receives the index of each area as its audio
     * starts.
     */
    public interface TranslateText{
        public void doShowPosition(int pos);
    }


}
