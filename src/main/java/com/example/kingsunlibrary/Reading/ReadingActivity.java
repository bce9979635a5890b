/*
 * Shows a course's point-read pages in a ViewPager, where pager index plus startPage gives the
 * book page number. A sticky FirstEventMsg, posted by the previous screen or by catalogue clicks
 * here, fills the unit/section state and the trial range, and then the views, adapter and title
 * are built. Playback is handed to the current page's ReadPageViewGroup, found through the
 * adapter's primary item; TurnPage moves pages by ReadModeConfig mode when a page finishes.
 * Non-VIP users are held to pager indexes below the free-trial end, which is computed from the
 * catalogue's MaxUserUinitNum, and going further opens the pay dialog. The static
 * LibMainActivity.catalogue must be set before the event arrives.
 */
package com.example.kingsunlibrary.Reading;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingsunlibrary.Base.BaseActivity;
import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.application.Kingsun;
import com.example.kingsunlibrary.dao.Catalogue;
import com.example.kingsunlibrary.dao.PointreadPageTranslate;
import com.example.kingsunlibrary.eventbus.FirstEventMsg;
import com.example.kingsunlibrary.percent.PerRelativeLayout;
import com.example.kingsunlibrary.utils.DialogUtil;
import com.example.kingsunlibrary.utils.MediaPlayerUtil;
import com.example.kingsunlibrary.utils.PointreadJsonOperate;
import com.example.kingsunlibrary.utils.StatusBarUtils;
import com.example.kingsunlibrary.utils.Util;
import com.peldevia.paypkg.cipher.AppCipher;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 阅读页面
 */

public class ReadingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, ReadPageViewGroup.PageOperateListener, ReadView{
    //适配器
    ReadPageAdapter adapter;
    //ViewPager宿主viewGroup
    ViewPager readingPage;
    //播放模式区域
    PerRelativeLayout mode_layout;
    //目录列表区域
    PerRelativeLayout catalogue_list;
    //返回
    ImageButton ib_back;
    //阅读模式定义
    ReadModes readMode;
    //标题
    TextView title;
    //目录按钮
    ImageButton img_catalog;
    //目录列表
    ReadCatalogueList readCatalogueList;
    //一级目录
    private List<Catalogue.CatalogBean> stairs;
    //当前一级目录对象
    private Catalogue.CatalogBean stair;
    //当前二级目录对象
    private Catalogue.CatalogBean.ConfiglistBean secondary;
    //实体类
    Catalogue catalogue;
    //当前页面
    private ReadPageViewGroup currentPage;
    //翻译控件
    TextView tv_translate;
    //开始页码
    int startPage = 0;
    //结束页码
    int endPage = 0;

    //当前一级目录位置
    private int curStair = 0;
    //当前二级目录位置
    private int currSecondary = 0;
    /**
     * Number of free pages, counted from the first unit's starting page; set in getData and stays
     * 0 when MaxUserUinitNum is 0.
     */
    int freePageEnd = 0;//试读免费到多少页
    /**
     * Passed to every ReadPageAdapter that initialize builds.
     */
    public static String PchKey = "kingsoftdiandu01";
    /**
     * Per-page translation entries read from reciteTranslate.json in the current course folder,
     * looked up by book page in displayTranslate.
     */
    private List<PointreadPageTranslate> pageTranslates;

