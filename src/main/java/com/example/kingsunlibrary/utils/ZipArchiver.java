/*
 * Unzips an archive with zip4j into a target folder and posts start, per-entry progress and end
 * callbacks to the main thread. Entry names are rewritten with forward slashes, and entries that
 * resolve outside the target folder are skipped. When UTF-8 is requested but an entry lacks the
 * UTF-8 name flag, extraction stops and starts again with GBK. doArchiver does nothing.
 */
package com.example.kingsunlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class ZipArchiver extends BaseArchiverRenJiao {

	@Override
	public void doArchiver(File[] files, String unArchiverPath) {
	}

	/**
	 * Canonical paths resolve ".." and symlinks, so with dir /a the entry "../b" becomes /b and
	 * gives false, while "x/y" becomes /a/x/y and gives true. Adding the separator stops /a2 from
	 * matching /a. An IOException also gives false, so the entry is skipped.
	 */
	private static boolean isInsideDir(File dir, String entryName) {
		try {
			String base = dir.getCanonicalPath();
			String target = new File(dir, entryName).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void doUnArchiver(final String archiverPath,
			final String unrarPathPara, final String pwd,final String charset, final IArchiverListener listener) {
		// Empty paths or a missing archive return at once with no callbacks.
		if (TextUtils.isEmpty(archiverPath) || TextUtils.isEmpty(unrarPathPara)
				|| !(new File(archiverPath)).exists())
			return;

		boolean isUTF8Zip = false;
		ZipFile zip;
		try {
			zip = new ZipFile(archiverPath);
			// The charset has to be set before the headers are read so that entry names decode
			// with it.
			zip.setFileNameCharset(charset);
			if (zip.isValidZipFile()) {

				File file = new File(unrarPathPara);

				if (!file.exists()) {
					file.mkdirs();
				}

				// A password is set only for an encrypted archive with a non-empty pwd.
				if (zip.isEncrypted() && !TextUtils.isEmpty(pwd)) {
					zip.setPassword(pwd.toCharArray());
				}
				
				if (listener!=null) {
					Handler mHandler = new Handler(Looper.getMainLooper());
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							listener.onStartArchiver();
						}
					});
				}

				// total counts every header, including skipped ones, so progress is reported as
				// i+1 of total; the third entry of ten reports 3/10 even if an earlier one was
				// skipped.
				final int total = zip.getFileHeaders().size();
				for (int i = 0; i < zip.getFileHeaders().size(); i++) {
					FileHeader fileHeader = (FileHeader) zip.getFileHeaders()
							.get(i);
					String strFileName = fileHeader.getFileName().replaceAll(
							"\\\\", "/");
					fileHeader.setFileName(strFileName);
					// The check runs per entry, so entries before the first one without the flag
					// are already extracted when the GBK pass extracts everything again.
					if("UTF-8".equals(charset) && !fileHeader.isFileNameUTF8Encoded()){
						isUTF8Zip = true;
						break;
					}
					if (!isInsideDir(new File(unrarPathPara), strFileName)) {
						continue;
					}
					try {
						zip.extractFile(strFileName, unrarPathPara);
						
						if(listener!=null){
							// The anonymous Runnable can only capture a final copy of the loop
							// index.
							final int finalI = i;
							Handler mHandler = new Handler(Looper.getMainLooper());
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									listener.onProgressArchiver(finalI + 1,
											total);

								}
							});
						}
						
					} catch (ZipException e) {
						// The caller reports the failed unzip instead of a completion.
						throw new RuntimeException(e);
					}
				}
			} else {
				// An invalid archive throws here; the catch below prints the exception, and the
				// end callback is still posted.
				throw new ZipException("文件不合法");
			}
		} catch (ZipException e) {
			e.printStackTrace();
		}

		// 文件名不是UTF-8编码时改用GBK重新解压
		if (isUTF8Zip) {
			// The GBK call cannot recurse again, because the retry test requires the charset to be
			// "UTF-8"; the end callback comes from that call.
			doUnArchiver(archiverPath, unrarPathPara, pwd, "GBK", listener);
		}else{
			if(listener!=null){
				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.post(new Runnable() {
		
					@Override
					public void run() {
						File file = new File(unrarPathPara);
						// Reports the first entry of the target folder with a trailing separator;
						// listFiles gives no fixed order, and nothing is reported if the folder is
						// empty.
						if (file.listFiles() != null && file.listFiles().length > 0) {
							listener.onEndArchiver(file.listFiles()[0].getAbsolutePath() + File.separator);
						}
					}
				});
			}
		}
	}
}
