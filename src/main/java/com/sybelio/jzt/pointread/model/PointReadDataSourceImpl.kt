/*
 * Serves as the single process-wide source of point-read data, turning RequestManager callbacks
 * into caller-supplied error and success lambdas or an AddBookFilterCallBack. Each request method
 * builds a parameter object, runs it through RequestManager.execute, casts the BaseResponse to the
 * expected response type and checks its flags before reporting. Loading the purchase list chains
 * two requests: product info is narrowed to unpurchased items and padded to an even count, and its
 * ids then drive a recommendation request whose results are appended. Besides the singleton, the
 * only mutable state is the feedback URL, which is null until saveFeedBackUrl stores one.
 */
package com.sybelio.jzt.pointread.model

import com.sybelio.log.Logger
import com.sybelio.jzt.account.UserInfoManager
import com.sybelio.jzt.api.ParentBookClazzResponse
import com.sybelio.jzt.api.RequestManager
import com.sybelio.jzt.api.SidRequest
import com.sybelio.jzt.api.ResponseCallback
import com.sybelio.jzt.pointread.api.AddBookResultData
import com.sybelio.jzt.pointread.api.BuyOrderData
import com.sybelio.jzt.pointread.api.ClazzPublisherRequestParams
import com.sybelio.jzt.pointread.api.ProductInfoRequest
import com.sybelio.jzt.pointread.api.ProductInfoResponse
import com.sybelio.jzt.pointread.api.ProductReferRequestParams
import com.sybelio.jzt.pointread.api.RecommendProductRequest
import com.sybelio.jzt.pointread.api.RecommendProductResponse
import com.sybelio.jzt.pointread.bean.PointReadAddBookResult
import com.sybelio.jzt.pointread.model.PointReadDataSource.AddBookFilterCallBack
import com.sybelio.jzt.pointread.bean.PointReadBookProductInfo
import com.sybelio.jzt.pointread.bean.PointReadBuyCreateOrderInfo
import com.sybelio.network.api.BaseResponse
import com.sybelio.utils.StringUtils

// 单例，唯一 获取点读数据的入口
class PointReadDataSourceImpl private constructor() : PointReadDataSource {
    /**
     * Tag passed to Logger when the recommendation step falls back and logs.
     */
    val TAG = "PointReadDataSourceImpl"

    companion object {
        /**
         * Volatile so a thread that sees a non-null instance outside the lock also sees the fully
         * constructed object.
         */
        @Volatile
        private var instance: PointReadDataSourceImpl? = null


        @JvmStatic
        fun getInstance(): PointReadDataSourceImpl {

            // Double-checked locking: the unlocked check skips synchronization once the instance
            // exists, and the second check inside the PointReadDataSourceLock block stops two
            // threads that both passed the first check from each building an instance.
            if (PointReadDataSourceImpl.peekInstance() == null) {
                synchronized(PointReadDataSourceLock) {
                    if (PointReadDataSourceImpl.peekInstance() == null) {
                        setInstance(PointReadDataSourceImpl())
                    }

                }
            }

            // Non-null here because either the first check found an instance or one was just set
            // under the lock.
            return peekInstance()!!

        }


        private fun peekInstance(): PointReadDataSourceImpl? {
            return instance
        }

        private fun setInstance(instance: PointReadDataSourceImpl?) {
            this.instance = instance
        }
    }

    /**
     * 生成购买订单
     */
    override fun createBookOrder(id: String?, errorCall: (Int, String?) -> Unit, successCall: (PointReadBuyCreateOrderInfo) -> Unit) {

        RequestManager.execute(ProductReferRequestParams(
                id),
                object : ResponseCallback<BaseResponse> {
                    override fun onFailure(errorCode: Int, errorCodeMessage: String?) {
                        errorCall(errorCode, errorCodeMessage)
                    }

                    override fun onSuccess(data: BaseResponse?) {
                        if (data == null) {
                            // -999 is the local code for a response that arrived with no usable
                            // result, as opposed to codes passed through from onFailure.
                            errorCall(-999, "订单生成失败")
                            return
                        }

                        var buyRet = data as BuyOrderData
                        // An order counts as created only when it exists and its result equals
                        // "success"; any other result, including null, goes to errorCall.
                        if (buyRet.order != null && "success" == buyRet.order.result) {
                            successCall(buyRet.order)
                        } else {
                            errorCall(-999, "订单生成失败")
                        }


                    }

                })

    }


    /**
     * 获取购买列表
     */
    override fun getBookBuyInfo(bookId: String, errorCall: (Int, String?) -> Unit, successCall: (List<PointReadBookProductInfo.ProductsBean>) -> Unit) {

        RequestManager.execute(ProductInfoRequest(bookId), object : ResponseCallback<BaseResponse> {
            override fun onFailure(errorCode: Int, errorCodeMessage: String?) {
                errorCall(errorCode, errorCodeMessage)
            }

            override fun onSuccess(data: BaseResponse?) {

                if (data == null) {
                    errorCall(-999, "获取产品信息失败")
                    return
                }

                var baseResp = data as ProductInfoResponse

                // A missing or empty product list ends the chain here, so the recommendation
                // request is never sent.
                if (!baseResp.pointReadBookProductInfo.isSuccess
                        || baseResp.pointReadBookProductInfo.products == null
                        || baseResp.pointReadBookProductInfo.products.size == 0) {
                    errorCall(-999, "获取产品信息失败")
                    return
                }


                // 过滤已经购买的 留为平均
                var bookList = filterPayedBook(baseResp.pointReadBookProductInfo)


                // With 3 unpurchased products the list grows to 4, the last marked isPlaceHolder,
                // so the unpurchased rows fill whole pairs before recommended items are appended.
                if (bookList.size % 2 != 0) {
                    var blank = PointReadBookProductInfo.ProductsBean()
                    blank.isPlaceHolder = true
                    bookList.add(blank)
                }


                // The same mutable list is passed on; the recommendation step appends to it and
                // hands it to successCall.
                getBookProductRecommend(bookList, errorCall, successCall)

            }
        })


    }


