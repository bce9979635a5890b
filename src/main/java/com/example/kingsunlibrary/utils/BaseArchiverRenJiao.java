package com.example.kingsunlibrary.utils;

import java.io.File;

public abstract class BaseArchiverRenJiao {

	protected String TAG = this.getClass().getSimpleName();

	/**
	 * 压缩或加密,提供文件和压缩包路径
	 * 
	 * @param compressedFiles
	 *            要压缩的文件数组
	 * @param dest
	 *            压缩或者加密后的文件绝对路径
	 */
	public abstract void doArchiver(File[] compressedFiles, String dest);

	/**
	 * 解压或者解密，如果有密码，提供密码
	 * 
	 * @param srcZipFileLoc
	 *            zip压缩包路径
	 * @param desUnCompressPath
	 *            解压目录
	 * @param pwd
	 *            密码
	 */
	public abstract void doUnArchiver(String srcZipFileLoc, String desUnCompressPath, String pwd,String charset,IArchiverListener listener);

	/**
	 * 在压缩和解密过程中的回掉事件接口，通过这些回掉，可以获得在压缩，解压过程中的信息
	 * 
	 */
	public interface IArchiverListener {
		/**
		 * 压缩或者解密或者解压前被调用的方法
		 */
		public void onStartArchiver();

		/**
		 * 压缩或者解密或者解压的进度被调用的方法
		 */
		public void onProgressArchiver(int progress, int targetzipEntryTotalSize);
		
		/**
		 * 压缩或者解密或者解压结束的时候被调用的方法
		 * 
		 */
		public void onEndArchiver(String unzipPath);
	}
}