    /**
     * Set true when initialize opens the pay dialog because the entry page lies past the trial
     * range.
     */
    boolean isFirstGoPay = false;
    /**
     * Activity used as the context for pay dialogs shown from callbacks.
     */
    Activity mActivity;    /******************************************** 生命周期 开始 ***********************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only window and bus setup happens here; the views are found in initialize after the
        // sticky event arrives, so fields such as readingPage and readMode stay null until then.
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.read_main_activity);
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.bg_color_whi)).init();
        mActivity = this;
        Kingsun.addActivity(this);
        //保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registering delivers any sticky FirstEventMsg that was already posted, which runs
        // onMessageEvent at once.
        EventBus.getDefault().register(this);//注册事件
    }

    /**
     * Sticky on the main thread: the last posted message arrives on registration and again on
     * every postSticky from afterClick, and each arrival rebuilds the adapter through initialize.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//（必须）
    public void onMessageEvent(FirstEventMsg event) {
        // getData must run first because initialize reads stair, secondary, startPage and
        // freePageEnd.
        getData(event);//获得传入值
        initialize();//初始化
    }

    private void initialize() {
        //ViewPager宿主超级ViewParent
        readingPage = (ViewPager) findViewById(R.id.rvp_reading_page);
        readingPage.setOnTouchListener(this);
        readingPage.setOffscreenPageLimit(1);//指定缓存页数
        mode_layout = (PerRelativeLayout) findViewById(R.id.mode_layout);
        //阅读模式初始化
        readMode = new ReadModes(this, mode_layout);
        catalogue_list = (PerRelativeLayout) findViewById(R.id.catalogue_list);
        img_catalog = (ImageButton) findViewById(R.id.img_catalog);
        img_catalog.setOnClickListener(this);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        tv_translate = (TextView) findViewById(R.id.tv_translate);
        // Folder comes from the shared preference "currCoursePath".
        String catap = Util.sharePreGet(this, "currCoursePath") + File.separator + "reciteTranslate.json";
        pageTranslates = PointreadJsonOperate.getPageTranslates(catap);
        //从课件中寻找付费节点
        if (secondary == null) {
            if (!catalogue.IsVip) {
                if (freePageEnd < stair.getStartingPage() - startPage) {
                    DialogUtil.createGoPayDialog(this);
                    isFirstGoPay = true;
                }
            }
        } else {
            if (!catalogue.IsVip) {
                if (freePageEnd < secondary.getStartingPage() - startPage) {
                    DialogUtil.createGoPayDialog(this);
                    isFirstGoPay = true;
                }
            }
        }
        Kingsun.addActivity(this);
        title = (TextView) findViewById(R.id.tv_title);
        if (secondary == null) {
            title.setText(stair.getFirstTitle());
        } else {
            title.setText(Util.organizeTitle(stair.getFirstTitle(), secondary.getSecondTitle()));
        }
        //目录显示
        readCatalogueList = new ReadCatalogueList(this, catalogue_list, stairs);
        // Adapter covers book pages startPage through endPage.
        adapter = new ReadPageAdapter(this, startPage, endPage, PchKey);
        readingPage.setAdapter(adapter);
        adapter.setPageOperateListener(this);
        readingPage.setOnPageChangeListener(this);
        // The listener is attached before the jump, so a changed item goes through onPageSelected
        // and its trial check.
        readingPage.setCurrentItem(getCurrPage(), false);
    }

    /**
     * 刷新title
     */
    private void refreshTitleDisplay() {
        //获取标题
        if (secondary == null) {
            title.setText(stair.getFirstTitle());
        } else {
            title.setText(Util.organizeTitle(stair.getFirstTitle(), secondary.getSecondTitle()));
        }
    }
    /**
     * 获取当前页，跳转到目标页
     *
     * @return
     */
    public int getCurrPage() {
        // Example: section start 12 and startPage 4 give pager index 8; without a section, the
        // unit start is used.
        return secondary == null ? stair.getStartingPage() - startPage : secondary.getStartingPage() - startPage;
    }
    private void getData(FirstEventMsg fir) {
        stairs = fir.getStairs();
        stair = fir.getStair();
        secondary = fir.getSecondary();
        startPage = fir.getsPage();
        endPage = fir.getePage();
        //从课件对象中寻找试读范围
        catalogue = LibMainActivity.catalogue;
        // Trial end: add up the section counts unit by unit until the running total passes the
        // limit, then take the start of the first section past the limit. For example, units with
        // 3, 4 and 2 sections and a limit of 5 give count 7 at the second unit, backRec2 2 and
        // indexList 2, so the sixth section's start minus the first unit's start is the free end.
        int MaxUserUinitNum = catalogue.MaxUserUinitNum;
        if (MaxUserUinitNum != 0) {
            int count = 0;//used as calcu
            // If the limit is equal to or above the total number of sections, the loop ends
            // without a break and freePageEnd keeps its previous value.
            for (int i = 0; i < catalogue.getCatalog().size(); i++) {//loop Units
                int listSize = catalogue.getCatalog().get(i).getConfiglist().size();
                count += listSize;
                if (count > MaxUserUinitNum) {//current come here Unit is the last Unit
                    int backRec2 = count - MaxUserUinitNum;// user in back ?(th)rec in this Unit
                    int indexList = listSize - backRec2;
                    freePageEnd = catalogue.getCatalog().get(i).getConfiglist().get(indexList).getStartingPage() - catalogue.getCatalog().get(0).getStartingPage();
                    break;
                }
            }
            // title is still null on the first event, because initialize has not run yet; on later
            // events the title is refreshed here before initialize sets it again.
            if (title != null) {
                //获取标题
                if (secondary == null) {
                    title.setText(stair.getFirstTitle());
                } else {
                    title.setText(Util.organizeTitle(stair.getFirstTitle(), secondary.getSecondTitle()));
                }
            }
        } else {
            freePageEnd = 0;
        }
    }
    @Override
    protected void onDestroy() {
        // Unregister so later sticky posts no longer reach a finished activity; the "diandu"
        // decrypted path is cleared afterwards.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //删除临时文件夹
        AppCipher.clearDecryptedPath("diandu");
    }
    /******************************************** 生命周期 结束 ***********************************************/

