package com.sybelio.library.papercalculaterecognition.request

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.sybelio.app.request.SignedParamBuilder
import com.sybelio.download.CompletedResource
import com.sybelio.error.DownloadError
import com.sybelio.download.GetResourcesObserver
import com.sybelio.download.UploadResource
import com.sybelio.download.UploadResourceParams
import com.sybelio.dub.upload.AliyunUploader
import com.sybelio.jzt.AppConfig
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.constants.CommonPicConstants
import com.sybelio.network.HttpRequest
import com.sybelio.network.NetworkUtils
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors

/**
 * The photo-correction requests: the pages' addresses (ocr_client_info), the recognition server's
 * address by HTTP-DNS, the picture's upload for recognition, its copy to the picture store and the
 * saving of a recognised picture (ocr/save). Answers come back on the main thread.
 */
class CommonRequestManager {

    /** The recognition server's IP from HTTP-DNS; empty until known (the host name is used). */
    var identifyServerIp = ""

    private val worker = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    companion object {
        const val IDENTIFY_PATH = "/v1/user/ocr/identify.vpage"
        const val PICTURE_BUCKET = "ocr"
        private val INSTANCE = CommonRequestManager()
        fun getInstance(): CommonRequestManager = INSTANCE
    }

    /** Pages of the feature; callback(success, the answer's "data" or the message, error code). */
    fun requestServerInfo(params: HashMap<String, String>, callback: (Boolean, String?, Int) -> Unit) {
        post(CommonPicConstants.REQUEST_USER_PIC_IMAGE_INFO, params) { success, json, code ->
            callback(success, if (success) json?.optJSONObject("data")?.toString() else json?.optString("message"), code)
        }
    }

    /** Asks the HTTP-DNS service for the API host's address (the setting's server when given). */
    fun requestGetIp() {
        val host = Uri.parse(AppConfig.apiBaseUrl).host ?: return
        val server = System.getProperty(AppConfig.SERVER_PROPERTY)
        val url = if (server.isNullOrEmpty()) CommonPicConstants.REQUEST_COMMON_GET_IP
        else server.trimEnd('/') + "/ocr/dns?q=" + Uri.encode(host)
        worker.execute {
            try {
                val answer = HttpRequest.execute(url, HttpRequest.Method.HTTP_METHOD_GET, null, null)
                val ip = answer.body?.trim() ?: ""
                if (answer.status == 200 && ip.matches(Regex("[0-9.]+"))) {
                    identifyServerIp = ip
                }
            } catch (e: Exception) {
                // the host name stays in use
            }
        }
    }

    /**
     * Uploads the picture for recognition with the current child; callback(1, data) when something
     * was recognised, (2, "") when nothing was, (3, message) when the upload failed.
     */
    fun uploadImageIdentifyServer(activity: Activity, path: String, callback: (Int, String) -> Unit) {
        val params = UploadResourceParams()
        params.setmUrl(identifyUrl())
        signed(hashMapOf("sid" to UserCallbackManager.getInstance().currentSid)).forEach { (k, v) ->
            params.addStringPair(k, v.value ?: "")
        }
        params.addFilePair("file", path)
        UploadResource.getInstance().getUploadResource(object : GetResourcesObserver {
            override fun onProgress(percent: Int, key: String?) {}

            override fun onResourcesCompleted(key: String?, completedResource: CompletedResource) {
                if (activity.isFinishing) return
                try {
                    val json = JSONObject(completedResource.data)
                    if ("success" != json.optString("result")) {
                        callback(3, json.optString("message"))
                        return
                    }
                    val data = json.optJSONObject("data")
                    if (data == null || data.length() == 0) callback(2, "") else callback(1, data.toString())
                } catch (e: Exception) {
                    callback(3, e.toString())
                }
            }

            override fun onResourcesError(key: String?, error: DownloadError) {
                callback(3, error.errorMessage ?: error.errorCode.toString())
            }
        }, params)
    }

    /** Copies the picture to the picture store; callback(1, its address) or (0, message). */
    fun uploadImageAli(path: String, callback: (Int, String) -> Unit) {
        val uploader = AliyunUploader.getInstance()
        uploader.setFileName(File(path).name)
        uploader.setFilePath(path)
        uploader.setUploadListener(object : AliyunUploader.UploadListener {
            override fun onSuccess(id: String?, url: String) = callback(1, url)
            override fun onError(code: Int, message: String?) = callback(0, message ?: code.toString())
        })
        uploader.startUpload(PICTURE_BUCKET)
    }

    /** Saves a recognised picture (sid, img_url, ocr_entity); callback(success, answer, code). */
    fun requestBaseImageInfo(params: HashMap<String, String>, callback: (Boolean, String, Int) -> Unit) {
        post(CommonPicConstants.REQUEST_USER_OCR_SAVE_PATH, params) { success, json, code ->
            callback(success, json?.toString() ?: "", code)
        }
    }

    private fun identifyUrl(): String {
        val url = AppConfig.apiBaseUrl.trimEnd('/') + IDENTIFY_PATH
        if (identifyServerIp.isEmpty()) return url
        val uri = Uri.parse(url)
        val port = if (uri.port > 0) ":" + uri.port else ""
        return uri.buildUpon().encodedAuthority(identifyServerIp + port).build().toString()
    }

    private fun signed(params: HashMap<String, String>) = SignedParamBuilder(true, params).buildParameter()

    /** Signed POST to the API; the callback gets (success, answer, error code) on the main thread. */
    private fun post(path: String, params: HashMap<String, String>, callback: (Boolean, JSONObject?, Int) -> Unit) {
        val signedParams = signed(params)
        worker.execute {
            var success = false
            var json: JSONObject? = null
            var code = 1001
            try {
                val url = AppConfig.apiBaseUrl.trimEnd('/') + path
                val answer = HttpRequest.execute(url, HttpRequest.Method.HTTP_METHOD_POST, signedParams, NetworkUtils.getCookies(url))
                json = JSONObject(answer.body)
                success = answer.status < 400 && "success" == json.optString("result")
                code = if (success) 0 else json.optInt("errorCode", answer.status)
            } catch (e: Exception) {
                json = JSONObject().put("message", e.toString())
            }
            main.post { callback(success, json, code) }
        }
    }
}
