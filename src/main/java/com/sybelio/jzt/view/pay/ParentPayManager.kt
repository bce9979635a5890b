/*
 * Holds the current payment order's id, type and result-check URL in a process-wide singleton and
 * asks the server for that order's payment result. setOrderInfo writes all three values to memory
 * and to preferences. The getters reload any empty value from preferences. requestPayResult posts
 * the order id to a given URL and parses the reply into a WXOrderResult, while requestOldPayResult
 * goes through the typed API request. Both report back through a PayResultCallbackListener.
 */
package com.sybelio.jzt.view.pay

import com.sybelio.app.request.RequestManager as HttpRequestManager
import com.sybelio.jzt.api.GetWXOrderResultApiParameter
import com.sybelio.jzt.api.GetWXOrderResultApiResponseData
import com.sybelio.jzt.api.ResponseCallback
import com.sybelio.jzt.bean.WXOrderResult
import com.sybelio.utils.JsonUtils
import com.sybelio.network.api.BaseResponse
import com.sybelio.utils.PreferenceUtils
import com.sybelio.utils.StringUtils
import java.util.HashMap

/**
 * Private constructor: the only instance is the one built in Holder and returned by getInstance.
 */
class ParentPayManager private constructor() {

    /**
     * These are public, so assigning them directly changes what the getters return without writing
     * to preferences.
     */
    var mOrderId: String? = ""
    var mOrderType: String? = ""
    var mResultRequestUrl: String? = ""

    // Falls back to the persisted value when nothing is held in memory
    fun getOrderRequestUrl(): String? {
        if (StringUtils.isEmpty(mResultRequestUrl)) {
            mResultRequestUrl = PreferenceUtils.get("shared_preferences_set", "order_result_url", "")
        }
        return mResultRequestUrl
    }

    /**
     * As with the URL, an empty cached id makes every call read preferences again until a
     * non-empty value is stored.
     */
    fun getOrderId(): String? {
        if (StringUtils.isEmpty(mOrderId)) {
            mOrderId = PreferenceUtils.get("shared_preferences_set", "order_id", "")
        }
        return mOrderId
    }

    fun getOrderType(): String? {
        if (StringUtils.isEmpty(mOrderType)) {
            mOrderType = PreferenceUtils.get("shared_preferences_set", "order_type", "")
        }
        return mOrderType
    }

    /**
     * Kotlin initializes this object on first access, so the instance is created on the first
     * getInstance call.
     */
    private object Holder {
        val INSTANCE = ParentPayManager()
    }

    fun setOrderInfo(orderId: String?, orderType: String?, requestUrl: String?) {
        mOrderId = orderId
        mOrderType = orderType
        mResultRequestUrl = requestUrl
        PreferenceUtils.put("shared_preferences_set", "order_id", orderId)
        PreferenceUtils.put("shared_preferences_set", "order_type", orderType)
        PreferenceUtils.put("shared_preferences_set", "order_result_url", requestUrl)
    }

    fun requestPayResult(requestUrl: String?, orderId: String?, listener: PayResultCallbackListener?) {
        val map = HashMap<String, String>()
        // A null order id sends the request with no oid parameter.
        orderId?.let { map.put("oid", it) }
        HttpRequestManager.getInstance().request2(requestUrl, map, object : HttpRequestManager.ResultCallback {
            override fun onResult(isSuccess: Boolean, msg: String?, code: Int) {
                if (isSuccess) {
                    // A success with a null body calls no callback at all.
                    msg?.let {
                        val result = JsonUtils.getGson().fromJson<WXOrderResult>(it, WXOrderResult::class.java)
                        listener?.payCallback(true, result, "", 0)
                    }
                } else {
                    listener?.payCallback(false, null, msg, code)
                }
            }
        })
    }

    fun requestOldPayResult(orderId: String?, orderType: String?, listener: PayResultCallbackListener?) {
        com.sybelio.jzt.api.RequestManager.request(GetWXOrderResultApiParameter(orderId, orderType), object : ResponseCallback<BaseResponse> {
            override fun onSuccess(data: BaseResponse) {
                // A success with any other response type reaches no callback.
                if (data is GetWXOrderResultApiResponseData) {
                    listener?.payCallback(true, data.result, "", 0)
                }
            }

            override fun onFailure(errorCode: Int, errorCodeMessage: String) {
                listener?.payCallback(false, null, errorCodeMessage, errorCode)
            }
        })
    }

    interface PayResultCallbackListener {
        fun payCallback(isSuccess: Boolean, obj: WXOrderResult?, msg: String?, errorCode: Int?)
    }

    companion object {
        fun getInstance(): ParentPayManager {
            return Holder.INSTANCE
        }
    }

}
