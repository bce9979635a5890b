/*
 * Routes a deep link, given as a path and a JSON params string, to a parent-side screen.
 * "book_listen" and "text_read" both open the default shelf through ParentNavigator. "point_read"
 * starts from an intent for the point-read shelf, and the params "type" can replace it, redirect
 * it or hand off to an asynchronous book lookup. The callback is used only around that lookup.
 * Every exception is swallowed, so a malformed link either does nothing or falls back to the
 * shelf.
 */
package com.sybelio.jzt.helper;

import android.content.Context;
import android.content.Intent;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.activity.booklisten.ParentListenBookListActivity;
import com.sybelio.jzt.pointread.activity.ParentPointReadActivity;
import com.sybelio.jzt.pointread.activity.ParentPointReadShelfActivity;
import com.sybelio.jzt.pointread.purchase.BookQueryHelper;
import com.sybelio.jzt.recite.activity.ParentReciteWordListActivity;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeepLinkRouter {

    /**
     * Listener for the asynchronous book query only: onRequestStart fires just before
     * BookQueryHelper.queryBook, and then exactly one of onRequestSuccess or onRequestError fires
     * when it answers. No other route calls it.
     */
    public interface DeepLinkCallback {

        void onRequestStart();

        void onRequestSuccess();

        void onRequestError();
    }

    /**
     * deeplink  跳转路由具体逻辑
     */
    public static void dispatch(Context context, String path, String params, final DeepLinkRouter.DeepLinkCallback callback) {
        // Catches anything thrown, including by startActivity, and drops it silently; a path
        // matching none of the three values opens nothing.
        try {
            if (StringUtils.isEqual(path, "book_listen")) {
                // 听读首页
                ParentNavigator.openPointReadShelfDefault(context);
            } else if (StringUtils.isEqual(path, "point_read")) {
                // 点读首页
                Intent intent = new Intent(
                        context,
                        ParentPointReadShelfActivity.class);
                // 传参数
                if (!StringUtils.isEmpty(params)) {
                    // A parse failure or any exception inside a branch skips straight to the final
                    // startActivity below, which then starts whatever intent the variable holds at
                    // that point.
                    try {
                        JSONObject paramObj = new JSONObject(params);
                        String type = paramObj.optString("type");
                        // optBoolean yields false when the key is absent. The variable is final
                        // because the anonymous callback below reads it after dispatch has
                        // returned.
                        final boolean showAdd = paramObj.optBoolean("show_add");
                        // Both type values are handled the same way.
                        if (StringUtils.isEqual(type, "specific_book_v2") || StringUtils.isEqual(type, "specific_book")) {
                            // 打开/新增/练习本某一本点读/听读书
                            final String bookId = paramObj.optString("book_id");
                            // With no book id, the plain shelf opens and the callback is never
                            // notified.
                            if (StringUtils.isEmpty(bookId)) {
                                context.startActivity(intent);
                                return;
                            }
                            if (callback != null) {
                                callback.onRequestStart();
                            }
                            // The query runs asynchronously and dispatch returns right after
                            // starting it. The BookOpenCallback subclass is bound to the context
                            // and hands the response, plus showAdd, to the base class's
                            // handleResult.
                            BookQueryHelper.queryBook(bookId, new BookQueryHelper.BookOpenCallback(context) {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    if (callback != null) {
                                        callback.onRequestSuccess();
                                    }
                                    // The caller is told of success before the base class acts on
                                    // the response.
                                    super.handleResult(response, showAdd);
                                }

                                @Override
                                public void onFailure(int error, String message) {
                                    if (callback != null) {
                                        callback.onRequestError();
                                    }
                                    // The caller's error hook runs first, then the base class's
                                    // own failure handling still runs.
                                    super.onFailure(error, message);
                                }
                            });
                            // Returning here stops the shelf intent from being started as well.
                            return;
                        } else if (StringUtils.isEqual(type, "red_task")) {
                            // 解析作业内容
                            long sid = paramObj.optLong("sid");
                            String bookId = paramObj.optString("book_id");
                            String homeworkId = paramObj.optString("homework_id");
                            // Defaults to false when the link omits the flag.
                            boolean hasFinish = paramObj.optBoolean("is_finished", false);

                            JSONArray redTaskDetail = paramObj
                                    .optJSONArray("red_task_details");
                            // These are parallel lists: index i in each comes from the same
                            // red_task_details entry. Keys missing from an entry become "" through
                            // optString.
                            ArrayList<String> readSentenceIdsList = new ArrayList<String>();
                            ArrayList<String> readUnitIdsList = new ArrayList<String>();
                            if (redTaskDetail != null) {
                                for (int i = 0; i < redTaskDetail.length(); i++) {
                                    JSONObject object = redTaskDetail
                                            .optJSONObject(i);
                                    String readSentenceId = object
                                            .optString("sentence_id");
                                    String unitId = object.optString("unit_id");
                                    readSentenceIdsList.add(readSentenceId);
                                    readUnitIdsList.add(unitId);
                                }
                            }
                            // Replaces the shelf intent. There is no return, so the final
                            // startActivity launches it. Example:
                            // {"type":"red_task","sid":5,"red_task_details":[{"sentence_id":"a","unit_id":"u1"}]}
                            // gives key_sid 5, a sentence list ["a"] and a unit list ["u1"].
                            intent = new Intent(
                                    context,
                                    ParentPointReadActivity.class);
                            intent.putExtra("key_type",
                                    "key_type_homework");
                            intent.putExtra("key_sid", sid);
                            intent.putExtra("key_book_id",
                                    bookId);
                            intent.putExtra(
                                    "key_homework_id",
                                    homeworkId);
                            intent.putExtra(
                                    "key_is_homework_finish",
                                    hasFinish);
                            intent.putExtra(
                                    "key_sentence_id_list",
                                    readSentenceIdsList);
                            intent.putExtra(
                                    "key_unit_id_list",
                                    readUnitIdsList);
                        } else if (StringUtils.isEqual(type, "english_word_list")) {
                            // 打开英语单词列表
                            String bookId = paramObj.optString("book_id");
                            String unitId = paramObj.optString("unit_id");
                            // ParentNavigator starts the screen itself, so the method returns
                            // without using the shelf intent.
                            ParentNavigator.openWordListByBookUnit(context, bookId, unitId);
                            return;
                        } else if (StringUtils.isEqual(type, "walk_man")) {
                            // 需要听英语课
                            String bookId = paramObj.optString("book_id");
                            // Reuses the shelf intent but retargets it with setClass. The subject
                            // is fixed to "ENGLISH".
                            intent.setClass(context, ParentListenBookListActivity.class);
                            intent.putExtra("key_subject_name", "ENGLISH");
                            intent.putExtra("key_book_id", bookId);
                            context.startActivity(intent);
                            return;
                        } else if (StringUtils.isEqual(type, "chinese_word_list")) {
                            // 语文单词列表
                            String bookId = paramObj.optString("book_id");
                            String lessonId = paramObj.optString("lesson_id");
                            // A fresh intent is used here, unlike the walk_man branch, which
                            // retargets the existing one.
                            intent = new Intent();
                            intent.setClass(context, ParentReciteWordListActivity.class);
                            intent.putExtra("key_book_id", bookId);
                            intent.putExtra("key_subject_name", "CHINESE");
                            intent.putExtra("key_lesson_id", lessonId);
                            context.startActivity(intent);
                            return;
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
                // Reached for point_read when params are empty, when the type is unknown, for
                // red_task, or after an exception inside the parse.
                context.startActivity(intent);
            } else if (StringUtils.isEqual(path, "text_read")) {
                // Behaves the same as "book_listen".
                ParentNavigator.openPointReadShelfDefault(context);
            }

        } catch (Exception e) {
            // ignored
        }
    }

}
