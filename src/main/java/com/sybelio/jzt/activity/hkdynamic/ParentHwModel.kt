/*
 * Network layer of the homework feed. Each public method wraps one request object, sends it
 * through RequestManager via send, and turns the typed response into a plain success or error
 * callback. The feed, report and result methods report a null payload as ERROR_PARSE with no
 * message, so their callers get either data or an error. The request classes only build their
 * ParamMap, and each parameter passes true as ParamValue's second argument.
 */
package com.sybelio.jzt.activity.hkdynamic

import com.sybelio.jzt.api.BaseApiResponse
import com.sybelio.jzt.api.BottomMenuRequest
import com.sybelio.jzt.api.CardListParameter
import com.sybelio.jzt.api.HomeworkDynResponse
import com.sybelio.jzt.api.ParentHwReportNewInfoResponseData
import com.sybelio.jzt.api.ParentHwResultResponseData
import com.sybelio.jzt.api.RequestManager
import com.sybelio.jzt.api.ResponseCallback
import com.sybelio.jzt.bean.ParentBottomMenuRootData
import com.sybelio.jzt.bean.ParentHomeworkDynInfo
import com.sybelio.jzt.bean.ParentHwReportNewInfo
import com.sybelio.network.api.BaseResponse
import com.sybelio.network.api.NetworkRequest
import com.sybelio.network.api.ParamMap

/** The homework feed's requests: the feed pages, the credit report, the menu, card submits. */
class ParentHwModel {

    /** A page of a child's feed, older than time ("" for the newest). */
    class DynamicRequest(val sid: String, val time: String, val groupId: String) : NetworkRequest {
        override fun buildParameter(): ParamMap {
            val params = ParamMap()
            params["sid"] = ParamMap.ParamValue(sid, true)
            params["time"] = ParamMap.ParamValue(time, true)
            params["group_id"] = ParamMap.ParamValue(groupId, true)
            return params
        }
    }

    /** A child's credit report (the feed's head card). */
    class ReportRequest(val sid: String) : NetworkRequest {
        override fun buildParameter(): ParamMap {
            val params = ParamMap()
            params["sid"] = ParamMap.ParamValue(sid, true)
            return params
        }
    }

    /** A card again after its button was submitted (the card's json: sid, card_id, ...). */
    class CardReloadRequest(val json: String) : NetworkRequest {
        override fun buildParameter(): ParamMap {
            val params = ParamMap()
            // The whole card json goes as one value under the key params rather than as separate
            // fields.
            params["params"] = ParamMap.ParamValue(json, true)
            return params
        }
    }

    /**
     * Generic over the response type: RequestManager produces a T, and the two lambdas let each
     * public method add its own check before success.
     */
    private fun <T : BaseResponse> send(request: NetworkRequest, error: (Int, String?) -> Unit, success: (T) -> Unit) {
        RequestManager.request(request, object : ResponseCallback<T> {
            override fun onSuccess(response: T) {
                success(response)
            }

            override fun onFailure(errorCode: Int, errorMessage: String?) {
                error(errorCode, errorMessage)
            }
        })
    }

    fun requestDynamic(sid: String, time: String, groupId: String, error: (Int, String?) -> Unit,
                       success: (ParentHomeworkDynInfo) -> Unit) {
        send<HomeworkDynResponse>(DynamicRequest(sid, time, groupId), error) {
            // A response with no feed body counts as a parse error, so success is never called
            // with null.
            if (it.homeworkDynInfo == null) error(BaseApiResponse.ERROR_PARSE, null) else success(it.homeworkDynInfo)
        }
    }

    fun requestReport(sid: String, error: (Int, String?) -> Unit, success: (ParentHwReportNewInfo) -> Unit) {
        send<ParentHwReportNewInfoResponseData>(ReportRequest(sid), error) {
            if (it.data == null) error(BaseApiResponse.ERROR_PARSE, null) else success(it.data)
        }
    }

    fun requestMenu(sid: String, groupId: String, error: (Int, String?) -> Unit, success: (List<ParentBottomMenuRootData>) -> Unit) {
        // BottomMenuRequest takes groupId before sid, the reverse of this method's order.
        send<com.sybelio.jzt.api.BottomMenuResponse>(BottomMenuRequest(groupId, sid), error) {
            // A missing menu list becomes an empty one, which the activity shows by hiding the
            // menu bar.
            success(it.bottomMenus ?: listOf())
        }
    }

    /** The card's own request (sid, request_type, type_id, card_type, group_id). */
    fun submitCardInfo(jsonStr: String, error: (Int, String?) -> Unit, success: (BaseResponse) -> Unit) {
        // No payload check here: any BaseResponse goes to success as it is.
        send<BaseResponse>(CardListParameter(jsonStr), error, success)
    }

    fun submitMsg(jsonStr: String, error: (Int, String?) -> Unit, success: (ParentHomeworkDynInfo.ParentHwResultInfo) -> Unit) {
        // Reloads the card after its button was submitted; the card's new button and reward fields
        // come back in ParentHwResultInfo.
        send<ParentHwResultResponseData>(CardReloadRequest(jsonStr), error) {
            if (it.data == null) error(BaseApiResponse.ERROR_PARSE, null) else success(it.data)
        }
    }
}
