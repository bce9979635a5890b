/*
 * Shows a remote image. loadImage records the wanted URL and asks the CacheResource singleton for
 * the file; with auto-download off, it takes the file only from the cache. The file comes back
 * through onResourcesCompleted, which drops results for any URL other than the latest one, reads
 * the image size, picks a sample factor from maxWidth or maxHeight, then decodes and shows the
 * bitmap. The success or failure of each load is passed to the optional OnDownloadListener.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.library.R;
import com.sybelio.log.Logger;

/**
 * Image view (the one for remote pictures) that fetches a URL through CacheResource and decodes the finished file scaled down to
 * fit maxWidth and maxHeight.
 */
public class AutoDownloadImgView extends ImageView implements GetResourcesObserver {

	/**
	 * 默认的最大宽度
	 */
	private static final int DEFAULT_WIDTH = 200;
	/**
	 * 默认的最大高度
	 */
	private static final int DEFAULT_HEIGHT = 200;

	/**
	 * 显示的url地址
	 */
	protected String imageUrl = "";
	/**
	 * 内存资源
	 */
	private Bitmap bitmap = null;
	/**
	 * 设置的最大宽度
	 */
	private int maxWidth = 0;
	/**
	 * 设置的最大高度
	 */
	private int maxHeight = 0;

	/**
	 * When false, loadImage never starts a download and only shows a file that getCacheFile
	 * already has.
	 */
	private boolean autoDownload = true;

	public AutoDownloadImgView(Context context) {
		super(context);
	}

	public AutoDownloadImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context
				.obtainStyledAttributes(attrs, R.styleable.base_auto_download_view);
		int max_height = typedArray.getInteger(R.styleable.base_auto_download_view_base_auto_download_view_max_img_height,
				DEFAULT_HEIGHT);
		int max_width = typedArray.getInteger(R.styleable.base_auto_download_view_base_auto_download_view_max_img_width,
				DEFAULT_WIDTH);
		// The XML limits are clamped: a negative value or one above 200 becomes 200, so a limit is
		// at most 200. A value of 0 passes through and turns off downscaling in
		// onResourcesCompleted.
		if (max_width < 0 || max_width > DEFAULT_WIDTH) {
			maxWidth = DEFAULT_WIDTH;
		} else {
			maxWidth = max_width;
		}
		if (max_height < 0 || max_height > DEFAULT_HEIGHT) {
			maxHeight = DEFAULT_HEIGHT;
		} else {
			maxHeight = max_height;
		}
		Logger.logDebug("autodownload","max_height:"+maxHeight+"  max_width:"+maxWidth);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResourcesCompleted(String url, CompletedResource resource) {
		// imageUrl holds the latest request, so a file that finishes for an earlier URL is ignored
		// and cannot replace the newer image.
		if (!url.equals(imageUrl)) {
			return;
		}
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		try {
			// 先只读取图片尺寸
			BitmapFactory.decodeFile(resource.getCompleteFile().getPath(), option);
			int w = option.outWidth;
			int h = option.outHeight;
			// Only the longer side is compared with its limit, and a square image takes the height
			// branch. For example, 800x600 with maxWidth 200 gives round(800/200) = 4, so each
			// side is decoded at about a quarter; 150x120 keeps 1.
			option.inSampleSize = 1;
			if (w > h) {
				if (w > maxWidth && maxWidth != 0) {
					option.inSampleSize = Math.round((float) w / (float) maxWidth);
				}
			} else {
				if (h > maxHeight && maxHeight != 0) {
					option.inSampleSize = Math.round((float) h
							/ (float) maxHeight);
				}
			}
			option.inJustDecodeBounds = false;
			option.inPurgeable = true;
			option.inInputShareable = true;
			// A failed decode leaves bitmap null and the current image unchanged, and the listener
			// then reports failure.
			bitmap =  BitmapFactory.decodeFile(resource.getCompleteFile().getPath(), option);
			if(bitmap != null){
				setImageBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {
			bitmap = null;
			Logger.logDebug("AutoDownloadImgView","out of memory");
		}
		if (downloadListener != null) {
			downloadListener.onDownloadFinish(bitmap != null, url, null);
		}
	}

	@Override
	public void onResourcesError(String url, DownloadError error) {
		if (downloadListener != null) {
			downloadListener.onDownloadFinish(false, url, error);
		}
	}

	/** Hears the end of each image load: whether an image was shown. */
	public interface OnDownloadListener {
		void onDownloadFinish(boolean success, String message, DownloadError error);
	}

	private OnDownloadListener downloadListener;

	public void setOnDownloadListener(OnDownloadListener listener) {
		downloadListener = listener;
	}

	@Override
	public void onProgress(int progress, String url) {

	}

	/**
	 * The decoded result arrives later through onResourcesCompleted; an empty URL keeps the
	 * current (placeholder) image.
	 */
	public void loadImage(String url) {
		// The URL is recorded before the empty check, so an empty or null URL also causes any
		// pending result for an earlier URL to be dropped.
		imageUrl = url;
		if (url == null || url.length() == 0) {
			return;
		}
		if (autoDownload) {
			CacheResource.getInstance().getCacheResource(this, url);
		} else if (CacheResource.getInstance().getCacheFile(url) != null) {
			// The cached file is delivered synchronously through the same path that a download
			// completion takes.
			onResourcesCompleted(url, new CompletedResource(CacheResource.getInstance().getCacheFile(url)));
		}
	}

	/**
	 * With auto-download off, only an image already in the cache is shown.
	 */
	public void setAutoDownload(boolean autoDownload) {
		this.autoDownload = autoDownload;
	}

	/**
	 * Shows the placeholder until the image is ready.
	 */
	public void loadImage(String url, int placeholderRes) {
		// The placeholder is set first, so it stays visible until a decoded bitmap replaces it, or
		// for good if the load fails.
		setImageResource(placeholderRes);
		loadImage(url);
	}

	public void setImageUrl(String url) {
		loadImage(url);
	}

	public void setImageUrl(String url, int placeholderRes) {
		loadImage(url, placeholderRes);
	}

}
