/*
 * Extracts a zip in the background and reports to an UnzipFileListener. args[0] is the zip path
 * and args[1] is the text removed from it to form the target folder. The task returns that folder,
 * or "error" on failure.
 */
package com.galveren.flippedjxb.sdk.sync;

import com.galveren.flippedjxb.sdk.Listener.UnzipFileListener;
import com.galveren.flippedjxb.sdk.stats.UnzipUtil;
import com.lidroid.xutils.task.PriorityAsyncTask;

import java.io.File;

public class UnzipTask extends PriorityAsyncTask {

    /**
     * Must be set before execution, because the progress and result callbacks use it without a
     * null check.
     */
    private UnzipFileListener listener;

    @Override
    protected Object doInBackground(Object[] params) {
        return unzipFile(params);
    }

    public void setListener(UnzipFileListener listener) {
        this.listener = listener;
    }

    private UnzipUtil buffer = new UnzipUtil(10240);
    protected String unzipFile(Object...args){
        publishProgress(1);

        String zipPath = "error";
        if(args[0]!=null){

            try {
                // For example, "/data/book.zip" with args[1] ".zip" extracts into "/data/book".
                // replace removes every occurrence of args[1], not only a suffix.
                buffer.unzip(args[0].toString(),
                        args[0].toString().replace(args[1].toString(),""));
                zipPath = args[0].toString().replace(args[1].toString(),"");
            } catch (Exception e) {
                e.printStackTrace();

            }

            // The zip is deleted after the attempt, whether or not extraction succeeded.
            new File((String) args[0]).delete();
        }

        return zipPath;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);

        listener.onProgress();
    }

    @Override
    protected void onPostExecute(Object s) {
        notifyResult((String) s);
    }

    protected void notifyResult(String zipPath){
        if(zipPath.equals("error")){
            listener.onError(204, zipPath);
        }else{
            listener.onSuccess(zipPath);
        }
    }

}