    /******************************************** 播放功能 开始 ***********************************************/
    /**
     * 播放、暂停
     *
     * @param isPlay 是否播放
     */
    @Override
    public void playModes(boolean isPlay) {
        // Looked up again on each call because the primary item changes as the user pages.
        currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.playModes(isPlay);
        }
    }

    /**
     * 播放恢复
     */
    @Override
    public void resetPage() {
        if (null == currentPage) {
            currentPage = getCurrentPage();
        }

        if (currentPage != null) {
            // Resets the play index to -1, the same value onPageSelected gives a newly shown page,
            // then clears the repeat marks and redraws.
            currentPage.setPlayIndex(-1);
            currentPage.clearFuDuLocation();
            currentPage.invalidate();
        }
    }
    /**
     * 暂停播放
     */
    @Override
    public void stopCurrent() {
        currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.stop();
        }
    }
    /**
     * 一级目录点击事件
     *
     * @param groupPosition 一级目录位置
     */
    @Override
    public boolean clickCatalogueGroup(int groupPosition) {
        // Only a unit with no sections navigates on a group click; the method returns false either
        // way.
        if (stairs.get(groupPosition).getConfiglist().size() == 0) {
            onInterrupt();
            readCatalogueList.slideOut();
            afterClick(groupPosition, 0, true);
        }
        return false;
    }

    /**
     * 二级目录点击事件
     *
     * @param groupPosition 一级目录位置
     * @param childPosition 二级目录位置
     */
    @Override
    public boolean clickCatalogueChild(int groupPosition, int childPosition) {
        // Playback stops and the list slides away before navigating, because afterClick rebuilds
        // the pager through a new sticky event.
        onInterrupt();
        readCatalogueList.slideOut();
        afterClick(groupPosition, childPosition, false);
        return true;
    }

