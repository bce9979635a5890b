/*
 * Runs on its own thread: verifies a downloaded zip against the Catalogue's MD5, checks free space
 * and extracts entries under Configure.folder_Res. It reports one Message to the Handler with obj
 * set to the Catalogue: UNZIP_NO_SPACE, or DOWNLOAD_UNZIP_RESULT with arg1 1 for success, 0 for an
 * MD5 mismatch and -1 for an exception. The zip is deleted after every outcome except low space.
 */
package com.example.kingsunlibrary.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.example.kingsunlibrary.dao.Catalogue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class Check_UnZip extends Thread {
	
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
	public Check_UnZip(Catalogue info, Handler handler,String unzipTo) throws IOException {
		super();
		this.info = info;
		this.handler = handler;
		this.unzipTo = unzipTo;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		File file = new File(info.getZipPath());
		try {
			boolean checkMd5 = FileOperate.checkMd5(info.getSourceMD5(), FileOperate.getFileMD5String(file));
			String fileName = null;
			if(checkMd5){
				// Free space must cover three times the zip size; a 100 MB archive needs 300 MB
				// available.
				long length = file.length();
				//解压后的大小是原压缩包的3倍
				length = length*3;
				long availableBytes = getAvaliableBytes();
				if(length > availableBytes){
					msg.what = HandlerStrings.UNZIP_NO_SPACE;
					msg.obj = info;
					handler.sendMessage(msg);
				}else{
					// Entry names are decoded as GBK.
					ZipFile zip = new ZipFile(file , "GBK");
					try {

					Enumeration<?> enumeration = zip.getEntries();
					int flag = 0;
					while(enumeration.hasMoreElements()){
						ZipEntry entry = (ZipEntry) enumeration.nextElement();
						String zipEntryName = entry.getName();
						flag ++ ;
						// The first entry's top-level folder plus a separator becomes fileName. It
						// is stored as the unzip name, and when unzipTo is set, replace swaps
						// every occurrence of it for unzipTo.
						if(flag == 1){fileName = zipEntryName.split("/")[0] + File.separator;}
						String outPath = "";
						if(unzipTo == null){
							outPath = (Configure.folder_Res + zipEntryName);
						}else{
							outPath = Configure.folder_Res + zipEntryName.replace(fileName, unzipTo);
						}
						// Any entry whose resolved path leaves folder_Res, such as one with ../ in
						// its name, aborts the whole extraction and leads to the -1 result.
						if(!isInsideFolder(Configure.folder_Res, outPath)){
							throw new IOException("Entry is outside of the target dir: " + zipEntryName);
						}
						//判断路径是否存在,不存在则创建文件路径  
						if(entry.isDirectory()){
							File f = new File(outPath);  
							if(!f.exists()){  
								f.mkdirs();
							}
							continue;
						}

						// Parent folders are created here because a file entry may come without an
						// earlier directory entry; the path is split on '/' only.
						String outOutputPath = outPath.substring(0, outPath.lastIndexOf("/"));
						File f = new File(outOutputPath);  
						if(!f.exists()){  
							f.mkdirs();  
						}  
						//写出文件内容  
						BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(entry));
						try {
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPath));
						try {
						byte[] buffer = new byte[1024];  
						int readCount = bis.read(buffer);  
						while (readCount != -1) {  
							bos.write(buffer, 0, readCount);  
							readCount = bis.read(buffer);  
						} 
						} finally {
							bos.close();
						}
						} finally {
							bis.close();
						}
					}
					} finally {
						zip.close();
					}
					info.setUnZipName(fileName);

					msg.what = HandlerStrings.DOWNLOAD_UNZIP_RESULT;
					msg.arg1 = 1;//解压成功
					msg.obj = info;
					handler.sendMessage(msg);
					deletZipFile(file);
				}
			}else{
				msg.what = HandlerStrings.DOWNLOAD_UNZIP_RESULT;
				msg.arg1 = 0;//解压失败
				msg.obj = info;
				handler.sendMessage(msg);
				deletZipFile(file);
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
	 * Compares canonical paths and requires a separator after the base, so a sibling such as res2
	 * is not treated as inside res.
	 */
	private static boolean isInsideFolder(String baseDir, String path) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String targetPath = new File(path).getCanonicalPath();
		return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
	}

	/**
	 * Renames to a timestamp-suffixed name, then loops until the renamed file no longer exists.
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

	/**
	 * Free bytes are the available block count times the block size, using the long getters from
	 * API 18.
	 */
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
