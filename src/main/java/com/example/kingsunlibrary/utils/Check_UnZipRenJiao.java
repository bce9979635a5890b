/*
 * Runs on its own thread: checks free space for a downloaded zip, then extracts it with
 * ZipArchiver into a folder named after the course id under Configure.folder_Res, reporting to the
 * Handler. Low space sends UNZIP_NO_SPACE, an exception sends DOWNLOAD_UNZIP_RESULT with arg1 -1,
 * and success sends arg1 1 from the archiver's end callback.
 */
package com.example.kingsunlibrary.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.example.kingsunlibrary.dao.Catalogue;

import java.io.File;
import java.io.IOException;

public class Check_UnZipRenJiao extends Thread {
	
	private Catalogue info;
	private Handler handler;
	private String unzipTo;
	
	/**
	 * 没有unzipTo就默认传null
	 * @param info
	 * @param handler
	 * @param unzipTo
	 * @throws IOException
	 */
	public Check_UnZipRenJiao(Catalogue info, Handler handler, String unzipTo) throws IOException {
		super();
		this.info = info;
		this.handler = handler;
		this.unzipTo = unzipTo;
	}
	
	@Override
	public void run() {
		final Message msg = new Message();
		final File file = new File(info.getZipPath());
		try {
			FileOperate.checkMd5(info.getSourceMD5(), FileOperate.getFileMD5String(file));
			// Needs free space of three times the zip size; a 50 MB zip needs 150 MB free.
			long length = file.length();
			//解压后的大小是原压缩包的3倍
			length = length*3;
			long availableBytes = getAvaliableBytes();
			if(length > availableBytes){
				msg.what = HandlerStrings.UNZIP_NO_SPACE;
				msg.obj = info;
				handler.sendMessage(msg);
			}else{
				String destDir = Configure.folder_Res + info.getCourseId() + File.separator;
				ZipArchiver archiver = new ZipArchiver();
				// No password is passed and entry names are read as UTF-8. The success Message and
				// the zip deletion happen only in onEndArchiver, which is why msg and file are
				// final.
				archiver.doUnArchiver(info.getZipPath(), destDir, null,"UTF-8",new BaseArchiverRenJiao.IArchiverListener() {
					
					@Override
					public void onStartArchiver() {
						
					}
					
					@Override
					public void onProgressArchiver(int progress, int targetzipEntryTotalSize) {
						
					}
					
					@Override
					public void onEndArchiver(String unzipPath) {
						info.setUnZipName(unzipPath);
						
						msg.what = HandlerStrings.DOWNLOAD_UNZIP_RESULT;
						msg.arg1 = 1;//解压成功
						msg.obj = info;
						handler.sendMessage(msg);
						deletZipFile(file);
					}
				});
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = HandlerStrings.DOWNLOAD_UNZIP_RESULT;
			msg.arg1 = -1;//解压异常
			msg.obj = info;
			handler.sendMessage(msg);
			deletZipFile(file);
		}
	}
	
		
	/**
	 * Renames with a timestamp suffix before deleting, retrying until the renamed file is gone.
	 */
	private boolean deletZipFile(File file){
		File target = new File(file.getAbsolutePath() + System.currentTimeMillis());
		file.renameTo(target);
		while(true){
			if(target.delete() || !target.exists())break;
			else target.delete();
		}
		return true;
	}

	@SuppressLint("NewApi")
	private long getAvaliableBytes() {
		StatFs sf = new StatFs(Configure.ROOT_DIRECTORY);
		long blockSize = 0;
		long availaBlocks = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = sf.getAvailableBlocksLong();
			availaBlocks = sf.getBlockSizeLong();
		} else {
			blockSize = sf.getAvailableBlocks();
			availaBlocks = sf.getBlockSize();
		}
		return (availaBlocks * blockSize);
	}
}
