/*
 * Handles system messages for one download, using the DownloadParameter it was built with to find
 * that file's listener in the manager. Status 8011 reports the remaining device-binding count and
 * then starts the download. Every other status is reported to the listener as an error.
 * Module-list updates are ignored.
 */
package com.galveren.flippedjxb.sdk.download;

import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;

import java.util.HashMap;

/**系统消息监听*/
class SystemMessageListener implements SystemListener {
    final DownloadManager manager;
    final DownloadParameter parameter;
    SystemMessageListener(DownloadManager manager,DownloadParameter parameter) {
        this.manager = manager;
        this.parameter = parameter;
    }

    @Override
    public void onMessage(int status, Object data) {
        DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(parameter.getBookID() + "%"
                + parameter.getModuleName() + "#" + parameter.getFileType().value());
        switch (status){
            // For 8011, the data value is shown as the number of binding attempts left. The
            // download starts even when no listener is registered.
            case 8011:
                if (downloadSingleFileListener != null)
                    downloadSingleFileListener.onMessage("剩余绑定设备次数还剩"+data.toString()+"次");
                manager.downloadFile(parameter);
                break;

            // The data is passed on as text in the error message, with the status code unchanged.
            default:
                if (downloadSingleFileListener != null)
                    downloadSingleFileListener.onError(status,data.toString());
                break;
        }
    }
    /**
     * This listener does not use module-list results.
     */
    @Override
    public void onUseModuleString(HashMap<String, String> hashMap, String useModuleString) {
    }
}
