/*
 * Displays the table of contents for the course whose id arrives in the launching intent, and
 * opens the reader for a chosen chapter. onCreate builds the views and the Handler, then sends an
 * encrypted QueryCourse request. The Handler decrypts the reply into a Catalogue, then either
 * reuses the course folder recorded by DownloadKeyInfoDao or downloads and unzips the course
 * through CourseDownloadManager and Check_UnZipRenJiao. Either path ends in getData, which fills
 * the expandable list. The field loadKeyInfo and the static catalogue refer to the same decrypted
 * object, which the click listeners and getFreePageEnd read to choose between the reader and the
 * pay dialog.
 */
package com.example.kingsunlibrary.LibMain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kingsunlibrary.EnAndDescryption.DownloadKey;
import com.example.kingsunlibrary.EnAndDescryption.EnAndDescryptionUtlis;
import com.example.kingsunlibrary.LibMain.adapter.CourseCatalogueAdapter;
import com.example.kingsunlibrary.LibMain.bean.EStair;
import com.example.kingsunlibrary.LibMain.controler.CourseDownloadManager;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.Reading.ReadingActivity;
import com.example.kingsunlibrary.Widget.ProgressDialogLoading;
import com.example.kingsunlibrary.application.Kingsun;
import com.example.kingsunlibrary.dao.Catalogue;
import com.example.kingsunlibrary.dao.DownloadKeyInfoDao;
import com.example.kingsunlibrary.eventbus.FirstEventMsg;
import com.example.kingsunlibrary.utils.Check_UnZipRenJiao;
import com.example.kingsunlibrary.utils.Configure;
import com.example.kingsunlibrary.utils.DialogUtil;
import com.example.kingsunlibrary.utils.FileOperate;
import com.example.kingsunlibrary.utils.HandlerStrings;
import com.example.kingsunlibrary.utils.HttpPostThread;
import com.example.kingsunlibrary.utils.PayUtils;
import com.example.kingsunlibrary.utils.StatusBarUtils;
import com.example.kingsunlibrary.utils.Util;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class LibMainActivity extends FragmentActivity implements View.OnClickListener{

    private ImageButton back;
    private ImageButton publication;
    private TextView title;
    private ExpandableListView listView;


    private CourseCatalogueAdapter adapter;

    private List<EStair> eStairs = new ArrayList<>();
    /**
     * Set from the decrypted server reply and holds the same object as loadKeyInfo. Its IsVip flag
     * and MaxUserUinitNum free-unit count decide which chapters a user may open.
     */
    public static Catalogue catalogue;
    public static String currCourseId;
    public static String currDeviceCode;
    public static String currUserId;
    // 下载秘钥信息
    Catalogue mDownloadKeyInfo;
    private PayUtils mPayUtils;

    DownloadKeyInfoDao mDownloadKeyInfoDao;
    String courseId;
    /**
     * Decrypted catalogue of the course; null until the Handler handles a successful (what == 0)
     * reply.
     */
    Catalogue loadKeyInfo;
    /**
     * Folder of the extracted course, taken from the stored DownloadKeyInfo record or from a
     * finished unzip; null means the course has never been extracted.
     */
    String unrarPath;
    /**
     * Receives the network reply, download, unzip and error messages; the same instance is handed
     * to HttpPostThread, CourseDownloadManager and Check_UnZipRenJiao.
     */
    Handler handler;
    Activity context;
    String userId;
    String deviceId;
    String mPrivateKeyString;

    public static String mainTag = "MAIN_FRAGMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresco is initialized before super.onCreate and before the layout is inflated, so it is
        // ready before any view that loads images through it is created.
        Fresco.initialize(this);//初始化 Fresco
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before setContentView, so this call must
        // stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_main);

        Kingsun.addActivity(this);
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.color_dialog_cyan)).init();
        context = this;

       // Any of these extras may be missing. A null or empty CourseId makes doNetDATA skip the
       // request, so the list then stays empty.
       courseId= getIntent().getStringExtra("CourseId");
         userId= getIntent().getStringExtra("UserId");
         deviceId= getIntent().getStringExtra("DeviceCode");
        initView();
        // The Handler has to exist before doNetDATA runs, because getCourses passes the handler
        // field to HttpPostThread as the reply target.
        createHandler();
        doNetDATA();

    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.ib_main_back);
        publication = (ImageButton) findViewById(R.id.ib_main_about_publication);
        title = (TextView) findViewById(R.id.tv_main_title);

        back.setOnClickListener(this);
        publication.setOnClickListener(this);

        listView = (ExpandableListView) findViewById(R.id.elv_course_catalogue);
        listView.setGroupIndicator(null);
        /**
         * 设置Item的跳转
         */

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Only a chapter without second-level entries opens the reader directly; a chapter
                // with entries falls through to the list's own expand and collapse.
                if (loadKeyInfo.getCatalog().get(groupPosition).getConfiglist().size() == 0){


                        // Pages are compared as offsets from the first chapter's start. If the
                        // free range ends at offset 9 and chapter 1 starts at page 3, a chapter
                        // starting at page 15 has offset 12 > 9, so a non-VIP user gets the pay
                        // dialog.
                        if(!catalogue.IsVip && getFreePageEnd() < (loadKeyInfo.getCatalog().get(groupPosition).getStartingPage() - loadKeyInfo.getCatalog().get(0).getStartingPage())){
                            DialogUtil.createGoPayDialog(context);
                        }else{
                            Catalogue.CatalogBean stair = loadKeyInfo.getCatalog().get(groupPosition);
                            int sPage = loadKeyInfo.getCatalog().get(0).getStartingPage();//起始页
                            int oneNum = Util.getPageNum(context);//一页最大数
                            // The reader opens on the first screen of the book: with sPage 5 and 2
                            // pages per screen, ePage is 6.
                            int ePage = (sPage + oneNum) - 1;
                            FirstEventMsg firstEventMsg = new FirstEventMsg();
                            firstEventMsg.setsPage(sPage);
                            firstEventMsg.setePage(ePage);
                            firstEventMsg.setStairs(loadKeyInfo.getCatalog());
                            firstEventMsg.setStair(stair);
                            firstEventMsg.setSecondary(null);
                            // Posted as a sticky event, so ReadingActivity still receives it after
                            // it starts and registers.
                            EventBus.getDefault().postSticky(firstEventMsg);
                            Intent intent = new Intent(context, ReadingActivity.class);
                            context.startActivity(intent);
                        }
                }
                // Returning false leaves the click to the ExpandableListView's default group
                // handling.
                return false;
            }
        });
    }
    private void doNetDATA() {

        FileOperate.createNomedia(Configure.folder_Root);
        mPayUtils = new PayUtils();
        // Without a course id, no stored record is read and no request is sent.
        if(!TextUtils.isEmpty(courseId))
        {
            mDownloadKeyInfoDao = new DownloadKeyInfoDao(this);
            // Null when this course has never been extracted; case 0 of the Handler then starts a
            // download.
            mDownloadKeyInfo=mDownloadKeyInfoDao.getByCourse(courseId);
            getCourses(25);

        }

    }
    private void getCourses(int functionNum) {
        String Key = "";
        String Info = "";
        boolean method = true;
        EnAndDescryptionUtlis enAndDescryptionUtlis = new EnAndDescryptionUtlis();

        Key = enAndDescryptionUtlis.getEncryptMessageByPublicKey();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curTime = new Date();
        String str = sdf.format(curTime);
        // The request info carries the current time formatted as yyyy-MM-dd HH:mm:ss, together
        // with the user id, course id and device code.
        Info = enAndDescryptionUtlis.getInfoUserInfo(str + "", userId, this, courseId, deviceId);

        //客户端私钥
        mPrivateKeyString = EnAndDescryptionUtlis.mPrivateKeyString;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", Key);
            jsonObject.put("Info", Info);
            String url = new Configure().getUrlDownloadSource();
            // The request runs on its own thread. Its outcome comes back to the Handler as what 0
            // on success or -1 on error; any other code reaches the default branch.
            new HttpPostThread(this, url,"QueryCourse",jsonObject, handler, method).start();
        } catch (JSONException e) {
            // On a JSON error no request is sent, so the Handler never gets a reply and the screen
            // stays empty.
            e.printStackTrace();
        }

    }

    @SuppressLint("HandlerLeak")
    private void createHandler() {
       handler= new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                String errorString = "";
                Bundle bundle = msg.getData();
                String function = bundle.getString("Function");

                switch (msg.what) {
                    // Network failure: shows the message carried in msg.obj and closes the screen.
                    case -1:
                        errorString = context
                                .getResources().getString(R.string.str_network);
                        Toast.makeText(context, msg.obj + "",
                                Toast.LENGTH_SHORT).show();
                        context.finish();
                        break;
                    // Success: msg.obj holds the JSON of an encrypted DownloadKey, which is
                    // decrypted with the client private key. When decryption returns null, nothing
                    // further happens.
                    case 0:
                        Gson gson = new GsonBuilder().setPrettyPrinting()
                                .create();
                      DownloadKey downloadKey = gson.fromJson(msg.obj.toString(),
                                new TypeToken<DownloadKey>() {
                                }.getType());

                        EnAndDescryptionUtlis enAndDescryptionUtlis=new EnAndDescryptionUtlis();
                        String mPrivateKeyString = EnAndDescryptionUtlis.mPrivateKeyString;
                        // 私钥解密下载秘钥
                        JSONObject decObject = new EnAndDescryptionUtlis().handleEncryptMessage(downloadKey, mPrivateKeyString);
                        //解析下载的内容
                        if (decObject != null) {
                            loadKeyInfo = gson.fromJson(decObject.toString(),
                                    new TypeToken<Catalogue>() {
                                    }.getType());
                            loadKeyInfo.setCourseId(currCourseId);
                            // From here on, catalogue and loadKeyInfo are the same object, so
                            // later changes to one appear in the other.
                            catalogue=loadKeyInfo;
                            loadKeyInfo.courseId=courseId;

                                // If no stored record exists, unrarPath keeps its current value,
                                // which starts as null.
                                if (mDownloadKeyInfo != null) {
                                    unrarPath = mDownloadKeyInfo.getUnZipName();
                                }

/**
 * 判断解压目录是否存在 不存在就下载
 */

                                if(unrarPath == null)
                                {
                                    // The handler is attached before download starts so that the
                                    // download's messages, including DOWNLOAD_START_UNZIP, arrive
                                    // here.
                                    CourseDownloadManager.getInstance(context).setHandler(handler);
                                    CourseDownloadManager.getInstance(context).download(loadKeyInfo);
                                    ProgressDialogLoading.showDialog(LibMainActivity.this.context, context.getResources().getString(R.string.download_start_down));

                                }else {
                                    File file=new File(unrarPath);
                                    // A recorded folder is only reused if it still exists on disk;
                                    // if it was deleted, the course is downloaded again.
                                    if(file.exists())
                                    {
                                         // The folder path is also saved in shared preferences
                                         // under currCoursePath, where later reading code can look
                                         // it up.
                                         Util.sharePreSave(context, "currCoursePath", unrarPath);
                                        getData();
                                    }
                                    else
                                    {
                                        ProgressDialogLoading.showDialog(LibMainActivity.this.context, context.getResources().getString(R.string.download_start_down));
                                        CourseDownloadManager.getInstance(context).setHandler(handler);
                                        CourseDownloadManager.getInstance(context).download(loadKeyInfo);
                                    }




                                }



                        }
                        break;


                    // 下载完成，开始解压
                    case HandlerStrings.DOWNLOAD_START_UNZIP: {
                            try {
                                ProgressDialogLoading.showDialog(LibMainActivity.this.context, context.getResources().getString(R.string.download_start_unzip));
                                // Unzipping runs on its own thread, which reports back with
                                // DOWNLOAD_UNZIP_RESULT or UNZIP_NO_SPACE.
                                Check_UnZipRenJiao unzipThread = new Check_UnZipRenJiao(
                                        (Catalogue) msg.obj, handler, null);
                                unzipThread.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                    }
                    break;

                    // 解压结果
                    case HandlerStrings.DOWNLOAD_UNZIP_RESULT: {
                            Catalogue catalogueInfo = (Catalogue) msg.obj;
                            ProgressDialogLoading.dismissDialog();

                            // arg1 == 1 means success. The returned catalogue is saved as this
                            // course's record, so the next launch finds the folder and skips the
                            // download.
                            if(msg.arg1 == 1){
                                mDownloadKeyInfo = catalogueInfo;
                                mDownloadKeyInfoDao.save(mDownloadKeyInfo);
                                unrarPath = mDownloadKeyInfo.getUnZipName();
                                Util.sharePreSave(context, "currCoursePath", unrarPath);
                                getData();
                                Toast.makeText(LibMainActivity.this.context, context.getResources()
                                        .getString(R.string.unzip_success), Toast.LENGTH_SHORT)
                                        .show();
                            }else{
                                // A failed unzip triggers a fresh download, which leads back to
                                // another unzip attempt. This repeats for as long as unzipping
                                // keeps failing.
                                Toast.makeText(LibMainActivity.this.context, context.getResources()
                                        .getString(R.string.unzip_failed), Toast.LENGTH_SHORT)
                                        .show();

                                CourseDownloadManager.getInstance(context).setHandler(handler);
                                CourseDownloadManager.getInstance(context).download(loadKeyInfo);
                                ProgressDialogLoading.showDialog(LibMainActivity.this.context, context.getResources().getString(R.string.download_start_down));
                            }

                    }
                    break;
                    // 空间不足，无法解压
                    case HandlerStrings.UNZIP_NO_SPACE: {
                        // No retry follows: the dialog closes and the list stays empty.
                        ProgressDialogLoading.dismissDialog();
                            Catalogue catalogueInfo = (Catalogue) msg.obj;
                            Toast.makeText(LibMainActivity.this.context, context.getResources()
                                    .getString(R.string.unzip_no_space), Toast.LENGTH_SHORT)
                                    .show();

                    }
                    break;
                    // This code and TO_DOWNLOAD_BOOK are listed so they do not fall to the default branch,
                    // which closes the screen.
                    case HandlerStrings.SHOW_DOWNLOAD_TIPS: {
                            Catalogue catalogueInfo = (Catalogue) msg.obj;

                    }
                    break;

                    case HandlerStrings.TO_DOWNLOAD_BOOK: {
                        break;
                    }
                    // Any message code not listed above, including unlisted download progress
                    // codes, shows the network error text and closes the screen.
                    default:
                        Toast.makeText(
                                context,
                                ""
                                        + context.getResources().getString(R.string.str_network),
                                Toast.LENGTH_SHORT).show();
                        if (context != null) {

                        }
                        context.finish();
                        break;
                }
            }
        };



    }


    /**
     * 为没有二级目录的章节补一个同名的二级目录
     *
     * @return
     */
    private Catalogue changeLoadKeyInfo() {
        // This is the same reference, not a copy, so the filled entries are written into
        // loadKeyInfo and catalogue as well.
        Catalogue loadKeyInfoNew = loadKeyInfo;

        for (int i = 0; i < this.loadKeyInfo.getCatalog().size(); i++)
        {
            // Chapters with a null or empty list get a single entry that repeats the chapter's own
            // start page and title. After this, every chapter has at least one entry, which
            // getFreePageEnd depends on when it counts entries.
            if (loadKeyInfo.getCatalog().get(i).getConfiglist() == null || loadKeyInfo.getCatalog().get(i).getConfiglist().size() == 0)
            {
                Catalogue.CatalogBean.ConfiglistBean configlistBean = new Catalogue.CatalogBean.ConfiglistBean();
                configlistBean.setStartingPage(loadKeyInfo.getCatalog().get(i).getStartingPage());
                configlistBean.setSecondTitle(loadKeyInfo.getCatalog().get(i).getFirstTitle());

                List<Catalogue.CatalogBean.ConfiglistBean> configlist = new ArrayList<>();
                configlist.add(configlistBean);

                loadKeyInfoNew.getCatalog().get(i).setConfiglist(configlist);
            }
        }

        return loadKeyInfoNew;
    }

    private void getData()
    {


        // The list is filled only when the decrypted catalogue has at least one chapter.
        if (loadKeyInfo != null && loadKeyInfo.getCatalog() != null && loadKeyInfo.getCatalog().size() != 0)
        {
            // Each chapter without sub-entries gets one before the adapter is built, so every
            // group shows at least one child.
            Catalogue loadKeyInfoNew = changeLoadKeyInfo();
            adapter = new CourseCatalogueAdapter(this, loadKeyInfoNew.getCatalog());
            listView.setAdapter(adapter);

            // Every group is expanded so the whole catalogue is visible at once.
            for (int i=0;i<adapter.getGroupCount();i++)
            {
                listView.expandGroup(i);
            }


            /**
             * 设置Item的跳转
             */

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id)
                {

                    // Same rule as the listener set in initView, but the chapter lookup is done
                    // once and reused for the pay check.
                    if (loadKeyInfo.getCatalog().get(groupPosition).getConfiglist().size() == 0)
                    {
                        Catalogue.CatalogBean stair = loadKeyInfo.getCatalog().get(groupPosition);
                        int sPage = loadKeyInfo.getCatalog().get(0).getStartingPage();//起始页
                        int oneNum = Util.getPageNum(context);//一页最大数
                        int ePage = (sPage + oneNum) - 1;

                        // Example: first chapter at page 4, this chapter at page 20, free range
                        // ending at offset 15. The offset is 16 > 15, so a non-VIP user gets the
                        // pay dialog.
                        if(!catalogue.IsVip  && getFreePageEnd() < (stair.getStartingPage() - sPage))
                        {
                            DialogUtil.createGoPayDialog(context);
                        }
                        else
                        {
                            FirstEventMsg firstEventMsg = new FirstEventMsg();
                            firstEventMsg.setsPage(sPage);
                            firstEventMsg.setePage(ePage);
                            firstEventMsg.setStairs(loadKeyInfo.getCatalog());
                            firstEventMsg.setStair(stair);
                            firstEventMsg.setSecondary(null);
                            EventBus.getDefault().postSticky(firstEventMsg);
                            Intent intent = new Intent(context, ReadingActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    return false;
                }
            });
        }
    }

    private void initView(View view) {
        back = (ImageButton)view.findViewById(R.id.ib_main_back);
        publication = (ImageButton)view.findViewById(R.id.ib_main_about_publication);
        title = (TextView)view.findViewById(R.id.tv_main_title);

        back.setOnClickListener(this);
        publication.setOnClickListener(this);

        listView = (ExpandableListView)view.findViewById(R.id.elv_course_catalogue);
        listView.setGroupIndicator(null);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The back button closes this screen; the other button opens the publication dialog.
        if (viewId == R.id.ib_main_back) {
            finish();
        } else if (viewId == R.id.ib_main_about_publication) {
            DialogUtil.createAboutPublicationDialog(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取免费试看的最后一页
     * @return
     */
    public int getFreePageEnd(){
        // The result is a page offset from the first chapter's start page, not an absolute page
        // number.
        int ePage = 0;
        int freePageNum = catalogue.MaxUserUinitNum;
        // With no free units, the free range ends at offset 0.
        if(freePageNum == 0){
            return ePage;
        }

        int freePageNumTemp = 0;
        Catalogue lessons = catalogue;
        // Entries are counted across chapters in order until the running total passes the free
        // count. The first entry past the free count marks where paid content begins.
        for (int i = 0; i < lessons.getCatalog().size(); i++) {
            Catalogue.CatalogBean catalogBean = lessons.getCatalog().get(i);
            int catalogBeanNum = catalogBean.getConfiglist().size();
            freePageNumTemp += catalogBeanNum;
            if(freePageNumTemp > freePageNum){
                // Index = entries in this chapter minus the overshoot. With 3 free units and
                // chapters of 2 and 2 entries, the total reaches 4 in the second chapter, so the
                // index is 2 - (4 - 3) = 1, the fourth entry overall.
                Catalogue.CatalogBean.ConfiglistBean configlistBean = lessons.getCatalog().get(i).getConfiglist().get(catalogBeanNum - (freePageNumTemp - freePageNum));
                // The last free page lies one page before the first paid entry. If that entry
                // starts at page 20 and the first chapter at page 4, the result is 20 - 4 - 1 =
                // 15.
                ePage = configlistBean.getStartingPage() - lessons.getCatalog().get(0).getStartingPage() - 1;
                break;
            }
        }
        // If the total number of entries never exceeds the free count, the loop finishes without a
        // match and 0 is returned.
        return ePage;
    }

}