/********************************************播放功能 结束  ***********************************************/
/******************************************** 控件事件 开始 ***********************************************/

    @Override
    public void translateOnCheckedChanged(boolean isTranslate) {
        if (!isTranslate) {
            tv_translate.setVisibility(View.INVISIBLE);
        } else {
            tv_translate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void canDrawRedBox(boolean is) {
        // The flag is stored in the ReadManager singleton, and the current page is then told to
        // refresh its red rectangle.
        ReadManager.getInstance(this).setDrawRedBox(is);
        // Uses the currentPage field, looking the page up if it has not been set yet.
        if (currentPage == null) {
            currentPage = getCurrentPage();
        }
        if (currentPage != null) {
            currentPage.setChangeRedRect();
        }
    }

    /**
     * 返回当前页面视图组
     *
     * @return
     */
    private ReadPageViewGroup getCurrentPage() {
        // The primary item is a RelativeLayout whose child at index 1 is the page view group; the
        // result is null until the adapter has a primary item.
        RelativeLayout view = (RelativeLayout) adapter.getPrimaryItem();
        if (view != null) {
            ReadPageViewGroup readPageViewGroup = (ReadPageViewGroup) view.getChildAt(1);
            if (readPageViewGroup != null) {
                return readPageViewGroup;
            }

        }
        return null;
    }

    @Override
    public void onInterrupt() {
        // readMode is null before initialize runs, so this does nothing then; otherwise it
        // deselects the play button and stops the current page.
        if (readMode != null) {
            if (readMode.getPlay() != null) {
                readMode.getPlay().setSelected(false);
            }
            stopCurrent();//停止时恢复
        }
    }

    /**
     * 当前页播放完后，根据播放模式翻页
     */
    @Override
    public void TurnPage() {
        //单元课件页开始
        int csPage, cePage;
        // Bounds come from curStair and currSecondary, which setCurrentIndexs keeps matched to the
        // visible page.
        if (stairs.get(curStair).getConfiglist() == null || stairs.get(curStair).getConfiglist().size() <= 0) {
            csPage = stairs.get(curStair).getStartingPage();
            cePage = stairs.get(curStair).getEndingPage();
        } else {
            csPage = stairs.get(curStair).getConfiglist().get(currSecondary).getStartingPage();
            cePage = stairs.get(curStair).getConfiglist().get(currSecondary).getEndingPage();
        }

        ReadModeConfig config = ReadManager.getInstance(this).getConfig();
        if (config.getMode() == 2) {//当前目录内循环
            // At or past the section end, go back by the section length. For example, cs 10, ce 13
            // and startPage 2: index 11 is page 13, so the pager goes to 11 - 3 = 8, which is page
            // 10.
            if (readingPage.getCurrentItem() + startPage >= cePage) {
                readingPage.setCurrentItem(readingPage.getCurrentItem() - (cePage - csPage));
            } else {
                // Move to the next page only inside the trial range; otherwise stop and show the
                // pay dialog.
                if (checkPositionPermission(readingPage.getCurrentItem() + 1)) {
                    readingPage.setCurrentItem(readingPage.getCurrentItem() + 1);
                } else {
                    readMode.getPlay().setSelected(false);//停止播放
                    setPurchaseTips();
                }
            }
        } else if (config.getMode() == 3) {//复读
            // On the first pass, jump to the start page of the repeat range (entry 0) and set the
            // flag; after that, at or past the end page (entry 1) go back by the range length,
            // else move to the next page.
            if (!config.isFuduFlag()) {//如果不是复读段,就跳到开始的地方
                int page = config.getFuDuRange().get(0).getPage() - startPage;
                if (readingPage.getCurrentItem() <= page) {
                    readingPage.setCurrentItem(page);
                }else {
                    readingPage.setCurrentItem(page);
                }
                config.setFuduFlag(true);
            } else if (readingPage.getCurrentItem() + startPage >= config.getFuDuRange().get(1).getPage()) {
                readingPage.setCurrentItem(readingPage.getCurrentItem() - (config.getFuDuRange().get(1).getPage() - config.getFuDuRange().get(0).getPage()));
            } else {
                readingPage.setCurrentItem(readingPage.getCurrentItem() + 1);
            }
            // Playback restarts on currentPage while the play button stays selected.
            if (readMode.getPlay().isSelected()) {
                currentPage.playModes(true);
            }
        } else if (config.getMode() == 4) {//顺序播放到最后一页
            // Sequential mode stops at endPage and also stops at the trial limit, showing the pay
            // dialog.
            if (readingPage.getCurrentItem() + startPage >= endPage) {
                readMode.getPlay().setSelected(false);//停止播放
            } else if (checkPositionPermission(readingPage.getCurrentItem() + 1)) {
                readingPage.setCurrentItem(readingPage.getCurrentItem() + 1);
            } else {
                readMode.getPlay().setSelected(false);//停止播放
                setPurchaseTips();
            }
        } else if (config.getMode() == 1) {
            // Mode 1 plays a single page, so playback just stops.
            readMode.getPlay().setSelected(false);//停止播放
        }
    }

    private boolean checkPositionPermission(int position) {
        // position is a pager index. For example, freePageEnd 10 allows indexes 0 to 9 for non-VIP
        // users.
        return catalogue.IsVip || getFreePageEnd() > position;
    }
/******************************************** 控件事件 结束 ***********************************************/
    @Override
    public void changePlayBtnState(boolean canPlay) {

    }
    @Override
    public void changePlayBtnVisiable(int visible) {
    }
    @Override
    public void setPageTouchable(boolean touchable) {
    }

    /**
     * 传入段落翻译
     *
     * @param index
     */
    @Override
    public void displayTranslate(int index) {
        // index is 1-based, while the translation list is 0-based.
        int ind = index - 1;
        int page = readingPage.getCurrentItem() + startPage;
        if (pageTranslates != null) {
            // The lookup uses a probe object built from the book page; -1 leaves the text
            // unchanged, and an index outside the list clears it.
            int indexOfOne = pageTranslates.indexOf(new PointreadPageTranslate(page));
            if (indexOfOne != -1) {//获取到需要翻译
                if (pageTranslates.get(indexOfOne).getReciteTranslates() != null && ind < pageTranslates.get(indexOfOne).getReciteTranslates().size()) {
                    String text = pageTranslates.get(indexOfOne).getReciteTranslates().get(ind).getChineseText();
                    tv_translate.setText(text);
                } else {
                    tv_translate.setText("");
                }
            }
        }
    }

    @Override
    public void setFuduTips(String tip, int max) {
        readMode.setFuduTips(tip, max);
    }

    @Override
    public void setPurchaseTips() {
        DialogUtil.createGoPayDialog(mActivity);
    }

    /**
     * 根据页码设置当前一级目录、二级目录
     *
     * @param position
     */
    private void setCurrentIndexs(int position) {
        if (stairs != null) {
            // Maps the pager position to a book page and scans every unit. A unit without sections
            // matches on its own range; otherwise each section range is checked.
            int pos = position + startPage;
            for (int i = 0; i < stairs.size(); i++) {
                Catalogue.CatalogBean catalogBean = stairs.get(i);
                if (catalogBean.getConfiglist() == null || catalogBean.getConfiglist().size() <= 0) {
                    if (pos <= catalogBean.getEndingPage() && pos >= catalogBean.getStartingPage()) {
                        curStair = i;
                        stair = catalogBean;
                        secondary = null;
                    }
                } else {
                    for (int j = 0; j < catalogBean.getConfiglist().size(); j++) {
                        Catalogue.CatalogBean.ConfiglistBean configlistBean = catalogBean.getConfiglist().get(j);
                        if (pos <= configlistBean.getEndingPage() && pos >= configlistBean.getStartingPage()) {
                            curStair = i;
                            currSecondary = j;
                            stair = catalogBean;
                            secondary = configlistBean;
                            // This break only leaves the section loop, so the outer loop keeps
                            // scanning and a later match wins; when nothing matches, the previous
                            // unit and section stay.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击目录后，阅读界面变化
     *
     * @param stair
     * @param currStair
     */
    private void afterClick(int stair, int currStair, boolean isUnit) {
        // Parameter stair is the unit index and currStair the section index. A unit offset is
        // measured from the first unit's start, while a section offset is measured from startPage.
        if (!catalogue.IsVip) {
            //是否在免费范围内
            if (isUnit) {
                if (getFreePageEnd() < stairs.get(stair).getStartingPage() - stairs.get(0).getStartingPage()) {//超出试读范围,弹升级窗口
                    DialogUtil.createGoPayDialog(mActivity);
                    return;
                }
            } else {
                if (getFreePageEnd() < stairs.get(stair).getConfiglist().get(currStair).getStartingPage() - startPage) {//超出试读范围,弹升级窗口
                    DialogUtil.createGoPayDialog(mActivity);
                    return;
                }
            }
        }
        // The indexes are stored here even though the sticky post below rebuilds the pager through
        // onMessageEvent.
        this.curStair = stair;
        this.currSecondary = currStair;
        //发起eventbus到阅读界面，进行显示
        FirstEventMsg firstEventMsg = new FirstEventMsg();
        // sPage is the first unit's start, so pager index 0 stays on that page after the rebuild.
        firstEventMsg.setsPage(stairs.get(0).getStartingPage());
        firstEventMsg.setePage(endPage);
        firstEventMsg.setStair(stairs.get(stair));
        if (isUnit) {
            firstEventMsg.setSecondary(null);
        } else {
            firstEventMsg.setSecondary(stairs.get(stair).getConfiglist().get(currStair));
        }

        firstEventMsg.setStairs(stairs);
        EventBus.getDefault().postSticky(firstEventMsg);
    }

    /**
     *获取试读的最后一页
     * @return
     */
    public int getFreePageEnd() {
        // Same computation as in getData, but kept in a local and read from the static catalogue
        // on each call; it returns 0 when the limit is 0 or is never passed.
        int freePageEnd = 0;//试读免费到多少页
        int MaxUserUinitNum = LibMainActivity.catalogue.MaxUserUinitNum;
        if (MaxUserUinitNum != 0) {
            int count = 0;//used as calcu
            for (int i = 0; i < LibMainActivity.catalogue.getCatalog().size(); i++) {//loop Units
                int listSize = LibMainActivity.catalogue.getCatalog().get(i).getConfiglist().size();
                count += listSize;
                if (count > MaxUserUinitNum) {//current come here Unit is the last Unit
                    int backRec2 = count - MaxUserUinitNum;// user in back ?(th)rec in this Unit
                    int indexList = listSize - backRec2;
                    freePageEnd = LibMainActivity.catalogue.getCatalog().get(i).getConfiglist().get(indexList).getStartingPage() - LibMainActivity.catalogue.getCatalog().get(0).getStartingPage();
                    break;
                }
            }
        }
        return freePageEnd;
    }

/*****************点击事件*****************************/
    /**
     * 手机按键事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the media player and page playback before finishing; other keys return false
        // without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MediaPlayerUtil.stop();
            onInterrupt();//中断播放
            finish();
            return true;
        }
        return false;
    }
    /**
     * 页面控件事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_catalog) {
            readCatalogueList.slideIn();
        } else if (v.getId() == R.id.ib_back) {
            MediaPlayerUtil.stop();
            onInterrupt();//中断播放
            finish();
        }


    }
    /**
     * ViewPager页面切换
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**
     * ViewPager页面切换
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // For non-VIP users, indexes at or past freePageEnd are blocked and the pager returns to
        // the last free index. For example, with freePageEnd 10, position 10 goes back to 9, and
        // that nested call comes here again and passes.
        if (position > freePageEnd - 1 && !LibMainActivity.catalogue.IsVip) {
            setPurchaseTips();
            onInterrupt();
            readingPage.setCurrentItem(freePageEnd - 1);
        } else {
            // Title and playback are updated to the newly selected page; if play is selected, it
            // continues on the new page.
            setCurrentIndexs(position);//获取当前页码
            refreshTitleDisplay();//刷新标题
            currentPage = getCurrentPage();
            if (currentPage != null) {
                currentPage.setPlayIndex(-1);
                if (readMode.getPlay().isSelected()) {
                    currentPage.playModes(true);
                }
            }
            //刷新页面
            readingPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentPage().invalidate();
                }
            }, 400);
        }
    }
    /**
     * ViewPager页面切换
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * 触摸监听
     * @param v
     * @param event
     * @return
     */
    float downX, downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A horizontal move over 100 pixels counts as a swipe and stops playback;
                // returning false lets the ViewPager still handle the paging.
                if (Math.abs(event.getX() - downX) > 100) {
                    onInterrupt();
                }
                break;
        }
        return false;
    }

}
