/*
 * Lays tappable Buttons over one book page, placing each one from the page coordinates of its
 * entity scaled by scale and shifted by the offsets, and handles every tap by the BookInfoState
 * stored in the button's R.id.type tag. Setters supply the entity lists, lookup maps, UpdateUnit
 * and PageEventListener before the view is attached. onAttachedToWindow then adds the sun menu
 * buttons first and the entity buttons for BookContentActivity.bookState after them, and
 * refreshEntityButtons replaces only the entity range. Taps and speech reading first check
 * download state through BookDownloader, and fall back to a download sheet or a module check with
 * a progress dialog. Speech reading walks speechEntities through playSpeechFrom, using
 * speechPosition, playingSequence and playbackToken, compared against the SpeechConfig cached in
 * AppSession, to decide which entity plays next on the shared MediaPlayer.
 */
package com.galveren.flippedjxb.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galveren.flippedjxb.activity.BookContentActivity;
import com.galveren.flippedjxb.bean.WordNodeEntity;
import com.galveren.flippedjxb.listener.PageEventListener;
import com.galveren.flippedjxb.dialog.ActionSheetDialog;
import com.galveren.flippedjxb.dialog.LanguageDialog;
import com.galveren.flippedjxb.dialog.WordDialog;
import com.galveren.flippedjxb.popup.MenuPopupWindow;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.bean.bookxml.BaseAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.ClickReadAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.FanyiAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.MenuAttriEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.MenuItemAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.SpeechReadEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.WordAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.YyzsAttrEntity;
import com.galveren.flippedjxb.sdk.model.SpeechConfig;
import com.galveren.flippedjxb.sdk.model.UpdateUnit;
import com.galveren.flippedjxb.sdk.data.BookInfoState;
import com.galveren.flippedjxb.sdk.data.SpeechReadMode;
import com.galveren.flippedjxb.sdk.media.MusicPlayer;
import com.galveren.flippedjxb.sdk.manager.AppSession;
import com.galveren.flippedjxb.sdk.manager.BookDownloader;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.ienglish.speech.view.htmltextview.HtmlTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.Text;

