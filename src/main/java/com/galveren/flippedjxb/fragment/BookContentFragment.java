/*
 * Shows one page of a downloaded flip book inside a pager, with a layout of clickable overlay
 * views placed over a zoomable page image. Its arguments give the pager position, book metrics and
 * module config. onActivityCreated finds the book's save path from a download table, builds a
 * per-user cache directory, then calls loadPage. loadPage picks the page's layout XML from the
 * position, parses it and hands the parsed entities to the overlay. onMatrixChanged keeps the
 * overlay aligned with the image as it is zoomed or panned. setUserVisibleHint stops audio,
 * toggles the module download prompt, and reports to the host activity whether the local module is
 * older than moduleVersion.
 */
package com.galveren.flippedjxb.fragment;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galveren.flippedjxb.activity.BookContentActivity;
import com.galveren.flippedjxb.listener.PageEventListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.bean.bookxml.BookInfo;
import com.galveren.flippedjxb.sdk.bean.bookxml.IEnglishBean;
import com.galveren.flippedjxb.sdk.bean.bookxml.SpeechReadEntity;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.model.UpdateUnit;
import com.galveren.flippedjxb.sdk.helper.DataManager;
import com.galveren.flippedjxb.sdk.media.MusicPlayer;
import com.galveren.flippedjxb.sdk.manager.AppSession;
import com.galveren.flippedjxb.sdk.manager.BookDownloadState;
import com.galveren.flippedjxb.sdk.manager.BookDownloader;
import com.galveren.flippedjxb.sdk.util.BookXmlParser;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.flippedjxb.view.BookInfoRelativeLayout;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BookContentFragment extends Fragment implements
        PhotoViewAttacher.OnMatrixChangedListener {

    /**
     * Created in onCreateView but added to rootLayout only on the first successful loadPage, so it
     * may exist while still detached.
     */
    BookInfoRelativeLayout bookContentLayout;

    private RelativeLayout rootLayout;
    /**
     * Set in onAttach by casting the host activity, so a host that does not implement
     * PageEventListener fails there with a ClassCastException.
     */
    private PageEventListener callback;
    private BitmapUtils imageLoader;
    private PhotoView pageImage;
    private RelativeLayout downloadLayout;

    boolean userVisible;

    private int position;
    private BookInfo bookInfo;
    /**
     * Content page number used in file names: position minus the book's cover page count.
     */
    private int pageIndex;
    private String moduleVersion;
    /**
     * Ratio of the drawn image width to the book's native width, used to map native hotspot
     * coordinates to screen pixels.
     */
    private float scale;
    /**
     * offsetX and offsetY are the drawn image's top-left corner in view coordinates.
     */
    private float offsetX;
    private float offsetY;
    private String bookPath;
    /**
     * Per-user, per-book cache folder passed to the page parser; it stays null if no download row
     * or user ID was found.
     */
    private String cacheDir;
    private IEnglishBean pageBean;
    private DbUtils downloadDb;

    UpdateUnit bookInfoConfig;
    private ArrayList<SpeechReadEntity> speechReadList;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (PageEventListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(
                R.layout.fragment_ienglish_bookcontent, null);

        pageImage = (PhotoView) rootLayout.findViewById(R.id.page_img);//背景图
        downloadLayout = (RelativeLayout) rootLayout.findViewById(R.id.fragment_ienglish_bookcontent_download);
        // Fills the parent so the overlay spans the whole page area, and is transparent so the
        // image shows through.
        bookContentLayout = new BookInfoRelativeLayout(getActivity());//自定义布局
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bookContentLayout.setLayoutParams(viewParams);
        bookContentLayout.setBackgroundResource(R.color.transparent);

        // Each zoom or pan of the image calls onMatrixChanged, which repositions the overlay
        // children.
        pageImage.setOnMatrixChangeListener(this);

        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageLoader = DataManager.getImageLoader(getActivity());
        position = getArguments().getInt("position");
        moduleVersion = getArguments().getString("moduleVersion");
        bookInfo = (BookInfo) getArguments().getSerializable("bookInfo");
        bookInfoConfig = (UpdateUnit) getArguments().getSerializable("bookInfoConfig");
        // Example: with 3 cover pages, pager position 5 gives pageIndex 2.
        pageIndex = position - bookInfo.getCoverPageTotal();
        downloadDb = DbUtils.create(DBManager.getDaoConfig(getActivity()));
        DownloadInfo downloadInfo = null;
        try {
            // The download row is matched on fileName as the download engine records it: bookId
            // less its last two characters + "%" + download suffix.
            downloadInfo = (DownloadInfo) downloadDb.findFirst(
                    Selector.from(DownloadInfo.class).where(
                            "fileName", "=", bookInfoConfig.getBookId().substring(0, bookInfoConfig.getBookId().length() - 2) +
                                    "%" + AppSession.getInstance().getDownloadSuffix()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a download row the method returns here, so bookPath is never set, loadPage never
        // runs, and the delayed load below is never posted.
        if (downloadInfo == null) {
            ScreenMetrics.showToast(getActivity(), "文件破损，请重新下载",
                    Toast.LENGTH_SHORT);
            return;
        }
        bookPath = downloadInfo.getFileSavePath();
        try {
            // Any exception from reading the user info, or from loadPage's setup below, skips to
            // the dialog, so the page is not loaded and the download area gets no click listener.
            String userId = BookDownloadState.parse(AppSession.getInstance().getUserInfo()).getUserID();
            bookInfoConfig.setBookPath(bookPath);
            // Two levels above the book path, then data_cache/userId/bookId/yypc/. Example:
            // bookPath /a/b/c/book with user u1 and book B gives /a/b/data_cache/u1/B/yypc/.
            cacheDir = new File(bookPath).getParentFile()
                    .getParentFile().toString()
                    + File.separator
                    + "data_cache"
                    + File.separator
                    + userId
                    + File.separator
                    + bookInfoConfig.getBookId()
                    + File.separator
                    + "yypc"
                    + File.separator;
            loadPage();
            downloadLayout.setOnClickListener(new DownloadClickListener(this));
        } catch (Exception e) {
            new AlertDialog(BookContentFragment.this.getActivity())
                    .builder().setMsg("用户信息丢失，请联网获取信息")
                    .setPositiveButton("确定", new ConfirmClickListener(BookContentFragment.this))
                    .show();
        }

        // When the activity has not flagged its data as loaded, a DelayedLoadRunnable is posted on
        // the main thread one second later.
        if (!BookContentActivity.dataLoaded) {
            Handler handler = new Handler();
            handler.postDelayed(new DelayedLoadRunnable(this), 1000);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can call this before the view or the arguments exist, which is why
        // bookContentLayout and bookInfoConfig are checked for null.
        userVisible = isVisibleToUser;
        if (isVisibleToUser && bookContentLayout != null)
            refreshOverlay();//重绘方法
        if (bookInfoConfig != null) {//关闭语音朗读
            // Any change of visibility stops the audio player.
            MusicPlayer.stop();
            // The download prompt is hidden for "MODULE 1 - Unit 1", for modules not in the module
            // list, and for modules already downloaded under the key bookId + "%" + moduleName. It
            // is shown otherwise.
            if (bookInfoConfig.getModuleName().equals("MODULE 1 - Unit 1")
                    || !bookInfoConfig.getModuleList().contains(
                    bookInfoConfig.getModuleName())
                    || BookDownloader.isDownloaded(getActivity(),
                    bookInfoConfig.getBookId()
                            + "%" + bookInfoConfig.getModuleName()))
                downloadLayout.setVisibility(View.INVISIBLE);
            else
                downloadLayout.setVisibility(View.VISIBLE);
            // A page leaving view drops its speech-read state (position 0, number -1) and redraws
            // its buttons.
            if (!isVisibleToUser) {
                bookContentLayout.setSpeechReadPosition(0);
                bookContentLayout.setSpeechReadNum(-1);
                bookContentLayout.refreshEntityButtons();
            }
        }
        if (isVisibleToUser && bookInfoConfig != null) {//判断模块版本，判断是否要更新模块
            // Fallback version used when version.txt cannot be read or parsed.
            int localVersion = 1;
            // The version check runs only for a module that is on disk (downloaded, or the first
            // unit) and only when moduleVersion is non-empty.
            boolean isOperationSucceeded = (BookDownloader.isDownloaded(getActivity(),
                    bookInfoConfig.getBookId() + "%"
                            + bookInfoConfig.getModuleName())
                    || bookInfoConfig.getModuleName().equals(
                    "MODULE 1 - Unit 1"))
                    && !TextUtils.isEmpty(moduleVersion);
            if (isOperationSucceeded) {
                int mVersion = Integer.parseInt(moduleVersion);
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(
                            bookPath
                                    + ScreenMetrics.toModulePath(bookInfoConfig
                                    .getModuleName())
                                    + "/"
                                    + ScreenMetrics
                                    .toFilePath("data/"
                                            + bookInfoConfig.getModuleName()
                                            + "/version.txt")));
                    // Only the first line of version.txt is read; a missing file or non-numeric
                    // text is swallowed, and localVersion stays 1.
                    localVersion = Integer.parseInt(reader.readLine().trim());
                } catch (Exception e) {

                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                        }
                    }
                }
                // Example: local 2 and moduleVersion "3" report (true, config, "2"). Equal or
                // newer local versions report (false, null, null).
                if (localVersion < mVersion)
                    callback.onUpdateStateChanged(true,
                            bookInfoConfig, localVersion + "");
                else
                    callback.onUpdateStateChanged(false, null,
                            null);
            }
        }
    }

    @Override
    public void onMatrixChanged(RectF drawRect) {
        try {
            // Example: an image drawn 540 px wide for a 1080 px book gives scale 0.5. A child
            // tagged x=200 and width=100 then gets a left margin of 100 + offsetX and a width of
            // 50.
            scale = drawRect.width() / bookInfo.getBook_width();
            offsetX = drawRect.left;
            offsetY = drawRect.top;
            for (int i = 0; i < bookContentLayout.getChildCount(); i++) {
                View v = bookContentLayout.getChildAt(i);
                // Each child stores its native size and position as Integer view tags under
                // R.id.width, height, x and y; a missing tag throws, and the exception is
                // swallowed below.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ScreenMetrics.round((int) v.getTag(R.id.width)
                                * scale), ScreenMetrics.round((int) v
                        .getTag(R.id.height)
                        * scale));
                lp.setMargins(ScreenMetrics.round((int) v.getTag(R.id.x)
                                * scale + offsetX),
                        ScreenMetrics.round((int) v.getTag(R.id.y)
                                * scale + offsetY),
                        -255,
                        -255);
                v.setLayoutParams(lp);
            }
            // The overlay also receives the scale and offset for its own use beyond child
            // placement.
            bookContentLayout.setScaleAndOffset(scale, offsetX, offsetY);
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the layout file from the pager position in this order: front cover, cover pages,
     * append pages, back cover, then content pages. Each file is decoded and parsed into pageBean.
     */
    public void loadPage() {
        // Uses the same visibility rule for the download prompt as setUserVisibleHint.
        if (bookInfoConfig.getModuleName().equals("MODULE 1 - Unit 1")
                || !bookInfoConfig.getModuleList().contains(
                bookInfoConfig.getModuleName())
                || BookDownloader.isDownloaded(getActivity(),
                bookInfoConfig.getBookId()
                        + "%" + bookInfoConfig.getModuleName()))
            downloadLayout.setVisibility(View.INVISIBLE);
        else
            downloadLayout.setVisibility(View.VISIBLE);

        try {
            String xml;
            if (position == 0) {
                xml = FileUtil.decode(FileUtil
                        .readFile(bookPath
                                + ScreenMetrics
                                .toFilePath("page&xml/cover/layout.xml")));
                pageBean = BookXmlParser.parsePage(xml, bookPath,
                        cacheDir, bookInfoConfig.getModuleName());
            } else if (position <= bookInfo.getCoverPageTotal()) {
                StringBuffer pageIndexStr = new StringBuffer();
                if (position < 10) {
                    pageIndexStr.append(0);
                    pageIndexStr.append(0);
                    pageIndexStr.append(position);
                } else if (position >= 10 && position < 100) {
                    pageIndexStr.append(0);
                    pageIndexStr.append(position);
                } else {
                    pageIndexStr.append(position);
                }

                xml = FileUtil
                        .decode(FileUtil.readFile(bookPath
                                + ScreenMetrics
                                .toFilePath("page&xml/cover"
                                        + pageIndexStr
                                        + "/layout.xml")));
                pageBean = BookXmlParser.parsePage(xml, bookPath,
                        cacheDir, bookInfoConfig.getModuleName());
            } else if (bookInfo.getViewPagerTotal()
                    - bookInfo.getAppendTotal() - 2 < position
                    && position < bookInfo.getViewPagerTotal() - 1) {
                int appendPageIndex = position
                        - (bookInfo.getViewPagerTotal()
                        - bookInfo.getAppendTotal() - 2);
                StringBuffer pageIndexStr = new StringBuffer();
                if (appendPageIndex < 10) {
                    pageIndexStr.append(0);
                    pageIndexStr.append(0);
                    pageIndexStr.append(appendPageIndex);
                } else if (appendPageIndex >= 10
                        && appendPageIndex < 100) {
                    pageIndexStr.append(0);
                    pageIndexStr.append(appendPageIndex);
                } else {
                    pageIndexStr.append(appendPageIndex);
                }

                xml = FileUtil
                        .decode(FileUtil
                                .readFile(bookPath
                                        + ScreenMetrics
                                        .toFilePath("page&xml/append"
                                                + pageIndexStr
                                                + "/layout.xml")));
                pageBean = BookXmlParser.parsePage(xml, bookPath,
                        cacheDir, bookInfoConfig.getModuleName());
            } else if (position == bookInfo.getViewPagerTotal() - 1) {
                xml = FileUtil
                        .decode(FileUtil
                                .readFile(bookPath
                                        + ScreenMetrics
                                        .toFilePath("page&xml/backcover/layout.xml")));
                pageBean = BookXmlParser.parsePage(xml, bookPath,
                        cacheDir, bookInfoConfig.getModuleName());
            } else {
                // Any other position is a content page. Example: 2 cover pages and position 5 give
                // page003/layout.xml.
                StringBuffer pageIndexStr = new StringBuffer();
                if (pageIndex < 10) {
                    pageIndexStr.append(0);
                    pageIndexStr.append(0);
                    pageIndexStr.append(pageIndex);
                } else if (pageIndex >= 10 && pageIndex < 100) {
                    pageIndexStr.append(0);
                    pageIndexStr.append(pageIndex);
                } else {
                    pageIndexStr.append(pageIndex);
                }

                xml = FileUtil
                        .decode(FileUtil.readFile(bookPath
                                + ScreenMetrics
                                .toFilePath("page&xml/page" + pageIndexStr
                                        + "/layout.xml")));
                pageBean = BookXmlParser.parsePage(xml, bookPath,
                        cacheDir, bookInfoConfig.getModuleName());
                // The speech-read file is optional. When it is absent, speechReadList keeps
                // whatever it held before, which is null on a first load.
                if (new File(bookPath
                        + ScreenMetrics.toFilePath("sr/page" + pageIndexStr
                        + ".xml")).exists()) {
                    xml = FileUtil
                            .decode(FileUtil
                                    .readFile(bookPath
                                            + ScreenMetrics
                                            .toFilePath("sr/page"
                                                    + pageIndexStr
                                                    + ".xml")));
                    speechReadList = BookXmlParser
                            .parseSpeechRead(bookInfoConfig.getBookId(),
                                    bookPath, xml,
                                    bookInfoConfig.getModuleName());
                }
            }

            String img = pageBean.getImg_src();

            bookContentLayout.setClickReadAttrEntity(pageBean
                    .getClickReadAttrEntityArrayList());
            bookContentLayout
                    .setFanyiAttrEntityArrayList(pageBean
                            .getFanyiAttrEntityArrayList());
            bookContentLayout.setWordAttrEntityArrayList(pageBean
                    .getWordAttrEntityArrayList());
            bookContentLayout.setYyzsAttrEntityArrayList(pageBean
                    .getYyzsAttrEntityArrayList());
            bookContentLayout.setMenuItemList(pageBean
                    .getMenuAttriEntityArrayList());
            bookContentLayout
                    .setTranslationMap(pageBean.getFanyi_map());
            bookContentLayout.setLanguageMap(pageBean.getYyzs_map());
            bookContentLayout.setUpdateListener(callback);
            bookContentLayout.setConfig(bookInfoConfig);
            bookContentLayout
                    .setSpeechReadEntityArrayList(speechReadList);
            // A child count of 2 is taken to mean the overlay is not attached yet. The first load
            // adds it and shows the page image. Later loads only refresh the buttons and do not
            // redisplay the image.
            if (rootLayout.getChildCount() == 2) {
                rootLayout.addView(bookContentLayout);
                imageLoader.display(pageImage, img);
            } else {
                bookContentLayout.refreshEntityButtons();
            }
        } catch (Exception e) {
            // A failure to read or parse any file ends in this toast, and the overlay keeps its
            // earlier data.
            ScreenMetrics.showToast(getActivity(), "文件破损，请重新下载",
                    Toast.LENGTH_SHORT);
        }

    }

    /**
     * Redraws the overlay's entity buttons; setUserVisibleHint calls this when the page becomes
     * visible.
     */
    public void refreshOverlay() {
        bookContentLayout.refreshEntityButtons();
    }

    /**
     * Closes the overlay's translation and menu popups.
     */
    public void releaseOverlay() {
        bookContentLayout.dismissTranslation();
        bookContentLayout.dismissMenu();
    }

    /**
     * Passes the start of speech reading to the overlay.
     */
    public void startSpeechRead() {
        bookContentLayout.startSpeechRead();
    }

    /**
     * Re-reads and re-parses the page files. Because the overlay is already attached, this only
     * refreshes its buttons.
     */
    public void reloadPage() {
        loadPage();
    }

}
