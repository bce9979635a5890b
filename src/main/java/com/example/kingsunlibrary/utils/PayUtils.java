/*
 * Starts a pay check for a course and turns the server's reply into calls on a ShowMessage
 * listener. Pay stores the context and the course, user and device ids, builds a JSON body from an
 * encrypted key and an encrypted info string, and starts an HttpPostThread that reports to
 * mHandler. For a "pay" reply the handler decrypts the data into a Catalogue and calls
 * showSuccessMessage when IsVip is true and showFailMessage when it is false; a message with what
 * -1 also leads to showFailMessage. The listener is held in a static field, so it should be set
 * before Pay or goPay runs.
 */
package com.example.kingsunlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.kingsunlibrary.EnAndDescryption.DownloadKey;
import com.example.kingsunlibrary.EnAndDescryption.EnAndDescryptionUtlis;
import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.application.DataCleanManager;
import com.example.kingsunlibrary.application.Kingsun;
import com.example.kingsunlibrary.dao.Catalogue;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {


    /**
     * Static, so the listener set through any instance is the one every instance and goPay use;
     * goPay calls it directly, so it must be set before goPay runs.
     */
    static ShowMessage mShowMessage;
     /**
      * Filled in by Pay and read by changeCourse to build the LibMainActivity intent; it is null
      * until Pay has run.
      */
     Context context;
     /**
      * Copied from EnAndDescryptionUtlis.mPrivateKeyString in Pay; the handler reads the static
      * value itself when a reply arrives.
      */
     String mPrivateKeyString;
     String courseId;
     String userId;
     String deviceId;




    /**
     * The no-argument Handler binds to the Looper of the thread that constructs PayUtils, so the
     * ShowMessage callbacks run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Read before the switch, but only case 0 calls equals on it, so a -1 message without
            // a Function entry never dereferences it.
            String function = bundle.getString("Function");
            switch (msg.what) {
                case -1:
                    if (mShowMessage!=null){
                        mShowMessage.showFailMessage("showFailMessage");
                    }

                    break;
                case 0:
                    // For "pay", msg.obj is the JSON of a DownloadKey; handleEncryptMessage
                    // decrypts it with the private key into the Catalogue JSON.
                    if (function.equals("pay")) {
                        if (mShowMessage!=null) {
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            DownloadKey down = gson.fromJson(msg.obj.toString(), new TypeToken<DownloadKey>() {
                            }.getType());
                            EnAndDescryptionUtlis enAndDescryption = new EnAndDescryptionUtlis();
                            // This local hides the field of the same name and takes the static key
                            // as it stands when the reply is handled.
                            String mPrivateKeyString = EnAndDescryptionUtlis.mPrivateKeyString;
                            JSONObject catalogueJson = enAndDescryption.handleEncryptMessage(down, mPrivateKeyString);
                            // When decryption returns null, the listener gets neither a success
                            // call nor a fail call.
                            if (catalogueJson != null) {
                                Catalogue catalogue = gson.fromJson(catalogueJson.toString(), new TypeToken<Catalogue>() {
                                }.getType());
                                // The course id comes from LibMainActivity.currCourseId, not from
                                // the courseId passed to Pay.
                                catalogue.setCourseId(LibMainActivity.currCourseId);
                                if (catalogue.IsVip==false){
                                    if (mShowMessage!=null){
                                        mShowMessage.showFailMessage("showFailMessage");
                                    }
                                }else {
                                    mShowMessage.showSuccessMessage("showSuccessMessage");
                                }
                            }
                        }
                    } else if (function.equals("backPay")) {

                        if (mShowMessage!=null){
                            mShowMessage.showBackGoPayMessage("showBackGoPayMessage");
                        }
                    } else if (function.equals("exchangePay")) {
                        // The "backPay" and "exchangePay" replies skip decryption and only notify
                        // the listener.
                        if (mShowMessage!=null){
                            mShowMessage.showExchangeSuccessMessage("exchangePay");
                        }
                    }
                    break;


                // Any other code, such as 101, is ignored.
                default:
                    break;
            }
        }
    };

    /**
     * Reopens LibMainActivity with the ids saved by the last Pay call; it needs Pay to have set
     * context first.
     */
    private void changeCourse() {
        Intent intent = new Intent(context, LibMainActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("CourseId", courseId);
        bundle1.putString("UserId", userId);
        bundle1.putString("DeviceCode", deviceId);
        intent.putExtras(bundle1);

        context.startActivity(intent);
    }

    public void setShowMessage(ShowMessage showMessage) {
        mShowMessage=showMessage;
    }


    /**
     * Pops the current activity and then tells the listener to go back to paying; a listener must
     * already be set.
     */
    public static void goPay(){

        Kingsun.popActivity();
        mShowMessage.showBackGoPayMessage("showBackGoPayMessage");
    }
    public static void deleteResource(Context context){

        //删除缓存数据
        DataCleanManager.cleanCustomCache(Configure.folder_Root,context);
    }

 /**
  * The context must be an Activity because getInfoUserInfo receives it through a cast; any other
  * Context throws ClassCastException.
  */
 public void Pay(Context context, String courseId,String userId,String deviceId){
        this.context=context;
        this.courseId=courseId;
        this.userId=userId;
        this.deviceId=deviceId;
     EnAndDescryptionUtlis enAndDescryption = new EnAndDescryptionUtlis();
     String key = enAndDescryption.getEncryptMessageByPublicKey();
     SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     Date currentDate = new Date();
     // The request time is local time to the second, in yyyy-MM-dd HH:mm:ss form, and it goes into
     // the encrypted info string.
     String dateNowStr = "" + formatter.format(currentDate);
     String info = enAndDescryption.getInfoUserInfo(dateNowStr, userId, (Activity) context, courseId, "");
     mPrivateKeyString = EnAndDescryptionUtlis.mPrivateKeyString;
     try {
         JSONObject json = new JSONObject();
         json.put("Key", key);
         json.put("Info", info);
         // The function name "pay" given here is the value that the handler's case 0 compares
         // against.
         new HttpPostThread(context, new Configure().getUrlPay(), "pay", json, mHandler, true).start();
     } catch (JSONException e) {
         e.printStackTrace();
     }
 }
}
