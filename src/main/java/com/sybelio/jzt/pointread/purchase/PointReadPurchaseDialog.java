/*
 * Shows the purchase prompt used inside the point-read feature and logs statistics for it. Each
 * overload builds a top dialog with an empty title and the given description, or a default prompt
 * text when the description is empty. Confirming saves a referer code, opens
 * PointReadBuyChoseActivity for the product ID and logs a confirm event. Cancelling logs a cancel
 * event, and a third event is logged right after show(). The two overloads differ only in the
 * referer code they save: CODE_F for the one taking a PurchaseCallback and CODE_H for the other.
 */
package com.sybelio.jzt.pointread.purchase;

import android.content.Context;
import android.content.Intent;

import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.activity.PointReadBuyChoseActivity;
import com.sybelio.jzt.pointread.callback.PurchaseCallback;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.utils.StringUtils;

/**
 * 点读机内部购买弹窗
 */
public class PointReadPurchaseDialog {

    /**
     * Recognized values for the type argument; they select which event IDs are logged. Any other
     * type logs nothing, while the dialog still works.
     */
    public static final String UNIT_LIST_TYPE = "unit_list";
    public static final String UNIT_CONTENT_TYPE = "unit_content";

    /**
     * 点读机内部购买弹窗
     * @param context 上下文
     * @param bussiness 回调
     */
    public static void showPurchaseDialog(Context context, String title, String desc, String type, String prdId, String purchase_id, final PurchaseCallback bussiness) {
        DialogFactory.createPointReadTopDialog(context, "",
                StringUtils.isEmpty(desc) ? "您即将进入点读机收费内容，如需体验完整内容，请购买该点读教材" : desc,
                new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        // The referer is saved before the activity starts, so it is already stored
                        // when the purchase screen opens.
                        PointReadReferer.saveReferer(PointReadReferer.CODE_F);
                        Intent i = new Intent(context, PointReadBuyChoseActivity.class);
                        // Only the book ID extra is set here; no INTENT_BOOK_KEY is passed, unlike
                        // PointReadDownloader.openBookActivityWithFrom.
                        i.putExtra("INTENT_BOOK_ID", prdId);
                        context.startActivity(i);
                        if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_LIST_TYPE)) {
                            // Each event carries the product ID and the purchase ID as its
                            // parameters.
                            StatisticsLogger.logEvent("m_kwFidGWy", "o_M5cFAV3a", new String[]{prdId, purchase_id});
                        } else if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_CONTENT_TYPE)) {
                            StatisticsLogger.logEvent("m_kwFidGWy", "o_kdOxsO3N", new String[]{prdId, purchase_id});
                        }
                    }
                }, new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        // Cancelling only logs; no referer is saved and no activity starts.
                        if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_LIST_TYPE)) {
                            StatisticsLogger.logEvent("m_kwFidGWy", "o_rCCjI0Ku", new String[]{prdId, purchase_id});
                        } else if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_CONTENT_TYPE)) {
                            StatisticsLogger.logEvent("m_kwFidGWy", "o_6zYQz2J7", new String[]{prdId, purchase_id});
                        }
                    }
                }, false, "立即购买", "取消").show();
        // Logged once per call as soon as show() returns, whatever the user later chooses.
        if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_LIST_TYPE)) {
            StatisticsLogger.logEvent("m_kwFidGWy", "o_pEpz7NLr", new String[]{prdId, purchase_id});
        } else if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_CONTENT_TYPE)) {
            StatisticsLogger.logEvent("m_kwFidGWy", "o_jyuOzlU6", new String[]{prdId, purchase_id});
        }
    }

    /**
     * 点读机内部购买弹窗
     * @param context 上下文
     */
    public static void showPurchaseDialog(Context context, String title, String desc, String type, String prdId, String purchase_id) {
        DialogFactory.createPointReadTopDialog(context, "",
                StringUtils.isEmpty(desc) ? "您即将进入点读机收费内容，如需体验完整内容，请购买该点读教材" : desc,
                new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        // This overload records CODE_H instead of CODE_F; everything else matches
                        // the first overload.
                        PointReadReferer.saveReferer(PointReadReferer.CODE_H);
                        Intent i = new Intent(context, PointReadBuyChoseActivity.class);
                        i.putExtra("INTENT_BOOK_ID", prdId);
                        context.startActivity(i);
                        if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_LIST_TYPE)) {
                            StatisticsLogger.logEvent("m_kwFidGWy", "o_M5cFAV3a", new String[]{prdId, purchase_id});
                        } else if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_CONTENT_TYPE)) {
                            StatisticsLogger.logEvent("m_kwFidGWy", "o_kdOxsO3N", new String[]{prdId, purchase_id});
                        }
                    }
                }, new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_LIST_TYPE)) {
                            StatisticsLogger.logEvent("m_kwFidGWy", "o_rCCjI0Ku", new String[]{prdId, purchase_id});
                        } else if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_CONTENT_TYPE)) {
                            StatisticsLogger.logEvent("m_kwFidGWy", "o_6zYQz2J7", new String[]{prdId, purchase_id});
                        }
                    }
                }, false, "立即购买", "取消").show();
        if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_LIST_TYPE)) {
            StatisticsLogger.logEvent("m_kwFidGWy", "o_pEpz7NLr", new String[]{prdId, purchase_id});
        } else if (StringUtils.isEqual(type, PointReadPurchaseDialog.UNIT_CONTENT_TYPE)) {
            StatisticsLogger.logEvent("m_kwFidGWy", "o_jyuOzlU6", new String[]{prdId, purchase_id});
        }
    }
}