    /**
     * 获取推荐的产品信息
     */
    private fun getBookProductRecommend(bookList: MutableList<PointReadBookProductInfo.ProductsBean>, errorCall: (Int, String?) -> Unit, successCall: (List<PointReadBookProductInfo.ProductsBean>) -> Unit) {
        // 取出未购买的 id拼接 用，分隔

        var idStr = StringBuffer()

        // Placeholders are skipped so only real product ids reach the request.
        bookList.forEach {
            if (!it.isPlaceHolder) {
                idStr.append("${it.id},")
            }
        }

        // Empty when every product was already purchased: a filtered list of size 0 is even, gets
        // no placeholder and yields no ids.
        if (idStr.isEmpty()) {
            errorCall(-999, "无可购买产品")
            return
        }

        // Drops the trailing comma: ids 12 and 15 build "12,15," and send "12,15".
        idStr.deleteCharAt(idStr.length - 1)

        RequestManager.execute(RecommendProductRequest(idStr.toString()), object : ResponseCallback<BaseResponse> {
            // A transport failure reports an error even though the unpurchased list was already
            // loaded.
            override fun onFailure(errorCode: Int, errorCodeMessage: String?) {
                errorCall(errorCode, errorCodeMessage)
            }

            // Unlike onFailure, a null, unsuccessful or empty recommendation response still
            // delivers the unpurchased list through successCall and only logs.
            override fun onSuccess(data: BaseResponse?) {
                if (data == null) {
                    successCall(bookList)
                    Logger.e(TAG, "获取推荐教材失败")
                    return
                }

                var baseResp = data as RecommendProductResponse

                if (!baseResp.pointReadBookProductInfo.isSuccess) {
                    successCall(bookList)
                    Logger.e(TAG, "获取推荐教材失败")
                    return
                }

                if (baseResp.pointReadBookProductInfo.products == null
                        || baseResp.pointReadBookProductInfo.products.size == 0) {
                    successCall(bookList)
                    Logger.e(TAG, "获取推荐教材无数据")
                    return
                }

                // Recommended products land after any placeholder, so they start on a fresh pair.
                bookList.addAll(baseResp.pointReadBookProductInfo.products)

                successCall(bookList)

            }
        })
    }

    /**
     * 过滤已经购买的教材
     */
    private fun filterPayedBook(bookInfo: PointReadBookProductInfo): MutableList<PointReadBookProductInfo.ProductsBean> {

        // A fresh mutable list, so the caller can append a placeholder and recommendations without
        // touching the response's own products.
        var retList = mutableListOf<PointReadBookProductInfo.ProductsBean>()

        // Only items whose status is exactly "not_purchased" remain; every other status value is
        // dropped.
        retList.addAll(bookInfo.products.filter { it.status == "not_purchased" })


        return retList

    }


    /**
     * 获取添加教材列表（包含学段、教材版本等）
     */
    override fun getAddBookList(clazz_level: String?, publisher_id: String?, errorCall: (Int, String?) -> Unit, successCall: (PointReadAddBookResult) -> Unit) {

        RequestManager.execute(ClazzPublisherRequestParams(clazz_level, publisher_id), object : ResponseCallback<BaseResponse> {
            override fun onFailure(errorCode: Int, errorCodeMessage: String?) {
                errorCall(errorCode, errorCodeMessage)
            }

            override fun onSuccess(data: BaseResponse?) {
                if (data == null) {
                    errorCall(-999, "暂无数据")
                    return
                }

                var baseResp = data as AddBookResultData

                // A null addBookResult and an unsuccessful one both map to the same "暂无数据" error.
                if (baseResp.addBookResult == null || !baseResp.addBookResult.isSuccess) {
                    errorCall(-999, "暂无数据")
                    return
                }

                successCall(baseResp.addBookResult)
            }
        })

    }

    /**
     * Written only by saveFeedBackUrl.
     */
    var mFeedBackUrl: String? = null
    override fun getFeedbackUrl(): String? {

        return mFeedBackUrl
    }


    /**
     * 获取添加教材的筛选列表，sid 为空时传 "0"
     */
    override fun getAddBookFilterList(callBack: AddBookFilterCallBack) {
        // Read on every call, so each request uses the sid UserInfoManager holds at that moment.
        var sid = UserInfoManager.getInstance().sid
        if (StringUtils.isEmpty(sid)) {
            sid = "0"
        }

        RequestManager.execute(SidRequest(sid), object : ResponseCallback<BaseResponse> {
            override fun onSuccess(data: BaseResponse?) {
                if (data == null) {
                    callBack.onError(-999, "暂无数据")
                    return
                }
                // No success flag is checked here; the response is cast and handed over whole.
                callBack.onSuccess(data as ParentBookClazzResponse)
            }

            override fun onFailure(errorCode: Int, errorCodeMessage: String?) {
                callBack.onError(errorCode, errorCodeMessage)
            }

        })
    }

    /**
     * Overwrites any earlier value; getFeedbackUrl returns whatever was saved last.
     */
    fun saveFeedBackUrl(mFeedBackUrl: String) {
        this.mFeedBackUrl = mFeedBackUrl
    }


}