public class BookInfoRelativeLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Page-to-view mapping used by addEntityButton: a coordinate c becomes ScreenMetrics.toPx(c *
     * scale + offset), and a size s becomes ScreenMetrics.toPx(s * scale).
     */
    private float scale;
    private float offsetX;
    private float offsetY;
    /**
     * Number of sun menu buttons, incremented in addEntityButton's fallback branch; those buttons
     * hold child indices 0 to viewStart - 1, so entity buttons begin at index viewStart.
     */
    private int viewStart;
    /**
     * Number of entity buttons added by addEntityButtons; with viewStart it gives the child range
     * that refreshEntityButtons removes.
     */
    private int viewCount;
    /**
     * Keyed by the menu's index in menuEntities, the same value stored as the sun button's
     * R.id.position tag. Only menus that kept at least one item get an entry, so keys can have
     * gaps.
     */
    private SparseArray<ArrayList<MenuItemAttrEntity>> menuItemsByPosition = new SparseArray<>();
    private ArrayList<MenuAttriEntity> menuEntities;
    private ArrayList<WordAttrEntity> wordEntities;
    private ArrayList<YyzsAttrEntity> languageEntities;
    private ArrayList<ClickReadAttrEntity> clickReadEntities;
    private ArrayList<FanyiAttrEntity> translateEntities;
    /**
     * Translation text keyed by the cid that addEntityButton stores as the untagged tag of a
     * FanyiAttrEntity button.
     */
    private Map<String, String> translationMap;
    /**
     * Keyed by YyzsAttrEntity cid; onClick uses an entry only when it has exactly two non-null
     * strings.
     */
    private Map<String, String[]> languageMap;
    /**
     * Recreated on every attach and removed from handler on detach.
     */
    PendingRunnable pendingRunnable;
    PageEventListener pageListener;
    ProgressDialog progressDialog;
    UpdateUnit unit;
    ArrayList<SpeechReadEntity> speechEntities;
    /**
     * Sequence number of the entity last started, or -1 after a restart so that no entity matches.
     * addEntityButton highlights the speech buttons whose sequence equals it, and playSpeechFrom
     * skips entities that share it.
     */
    int playingSequence = 0;
    /**
     * Index into speechEntities of the entity to play or last played.
     */
    int speechPosition = 0;
    /**
     * Session id copied from speechConfig when playback starts; playSpeechFrom skips same-sequence
     * entities only while the config still has this id.
     */
    int playbackToken = 0;
    /**
     * Must be true, along with the other conditions in playSpeechFrom, before an entity that
     * shares the playing sequence is skipped.
     */
    boolean speechActive = false;
    /**
     * The sun button with the smallest top margin, popped up by showFirstMenu.
     */
    private View topSunView;
    Handler handler = new BookInfoHandler(this);
    // 语音模式的相关配置
    SpeechConfig speechConfig;
    /**
     * The single translation popup currently added as a child of this layout, if any.
     */
    View popupView;
    private MenuPopupWindow menuPopup;
    Context context;

    /**
     * Each constructor only keeps the context; entity data arrives later through the setters.
     */
    public BookInfoRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BookInfoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BookInfoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 缩放
     *
     * @param scale   缩放比例
     * @param offsetX 横向偏移
     * @param offsetY 纵向偏移
     */
    public void setScaleAndOffset(float scale, float offsetX, float offsetY) {
        // addEntityButton reads these values when it sizes each button, so they must be set before
        // attach or before refreshEntityButtons; buttons that already exist keep their old
        // geometry.
        this.scale = scale;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    /**
     * 设置menu的元素列表
     *
     * @param entities 列表
     */
    public void setMenuItemList(ArrayList<MenuAttriEntity> entities) {
        // Read only by buildMenuItems, which runs on an attach where the layout has no children.
        menuEntities = entities;
    }

    /**
     * 设置词汇点击元素列表
     *
     * @param entities 列表
     */
    public void setWordAttrEntityArrayList(ArrayList<WordAttrEntity> entities) {
        // The entity lists are read by addEntityButtons, so a new list shows up only on the first
        // attach or after refreshEntityButtons.
        wordEntities = entities;
    }

    /**
     * 设置语言助手点击元素列表
     *
     * @param entities 列表
     */
    public void setYyzsAttrEntityArrayList(ArrayList<YyzsAttrEntity> entities) {
        languageEntities = entities;
    }

    /**
     * 设置点读点击元素列表
     *
     * @param entities 列表
     */
    public void setClickReadAttrEntity(ArrayList<ClickReadAttrEntity> entities) {
        clickReadEntities = entities;
    }

    /**
     * 设置翻译点击元素列表
     *
     * @param entities 列表
     */
    public void setFanyiAttrEntityArrayList(ArrayList<FanyiAttrEntity> entities) {
        this.translateEntities = entities;
    }

    /**
     * 翻译点击map
     *
     * @param map map
     */
    public void setTranslationMap(Map<String, String> map) {
        this.translationMap = map;
    }

    /**
     * 语言助手点击map
     *
     * @param map map
     */
    public void setLanguageMap(Map<String, String[]> map) {
        this.languageMap = map;
    }

    /**
     * 设置事件监听器
     *
     * @param listener 事件监听器
     */
    public void setUpdateListener(PageEventListener listener) {
        pageListener = listener;
    }

    /**
     * 设置课文点击列表
     *
     * @param entities 列表
     */
    public void setSpeechReadEntityArrayList(ArrayList<SpeechReadEntity> entities) {
        // The R.id.position tag on each speech button is an index into this list; playSpeechFrom
        // and onClick index it with that value.
        speechEntities = entities;
    }

    /**
     * 设置unit实体
     *
     * @param unitEntity unit实体
     */
    public void setConfig(UpdateUnit unitEntity) {
        // Nearly every path reads this: module name, book id and root path. buildMenuItems and
        // onClick dereference it, so it must be set before attach and before any tap.
        unit = unitEntity;
    }

    /**
     * 设置起始点位
     */
    public void setSpeechReadPosition(int position) {
        // Starting index used by startSpeechRead, except when repeat mode resets it.
        speechPosition = position;
    }

    /**
     * 设置当前段落
     */
    public void setSpeechReadNum(int num) {
        // Buttons whose sequence equals this value get the highlight color the next time the
        // buttons are built.
        playingSequence = num;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Order matters. Menu buttons must be added before entity buttons so they occupy child
        // indices 0 to viewStart - 1 and the range removed by refreshEntityButtons holds only
        // entity buttons. A later attach keeps the buttons the view has.
        if (getChildCount() == 0) {
            buildMenuItems();
            addEntityButtons();
        }
        // A fresh runnable per attach, because onDetachedFromWindow removes the previous one's
        // callbacks.
        pendingRunnable = new PendingRunnable();
        // 语音播放模式参数
        speechConfig = (SpeechConfig) AppSession.getInstance().getCacheMap().get("speech");
    }

    /**
     * 重新添加元素按钮
     */
    public void refreshEntityButtons() {
        // The popup was added after the entity buttons. Removing it first means the new buttons
        // added below follow directly after the old range, and the next removeViews range stays
        // made up of entity buttons only.
        dismissTranslation();
        // For example, with 3 sun buttons and 5 entity buttons this removes children 3 to 7 and
        // leaves the sun buttons in place.
        removeViews(viewStart, viewCount);
        // Reset before addEntityButtons counts the new buttons again.
        viewCount = 0;
        addEntityButtons();
    }

    /**
     * 添加元素按钮
     */
    private void addEntityButtons() {
        // The static bookState of the activity chooses one entity list. Each added button raises
        // viewCount by one, and in the named cases a null list adds nothing.
        switch (BookContentActivity.bookState) {
            case CLICKREAD:
                if (clickReadEntities != null) {
                    Iterator<ClickReadAttrEntity> localIteratorClickRead = clickReadEntities.iterator();
                    while (localIteratorClickRead.hasNext()) {
                        viewCount += 1;
                        addEntityButton(localIteratorClickRead.next(), 0);
                    }
                }
                break;
            case TRANSLATE:
                if (translateEntities != null) {
                    Iterator<FanyiAttrEntity> localIteratorFanyi = translateEntities.iterator();
                    while (localIteratorFanyi.hasNext()) {
                        viewCount += 1;
                        addEntityButton(localIteratorFanyi.next(),0);
                    }
                }
                break;
            case WORD:
                if (wordEntities != null) {
                    Iterator<WordAttrEntity> localIteratorWOrd = wordEntities.iterator();
                    while (localIteratorWOrd.hasNext()) {
                        viewCount += 1;
                        addEntityButton(localIteratorWOrd.next(),0);

                    }
                }
                break;
            case LANGUAGE:
                if (languageEntities != null) {
                    Iterator<YyzsAttrEntity> localIteratorYyzs = languageEntities.iterator();
                    while (localIteratorYyzs.hasNext()) {
                        viewCount += 1;
                        addEntityButton(localIteratorYyzs.next(),0);
                    }
                }
                break;
            case CONCATEREADE:
                if (speechEntities != null) {
                    // Speech buttons get their list index as position, so a tap maps back to
                    // speechEntities; the other types pass 0.
                    for (int i = 0; i < speechEntities.size(); i++) {
                        viewCount += 1;
                        addEntityButton(speechEntities.get(i), i);
                    }
                }
                break;
            default:
                // Any other state falls back to the click-read buttons.
                Iterator<ClickReadAttrEntity> clickReadIterator = clickReadEntities.iterator();
                while (clickReadIterator.hasNext()) {
                    viewCount += 1;
                    addEntityButton(clickReadIterator.next(),0);
                }
        }
    }

    /**
     * 新增单个元素按钮
     *
     * @param entity 元素
     * @param position            元素位置
     */
    public void addEntityButton(BaseAttrEntity entity, int position) {
        Button button = new Button(context);
        // Example: width 200 at scale 0.5 gives ScreenMetrics.toPx(100); x 100 with offsetX 20
        // gives a left margin of ScreenMetrics.toPx(70).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenMetrics.toPx(entity.getWidth() * scale), ScreenMetrics.toPx(entity.getHeight() * scale));
        layoutParams.setMargins(ScreenMetrics.toPx(entity.getX() * scale + offsetX), ScreenMetrics.toPx(entity.getY() * scale + offsetY), -255, -255);
        button.setLayoutParams(layoutParams);
        // The branch depends on the runtime type of the entity. Each branch sets the R.id.type tag
        // that onClick switches on.
        if ((entity instanceof ClickReadAttrEntity)) {
            button.setTag(R.id.type, BookInfoState.CLICKREAD);
            button.setTag(R.id.text, ((ClickReadAttrEntity) entity).getText());
            button.setBackgroundColor(Color.parseColor("#6644A6FF"));
            button.setOnClickListener(this);
        } else if ((entity instanceof FanyiAttrEntity)) {
            button.setBackgroundColor(Color.parseColor("#6646cbc9"));
            // The cid goes in the untagged slot, and onClick reads it with getTag() to look up
            // translationMap; the YyzsAttrEntity branch does the same for languageMap.
            button.setTag(((FanyiAttrEntity) entity).getCid());
            button.setTag(R.id.type, BookInfoState.TRANSLATE);
            button.setOnClickListener(this);
        } else if ((entity instanceof YyzsAttrEntity)) {
            button.setTag(R.id.type, BookInfoState.LANGUAGE);
            button.setTag(((YyzsAttrEntity) entity).getCid());
            button.setBackgroundColor(Color.parseColor("#66c400fd"));
            button.setOnClickListener(this);
        } else if ((entity instanceof WordAttrEntity)) {
            button.setTag(R.id.type, BookInfoState.WORD);
            button.setTag(R.id.text, ((WordAttrEntity) entity).getText());
            button.setBackgroundColor(Color.parseColor("#66fdd300"));
            button.setOnClickListener(this);
        } else if ((entity instanceof SpeechReadEntity)) {
            // Speech buttons carry everything a tap needs: the mp3 path, list position, cid and
            // translation.
            button.setTag(R.id.text, ((SpeechReadEntity) entity).getMp3());
            button.setTag(R.id.type, BookInfoState.CONCATEREADE);
            button.setTag(R.id.position, Integer.valueOf(position));
            button.setTag(R.id.cid, ((SpeechReadEntity) entity).getCid());
            button.setTag(R.id.translate, ((SpeechReadEntity) entity).getTranslate());
            // The highlight moves only when the buttons are rebuilt, for example by
            // refreshEntityButtons.
            if (((SpeechReadEntity) entity).getSequenced() == playingSequence) {
                button.setBackgroundColor(Color.parseColor("#66FF7777"));
            } else {
                button.setBackgroundColor(Color.parseColor("#463f36ea"));
            }
            button.setOnClickListener(this);
        } else {
            // Any other entity becomes a sun button; in this code that is a MenuAttriEntity from
            // buildMenuItems, and position is its menu index.
            button.setTag(R.id.type, BookInfoState.SUN);
            button.setTag(R.id.position, Integer.valueOf(position));
            viewStart += 1;
            button.setBackgroundResource(R.drawable.ienglish_sun);
            if (topSunView == null) {
                topSunView = button;
            } else {
                // A sun with a strictly smaller top margin replaces the current top, so on a tie
                // the first one added stays.
                if (layoutParams.topMargin < ((RelativeLayout.LayoutParams) topSunView.getLayoutParams()).topMargin) {
                    topSunView = button;
                }
            }
            button.setOnClickListener(this);
        }
        // Raw page coordinates and sizes, unscaled, are kept as tags next to the scaled layout
        // params.
        button.setTag(R.id.x, Integer.valueOf(entity.getX()));
        button.setTag(R.id.y, Integer.valueOf(entity.getY()));
        button.setTag(R.id.width, Integer.valueOf(entity.getWidth()));
        button.setTag(R.id.height, Integer.valueOf(entity.getHeight()));
        addView(button);
    }

    /**
     * 首次加载时弹出最上方的menu
     */
    public void showFirstMenu() {
        // The static flag is set here, so later calls on this or any other instance do nothing
        // while it stays true.
        if (!BookContentActivity.dataLoaded && topSunView != null) {
            BookContentActivity.dataLoaded = true;
            showMenuPopup(topSunView);
        }
    }

    /**
     * 构造menu 数据源列表
     */
    private void buildMenuItems() {
        // A null menu list adds no sun buttons, which leaves viewStart at 0.
        if (menuEntities == null) {
            return;
        }
        for (int index = 0; index < menuEntities.size(); index++) {
            MenuAttriEntity menuAttr = menuEntities.get(index);
            ArrayList<MenuItemAttrEntity> menuItems = new ArrayList<MenuItemAttrEntity>();
            // Only menus whose item list is present and holds at least one accepted action get a
            // button.
            if(menuAttr.getMenuItemList() != null){
            for (Iterator<MenuItemAttrEntity> localIterator = menuAttr.getMenuItemList().iterator(); localIterator.hasNext();) {
                MenuItemAttrEntity menuItem = localIterator.next();
                // Accepted: PlayAudio, FollowRead, Read, RolePlay and ShowText; PlayFlash only
                // when the name is "播放动画"; Recite only when its file path does not contain
                // "words".
                if ((menuItem.getAction().equals("PlayAudio"))  //播放声音
                        || ((menuItem.getAction().equals("PlayFlash")) && (menuItem.getName().equals("播放动画")))  // 播放动画
                        || ((menuItem.getAction().equals("PlayFlash")) && (menuItem.getName().equals("导教")) && ("3".equals("4")))  // 导教
                        || (menuItem.getAction().equals("FollowRead"))  // 跟读
                        || (menuItem.getAction().equals("Read")) // 朗读
                        || (menuItem.getAction().equals("RolePlay")) // 角色扮演
                        || ((menuItem.getAction().equals("Recite"))&&(!menuItem.getFile().contains("words"))) // 背诵
                        || (menuItem.getAction().equals("ShowText"))) {  // 显示文本
                    // Each kept item is stamped with the unit's module name, which is why unit
                    // must be set before attach.
                    menuItem.setModule_name(unit.getModuleName());
                    menuItems.add(menuItem);
                }
            }
            }
            if (menuItems.size() > 0) {
                // The menu index becomes the sun button's position tag and the key in
                // menuItemsByPosition.
                addEntityButton(menuAttr, index);
                menuItemsByPosition.put(index, menuItems);
            }
        }
    }

    /**
     * 显示menu弹框，下方空间不足时显示在按钮上方
     */
    private void showMenuPopup(View v) {
        // Uses the sun button's position tag to find the items that buildMenuItems kept for that
        // menu.
        ArrayList<MenuItemAttrEntity> menuItems = this.menuItemsByPosition.get(((Integer) v.getTag(R.id.position)).intValue());
        this.menuPopup = new MenuPopupWindow(context, menuItems, pageListener, unit.getBookInfo());
        // measure(0, 0) measures with both specs UNSPECIFIED, which gives the content's natural
        // height before the popup is shown.
        this.menuPopup.getContentView().measure(0, 0);
        // Example: top 1400, popup height 400 and 55dp at 165px give 1965, which is at least a
        // 1920px screen minus 120px, so the popup is placed above the button. With top 900 the sum
        // is 1465 and it drops down below.
        if (v.getTop() + this.menuPopup.getContentView().getMeasuredHeight() + ScreenMetrics.dp2px(this.context, 55.0F) >= ScreenMetrics.getScreenHeight(this.context) - ScreenMetrics.dp2px(this.context, 40.0F)) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Gravity 0 with absolute screen coordinates: 50px right of the button, with the
            // popup's bottom at the button's top.
            this.menuPopup.showAtLocation(v, 0, location[0] + 50, location[1] - this.menuPopup.getContentView().getMeasuredHeight());
        } else {
            this.menuPopup.showAsDropDown(v, 50, 0);
        }
    }

    /**
     * 隐藏menu
     */
    public void dismissMenu() {
        // Also covers the case where no popup has been created yet.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    /**
     * 按语音播放模式开始播放课文
     * 参考{@link SpeechReadMode}
     */
    public void startSpeechRead() {
        // Player state 1 makes this a no-op; every other state goes on to the download check.
        if (MusicPlayer.getState() == 1) {
            // ignore
        } else {
            // 检测模块是否下载
            if (BookContentActivity.moduleDownloaded || unit.getModuleName().contains("MODULE 1")) {
                // 重新获取配置
                speechConfig = (SpeechConfig) AppSession.getInstance().getCacheMap().get("speech");
                // The session id is captured so that playSpeechFrom skips only within this
                // playback session.
                playbackToken = speechConfig.getSessionId();
                // -1 ensures that the first entity played is not mistaken for one already played.
                playingSequence = -1;
                // Looping resumes from speechPosition. REPEAT first resets the position according
                // to the config, UNNORMAL does nothing, and every other mode resumes from
                // speechPosition.
                if (speechConfig.isLooping()) {
                    MusicPlayer.stop();
                    MusicPlayer.setState(2);
                    playSpeechFrom(speechPosition);
                } else if (speechConfig.getReadMode() == SpeechReadMode.REPEAT.value()) {
                    if (speechConfig.isRepeatFromStart()) {  // 复读从头开始
                        speechPosition = 0;
                    } else if (speechConfig.isRepeatFromCurrent()) {  // 从播放位置开始
                        // ignore
                    } else {  // 从起点位置开始
                        // The repeat start position is stored as a decimal string, so
                        // Integer.parseInt throws here if it is not one.
                        speechPosition = Integer.parseInt(speechConfig.getRepeatStartPosition());
                    }
                    // playSpeechFrom loads audio only while the player state is 2, so the player
                    // is stopped and switched to 2 first.
                    MusicPlayer.stop();
                    MusicPlayer.setState(2);
                    playSpeechFrom(speechPosition);
                } else {
                    if (speechConfig.getReadMode() == SpeechReadMode.UNNORMAL.value()) {
                        // ignore
                    } else {
                        MusicPlayer.stop();
                        MusicPlayer.setState(2);
                        playSpeechFrom(speechPosition);
                    }
                }
            } else {
                // With no speech entities the listener is told FLIPP. Otherwise it is told DISMISS
                // with a message, and the module check starts.
                if (speechEntities == null) {
                    pageListener.onSpeechReadEvent(SpeechReadMode.FLIPP, "");
                } else {
                    pageListener.onSpeechReadEvent(SpeechReadMode.DISMISS, "正在检查权限");
                    startModuleDownload();
                }
            }
        }
    }

    /**
     * 从指定位置开始播放课文
     * 全部播放完成或mp3不存在时通知监听器
     */
    void playSpeechFrom(int position) {
        try {
            // Stored before any check, so the next call and the completion handling continue from
            // this index.
            speechPosition = position;
            if (speechEntities == null) {
                pageListener.onSpeechReadEvent(SpeechReadMode.FLIPP, "");
            } else if (position < speechEntities.size()) {
                // Outside SINGLE mode, an entity is skipped when it shares the sequence last
                // played in the same session while not looping. Example: positions 3, 4 and 5 all
                // have sequence 7; after 3 starts, playSpeechFrom(4) recurses to 5 and then to 6.
                if (speechConfig.getReadMode() != SpeechReadMode.SINGLE.value()) {
                    if (!speechConfig.isLooping() && (speechActive) && (playingSequence == speechEntities.get(speechPosition).getSequenced())
                            && (playbackToken == speechConfig.getSessionId())) {
                        // In REPEAT mode, reaching the repeat end cid while the entity at the end
                        // position has the playing sequence ends playback with FLIPP "false"
                        // instead of advancing.
                        if (speechConfig.getReadMode() == SpeechReadMode.REPEAT.value() &&
                                speechEntities.get(speechPosition).getCid().equals(speechConfig.getRepeatEndCid()) &&
                                ((speechEntities.get((Integer.parseInt(speechConfig.getRepeatEndPosition())))).getSequenced() == playingSequence)) {
                            pageListener.onSpeechReadEvent(SpeechReadMode.FLIPP, "false");
                        }else{
                            playSpeechFrom(position + 1);
                        }
                        return;
                    }
                }
                // Audio plays only if the mp3 exists and the unit is downloaded or the module name
                // contains "MODULE 1 - Unit 1"; otherwise the listener is told DISMISS and the
                // download sheet opens.
                if ((new File(speechEntities.get(speechPosition).getMp3()).exists())&&
                        (BookDownloader.isUnitDownloaded(context,unit.getBookId() + "%" + unit.getModuleName())||unit.getModuleName().contains("MODULE 1 - Unit 1"))) {
                    // In any other player state nothing is loaded and the method returns quietly.
                    if (MusicPlayer.getState() == 2) {
                        // Set before the asynchronous prepare, so the skip check in the next call
                        // sees this entity's sequence.
                        playingSequence = speechEntities.get(speechPosition).getSequenced();
                        MediaPlayer mp = MusicPlayer.getPlayer();
                        mp.reset();
                        FileInputStream fis = new FileInputStream(speechEntities.get(speechPosition).getMp3());
                        // The stream is closed in finally whether or not setDataSource throws.
                        try {
                            mp.setDataSource(fis.getFD());
                        } finally {
                            fis.close();
                        }
                        mp.prepareAsync();
                        mp.setOnPreparedListener(new SequencePreparedListener(this));
                        mp.setOnCompletionListener(new SequenceCompletionListener(this));
                    }
                } else {
                    this.pageListener.onSpeechReadEvent(SpeechReadMode.DISMISS, "");
                    showDownloadOptions();
                }
                return;
            }
            // A position at or past the end of the list means the page is finished, which is
            // reported as FLIPP.
            pageListener.onSpeechReadEvent(SpeechReadMode.FLIPP, "");
            return;
        } catch (IOException e) {
            // IOException from opening or loading the file is reported to the listener as ERROR,
            // with its message.
            pageListener.onSpeechReadEvent(SpeechReadMode.ERROR, "播放错误：" + e.getMessage());
        }
    }

    /**
     * 统一监听事件
     *
     * @param paramView 被点击的按钮
     */
    @Override
    public void onClick(View paramView) {
        // The static download flag is refreshed on every tap before the gate below reads it.
        BookContentActivity.moduleDownloaded = BookDownloader.isModuleDownloaded(context, unit.getBookId());
        // Gate: "MODULE 1 - Unit 1" always passes, "MODULE 1 - Unit 2" needs its unit downloaded,
        // and any other module needs both the module and the unit downloaded.
        if (unit.getModuleName().equals("MODULE 1 - Unit 1") ||
                (unit.getModuleName().equals("MODULE 1 - Unit 2") && (BookDownloader.isUnitDownloaded(context, unit.getBookId() + "%" + unit.getModuleName()))) ||
                (BookContentActivity.moduleDownloaded && (BookDownloader.isUnitDownloaded(context, unit.getBookId() + "%" + unit.getModuleName())))) {
            // Dispatches on the R.id.type tag that addEntityButton set.
            switch ((BookInfoState) paramView.getTag(R.id.type)) {
                case TRANSLATE:
                    // The cid comes from the untagged slot, the same slot addEntityButton wrote it
                    // to.
                    final String paramView2 = (String) paramView.getTag();
                    // Only one translation popup is kept; the previous one is removed first.
                    if (popupView != null)
                        removeView(popupView);
                    // A missing translation is reported through onUnitResourceChecked instead of
                    // showing an empty popup.
                    String translate = translationMap.get(paramView2);
                    if (translate != null) {
                        popupView = LayoutInflater.from(context).inflate(R.layout.ienglish_pop_webview, null);
                        HtmlTextView webview = (HtmlTextView) popupView.findViewById(R.id.webview);
                        // Ellipses are replaced, tags are stripped and whitespace runs are
                        // collapsed, so "<p>Hi\n  there</p>" becomes "Hi there".
                        webview.setText(translate.replaceAll("……", "······").replaceAll("<[^>]*>", "").replaceAll("\\s{1,}", " "));
                        popupView.measure(0, 0);
                        int width = popupView.getMeasuredWidth();
                        // The height cap is 20% of this layout's height, rounded: for a 1000px
                        // layout it is 200px.
                        int height = (int) (getHeight() * 0.2 + 0.5);
                        // The width is cut to the layout width only when the natural width exceeds
                        // both the button and the layout.
                        if (popupView.getMeasuredWidth() > paramView.getWidth() && popupView.getMeasuredWidth() > this.getWidth()) {
                            width = this.getWidth();
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Below the button if the capped height fits under it, overlapping the
                        // button's bottom by 15dp; otherwise above it at top minus the cap. A
                        // negative left is clamped to 0.
                        if (paramView.getBottom() + height < getHeight()) {
                            if (paramView.getLeft() < 0) {
                                params.leftMargin = 0;
                                if (popupView.getMeasuredHeight() > height) {
                                    params.height = height;
                                }
                            } else {
                                params.leftMargin = paramView.getLeft();
                            }
                            params.topMargin = paramView.getTop() + paramView.getHeight() - ScreenMetrics.dp2px(context, 15.0F);
                        } else {
                            if (paramView.getLeft() < 0) {
                                params.leftMargin = 0;
                            } else {
                                params.leftMargin = paramView.getLeft();
                            }
                            params.topMargin = paramView.getTop() - height;
                        }
                        // Margins are measured from the parent's top because of this rule.
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        ViewTreeObserver vto = popupView.getViewTreeObserver();
                        // The listener gets the tapped button and the height cap. It is registered
                        // before addView so it sees the first layout of the popup.
                        vto.addOnGlobalLayoutListener(new TranslationLayoutListener(this, paramView, height));
                        addView(popupView, params);
                        // The popup is added invisible, so it is laid out before it is seen.
                        popupView.setVisibility(View.INVISIBLE);
                    } else {
                        pageListener.onUnitResourceChecked(unit.getModuleName(), true);
                    }
                    break;
                case WORD:
                    // The word text from the tag names the XML, mp3 and jpg files built below.
                    String word = (String) paramView.getTag(R.id.text);
                    try {
                        WordNodeEntity word_node = new WordNodeEntity();
                        word_node.setWord(word);
                        List<WordNodeEntity.DefinitionList> dt_list = new ArrayList<>();
                        List<String> exampleList = new ArrayList<>();
                        // Path: root path, then the encoded module dir, then "/", then the encoded
                        // "data/<module>/word/xml/<word>.xml". A missing file, a parse error or
                        // missing elements all end in the catch below.
                        String words = FileUtil.readText(FileUtil.openFile(unit.getRootPath() + ScreenMetrics.encodeModuleDir(unit.getModuleName()) + "/" + ScreenMetrics.encodePath("data/" + unit.getModuleName() + "/word/xml/" + word + ".xml")));
                        Document document = DocumentHelper.parseText(words);
                        Element rootElement = document.getRootElement();
                        Element features = rootElement.element("features");
                        // "##183;" in the entry is replaced by a hyphen.
                        String entry = features.elementText("entry") == null ? null : features.elementText("entry").replace("##183;", "-");
                        word_node.setEntry(entry);
                        // Frequency marks become stars: "++^" becomes "☆☆★".
                        String frequency = features.elementText("frequency") == null ? null : features.elementText("frequency").replace("+", "☆").replace("^", "★");
                        word_node.setFrequency(frequency);
                        String name = features.elementText("pronunciationPath");
                        // Only the directory of pronunciationPath is kept and the file name is
                        // rebuilt as <word>.mp3: "audio/us/x.mp3" gives
                        // "data/<module>/word/audio/us/<word>.mp3". A path without "/" throws and
                        // reaches the catch.
                        String dirName = name.substring(0, name.lastIndexOf("/"));
                        String url = unit.getRootPath() + ScreenMetrics.encodeModuleDir(unit.getModuleName()) + "/" + ScreenMetrics.encodePath("data/" + unit.getModuleName() + "/word/" + dirName + "/" + word + ".mp3");
                        word_node.setPronunciationPath(url);
                        List<Element> definitions = rootElement.elements("definitions");
                        for (Element definition : definitions) {
                            List<Element> definitionList = definition.elements("definitionList");
                            for (Element defin : definitionList) {
                                WordNodeEntity.DefinitionList dt_Definition = word_node.new DefinitionList();
                                // Every definition of the word gets the same image path.
                                String imgPath = ScreenMetrics.encodePath("data/" + unit.getModuleName() + "/word/img/" + word + ".jpg");
                                String wordImg = unit.getRootPath() + ScreenMetrics.encodeModuleDir(unit.getModuleName()) + "/" + imgPath;
                                dt_Definition.setImagePath(wordImg);
                                String dt_definition_pos = defin.elementText("pos");
                                dt_Definition.setPos(dt_definition_pos);
                                // The plain definition text is set first and then replaced by the
                                // rebuilt HTML whenever that HTML is non-empty.
                                String dt_definition = defin.elementText("definition") == null ? null : defin.elementText("definition").replace("……", "······");
                                dt_Definition.setDefinition(dt_definition);
                                List<Element> xmlNodeList_definition = defin.elements("definition");
                                String xml_definition = "";
                                if (xmlNodeList_definition != null && xmlNodeList_definition.size() > 0) {
                                    Element ekb_definition;
                                    for (int i = 0; i < xmlNodeList_definition.size(); i++) {
                                        ekb_definition = xmlNodeList_definition.get(i);
                                        if (ekb_definition != null) {
                                            // Mixed content is rebuilt as HTML. Text is kept; a
                                            // bare <b> is preceded by <br> and followed by a
                                            // space; a span with class glossterms becomes italic;
                                            // font keeps its face; i becomes italic followed by
                                            // two &nbsp;. Other elements are dropped.
                                            List<Node> nodes = ekb_definition.content();
                                            StringBuffer timeBuffer = new StringBuffer();
                                            for (Object node : nodes) {
                                                if (node instanceof Text) {
                                                    timeBuffer.append(((Text) node).getText());
                                                } else if (node instanceof Element) {
                                                    String elementName = ((Element) node).getQualifiedName();
                                                    if (elementName.equals("b")) {
                                                        String attrClass = ((Element) node).attributeValue("class");
                                                        String attrStyle = ((Element) node).attributeValue("style");
                                                        if (attrClass == null && attrStyle == null) {
                                                            timeBuffer.append("<br>");
                                                        }
                                                        timeBuffer.append("<b>");
                                                        timeBuffer.append(((Element) node).getText());
                                                        timeBuffer.append("</b>");
                                                        timeBuffer.append(" ");
                                                    } else if (elementName.equals("span")) {
                                                        String attrClass = ((Element) node).attributeValue("class");
                                                        if ("glossterms".equals(attrClass)) {
                                                            timeBuffer.append("<i>");
                                                            timeBuffer.append(((Element) node).getText());
                                                            timeBuffer.append("</i>");
                                                        }
                                                    } else if (elementName.equals("font")) {
                                                        String attrName = ((Element) node).attributeValue("face");
                                                        timeBuffer.append("<font");
                                                        if (attrName != null) {
                                                            timeBuffer.append(" face='");
                                                            timeBuffer.append(((Element) node).attributeValue("face"));
                                                            timeBuffer.append("'");
                                                        }
                                                        timeBuffer.append(">");
                                                        timeBuffer.append(((Element) node).getText());
                                                        timeBuffer.append("</font>");
                                                    } else if (elementName.equals("i")) {
                                                        timeBuffer.append("<i>");
                                                        timeBuffer.append(((Element) node).getText());
                                                        timeBuffer.append("</i>&nbsp;&nbsp;");
                                                    }
                                                }
                                            }
                                            // Several definition elements are joined with "</br>"
                                            // in document order.
                                            if (i > 0) {
                                                xml_definition += "</br>" + timeBuffer.toString().replace("……", "······");
                                            } else {
                                                xml_definition += timeBuffer.toString().replace("……", "······");
                                            }
                                        }
                                    }
                                }
                                if (!"".equals(xml_definition)) {
                                    dt_Definition.setDefinition(xml_definition);
                                }
                                dt_list.add(dt_Definition);
                            }
                        }
                        // Examples come from entry_examples/exampleList when that wrapper exists,
                        // otherwise from exampleList under the root.
                        Element exampleElementList = rootElement.element("entry_examples");
                        List<Element> exampleList1;
                        if (exampleElementList == null) {
                            exampleList1 = rootElement.elements("exampleList");
                        } else {
                            exampleList1 = exampleElementList.elements("exampleList");
                        }
                        for(Element element : exampleList1){
                            if(element != null){
                                List<Node> nodes = element.content();
                                StringBuffer timeBuffer = new StringBuffer();
                                // Examples keep text, i and br elements and drop all other
                                // elements.
                                for (Object node : nodes) {
                                    if (node instanceof Text) {
                                        timeBuffer.append(((Text) node).getText());
                                    } else if (node instanceof Element) {
                                        String elementName = ((Element) node).getQualifiedName();
                                        if (elementName.equals("i")) {
                                            timeBuffer.append("<i>");
                                            timeBuffer.append(((Element) node).getText());
                                            timeBuffer.append("</i>");
                                        } else if (elementName.equals("br")) {
                                            timeBuffer.append("<br>");
                                            timeBuffer.append(((Element) node).getText());
                                            timeBuffer.append("</br>");
                                        }
                                    }
                                }
                                exampleList.add(timeBuffer.toString());
                            }
                        }
                        word_node.setDt_list(dt_list);
                        word_node.setExampleList(exampleList);
                        // All the parsed data reaches the dialog through word_node.
                        new WordDialog(context, word_node);
                    } catch (Exception e) {
                        // Any failure while reading or parsing the word shows this toast instead
                        // of the dialog.
                        ScreenMetrics.showToast(context, "词汇错误：" + e.getMessage() + "，请带上该信息联系我们", Toast.LENGTH_SHORT);
                    }
                    break;
                case LANGUAGE:
                    final String paramView1 = (String) paramView.getTag();
                    String[] languageArray = languageMap.get(paramView1);
                    // Both strings must be present; anything else is reported through
                    // onUnitResourceChecked.
                    if (languageArray != null && languageArray.length == 2 && languageArray[0] != null && languageArray[1] != null) {
                        new LanguageDialog(context,languageArray[0],languageArray[1],false);
                    } else {
                        pageListener.onUnitResourceChecked(unit.getModuleName(), true);
                    }
                    break;
                case CONCATEREADE:
                    // The branches depend on the numeric read mode in speechConfig.
                    switch (speechConfig.getReadMode()) {
                        case 4:
                            // A tap in mode 4 while looping switches to SINGLE, stops looping and
                            // records the tapped position and session id; without looping it only
                            // reports that repeat has stopped.
                            if (speechConfig.isLooping()) {
                                speechConfig.setReadMode(SpeechReadMode.SINGLE.value());
                                speechConfig.setLooping(false);
                                playingSequence = -1;
                                speechPosition = (Integer) paramView.getTag(R.id.position);
                                playbackToken = speechConfig.getSessionId();
                                pageListener.onSpeechReadEvent(SpeechReadMode.REPEATSWITCHSINGLE, "");
                            } else {
                                pageListener.onSpeechReadEvent(SpeechReadMode.DISMISS, "复读模式已停止！");
                            }
                            break;
                        case 5:
                        case 6:
                            // Modes 5 and 6 restart sequence playback from the tapped button's
                            // position.
                            playingSequence = -1;
                            speechPosition = (Integer) paramView.getTag(R.id.position);
                            playbackToken = speechConfig.getSessionId();
                            MusicPlayer.stop();
                            MusicPlayer.setState(2);
                            playSpeechFrom(speechPosition);
                            break;
                        case 10: // 复读模式
                            MediaPlayer localMediaPlayer = MusicPlayer.getPlayer();
                            // A tap while the player is playing only reports that repeat mode has
                            // stopped.
                            if (localMediaPlayer.isPlaying()) {
                                pageListener.onSpeechReadEvent(SpeechReadMode.DISMISS, "复读模式已停止！");
                            } else {
                                String repeatCid = (String) paramView.getTag(R.id.cid);
                                speechPosition = (Integer) paramView.getTag(R.id.position);
                                // Setting the sequence makes refreshEntityButtons highlight the
                                // tapped sentence.
                                playingSequence = speechEntities.get(speechPosition).getSequenced();
                                // The first tap records the start, the second the end. The end
                                // must come after the start, compared by numeric cid and then by
                                // position. Example: start cid "12" at position 3; tapping cid
                                // "11" or position 3 again shows a toast, and tapping cid "12" at
                                // position 5 sets the end.
                                if (speechConfig.getRepeatStartCid() == null) {
                                    speechConfig.setRepeatStartCid(repeatCid);
                                    speechConfig.setRepeatStartPosition("" + speechPosition);
                                    refreshEntityButtons();
                                    pageListener.onSpeechReadEvent(SpeechReadMode.REPEAT, "请选择复读的终点");
                                } else {
                                    if (Integer.parseInt(speechConfig.getRepeatStartCid()) > Integer.parseInt(repeatCid)) {
                                        ScreenMetrics.showToast(context, "请选择复读起点位置之后的终点", Toast.LENGTH_SHORT);
                                    } else if (Integer.parseInt(speechConfig.getRepeatStartCid()) == Integer.parseInt(repeatCid)) {
                                        if (Integer.parseInt(speechConfig.getRepeatStartPosition()) > speechPosition) {
                                            ScreenMetrics.showToast(context, "请选择复读起点位置之后的终点", Toast.LENGTH_SHORT);
                                        } else {
                                            if (Integer.parseInt(speechConfig.getRepeatStartPosition()) == speechPosition) {
                                                ScreenMetrics.showToast(context, "起始位置与终点位置不可以相同", Toast.LENGTH_SHORT);
                                            } else {
                                                speechConfig.setRepeatEndCid(repeatCid);
                                                speechConfig.setRepeatEndPosition("" + speechPosition);
                                                refreshEntityButtons();
                                                pageListener.onSpeechReadEvent(SpeechReadMode.REPEAT, "start");
                                            }
                                        }
                                    } else {
                                        speechConfig.setRepeatEndCid(repeatCid);
                                        speechConfig.setRepeatEndPosition("" + speechPosition);
                                        refreshEntityButtons();
                                        pageListener.onSpeechReadEvent(SpeechReadMode.REPEAT, "start");
                                    }
                                }
                            }
                            break;
                        default:
                            try {
                                // Any other mode plays only the tapped entity, using the
                                // single-play listeners; a missing mp3 is reported through
                                // onUnitResourceChecked.
                                speechPosition = (Integer) paramView.getTag(R.id.position);
                                playingSequence = speechEntities.get(speechPosition).getSequenced();
                                if (new File(speechEntities.get(speechPosition).getMp3()).exists()) {
                                    // The listener is told about the music state before the player
                                    // is reset for the new file.
                                    pageListener.onMusicStateChanged(false, null);
                                    MediaPlayer mp = MusicPlayer.getPlayer();
                                    mp.reset();
                                    FileInputStream fis = new FileInputStream(speechEntities.get(speechPosition).getMp3());
                                    try {
                                        mp.setDataSource(fis.getFD());
                                    } finally {
                                        fis.close();
                                    }
                                    mp.prepareAsync();
                                    mp.setOnPreparedListener(new SinglePreparedListener(this));
                                    mp.setOnCompletionListener(new SingleCompletionListener(this));
                                } else {
                                    pageListener.onUnitResourceChecked(unit.getModuleName(), true);
                                }
                            } catch (IOException e) {
                                ScreenMetrics.showToast(context, "播放错误：" + e.getMessage() + "，请带上该信息联系我们", Toast.LENGTH_SHORT);
                            }
                            break;
                    }
                    break;
                case SUN:
                    // A sun tap opens the menu stored for its position.
                    showMenuPopup(paramView);
                    break;
                default:
                    break;
            }

        } else {
            // When the gate fails, a module not downloaded that is neither Unit 1 nor Unit 2
            // starts the module check; every other case shows the download sheet.
            if (!BookContentActivity.moduleDownloaded && !unit.getModuleName().equals("MODULE 1 - Unit 1") && !unit.getModuleName().equals("MODULE 1 - Unit 2")) {
                startModuleDownload();
            } else {
                // 下载选择框
                showDownloadOptions();
            }
        }
    }

    /**
     * 移除翻译弹框
     */
    public void dismissTranslation() {
        if (popupView != null) {
            // The popupView field still refers to the removed view afterwards; removing it again
            // is harmless.
            removeView(popupView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches this layout closes the translation popup. Returning false means
        // later events of that gesture are not delivered here.
        dismissTranslation();
        return false;
    }

    public class PendingRunnable implements Runnable {
        @Override
        public void run() {
            // Delivers an empty message to handler.
            handler.obtainMessage().sendToTarget();
        }
    }

    private void showDownloadOptions() {
        // The sheet cannot be cancelled by back or by touching outside, so it closes only through
        // one of its three items, each bound to this view.
        new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitle("您还未下载该模块数据包，请选择模式下载!")
                .addSheetItem("本单元下载", ActionSheetDialog.SheetItemColor.Blue, new UnitDownloadListener(this))
                .addSheetItem("整书下载", ActionSheetDialog.SheetItemColor.Blue, new BookDownloadListener(this))
                .addSheetItem("取消", ActionSheetDialog.SheetItemColor.Blue, new CancelDownloadListener(this))
                .show();
    }

    public void checkModuleData(){
        // The static flag is refreshed first. A Unit 2 that is not downloaded, or a downloaded
        // module whose unit is missing, shows the sheet; a module not downloaded, other than Unit
        // 2, starts the check. Every other case does nothing.
        BookContentActivity.moduleDownloaded = BookDownloader.isModuleDownloaded(context, unit.getBookId());
        if ((unit.getModuleName().equals("MODULE 1 - Unit 2") && !(BookDownloader.isUnitDownloaded(context, unit.getBookId() + "%" + unit.getModuleName()))) ||
                (BookContentActivity.moduleDownloaded && !(BookDownloader.isUnitDownloaded(context, unit.getBookId() + "%" + unit.getModuleName())))) {
            showDownloadOptions();
        } else if (!BookContentActivity.moduleDownloaded && !unit.getModuleName().equals("MODULE 1 - Unit 2")) {
            startModuleDownload();
        }
    }

    // 显示进度框并检查模块数据
    final void startModuleDownload() {
        // The spinner dialog is kept in a field and can be cancelled with back.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.module_toast));
        progressDialog.setCancelable(true);
        progressDialog.show();
        requestModuleCheck();
    }

    public void requestModuleCheck() {
        // The callback is given this view, so the check result comes back to this layout.
        BookDownloader.checkModule(context, unit.getBookId(), new ModuleCheckCallback(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending callbacks are removed, and handler is set to null, so a second detach skips this
        // block.
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
            handler = null;
        }
        // The menu popup is closed so it does not stay on screen after the view is detached.
        dismissMenu();
    }

}
