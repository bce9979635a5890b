/*
 * Adapts the activity's video list for a sticky-header list view. Rows show title, mm:ss duration
 * and a cover from the local thumbnail folder or from the online url. Headers group consecutive
 * items with equal group ids and show the module plus subtitle. The header icon is locked unless
 * the module contains "MODULE 1 - Unit 1" or bx returns true, and is hidden once that module's
 * version matches. Section starts are computed once in the constructor from the list order.
 */
package com.galveren.ienglish.video.adapter;

import com.lidroid.xutils.BitmapUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.Help.BitmapHelp;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.TimeUtils;
import com.galveren.ienglish.video.R;
import com.galveren.ienglish.video.bean.VideoItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class VideoListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-private so DownloadClickListener can read module names; this is the same list object
	 * the activity passed in.
	 */
	ArrayList<VideoItem> items;
	/**
	 * Index of the first item of each run of equal group ids, ordered by list position.
	 */
	private int[] sectionPositions;
	private String[] sectionTitles;
	private String bookId;
	private String url;
	private BitmapUtils bitmapUtils;
	
	public VideoListAdapter(Context context,ArrayList<VideoItem> items,String url,String bookId) {
		this.context = context;
		this.items = items;
		this.url = url;
		inflater = LayoutInflater.from(context);
		// Must come before computeSectionTitles, which indexes items through these positions.
		sectionPositions = computeSectionPositions();
		sectionTitles = computeSectionTitles(); 
		this.bookId = bookId;
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if(convertView==null) {
			holder = new ItemHolder();
			convertView = View.inflate(context, R.layout.ienglish_lv_video, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_danyuan2);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.coverView = (ImageView) convertView.findViewById(R.id.ivCover);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		// Tags and text are reset on every bind because convertView may be a recycled row showing
		// another item.
		holder.titleView.setTag(position);
		holder.titleView.getPaint(); 
		holder.titleView.setText(items.get(position).getTitle());
		holder.timeView.setText("时长:"+formatDuration(items.get(position).getDuration()));
		// use the locally downloaded thumbnail if present, otherwise the online one
		File file = new File(getBookDir()+SDKClient.getService(SdkService.class).c32("mp4-thumb/"+items.get(position).getFileName().replace(".mp4", ".jpg")));
		if(file.exists())
			bitmapUtils.display(holder.coverView, getBookDir()+SDKClient.getService(SdkService.class).c32("mp4-thumb/"+items
					.get(position).getFileName().replace(".mp4", ".jpg")));
		else
			bitmapUtils.display(holder.coverView, url+"/thumb/"+items.get(position).getFileName().replace(".mp4", ".jpg")+TimeUtils.getPicOnlineURL_CurrentTime_yyyyMMdd());
		return convertView;
	}

	/**
	 * Same directory the activity uses for videos.xml, ending with a separator so file names can
	 * be appended directly.
	 */
	private String getBookDir() {
		return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") 
            	+ File.separator + SDKClient.getService(SdkService.class).c32(removeLastTwoChars(bookId)) + File.separator;
	}
	private String removeLastTwoChars(String str) {
		return str.substring(0, str.length()-2);
	}
	
	private static class ItemHolder {
		TextView titleView,timeView;
		ImageView coverView;
	}
	
	// ----------------------------- Section Indexer ----------------------------- //
	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	/**
	 * Clamps the index into range. With positions [0,3,7], index 5 becomes 2 and returns 7, and -1
	 * becomes 0 and returns 0. With no sections it returns 0.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionPositions.length == 0)
			return 0;

		if (sectionIndex >= sectionPositions.length)
			sectionIndex = sectionPositions.length - 1;
		else if (sectionIndex < 0)
			sectionIndex = 0;

		return sectionPositions[sectionIndex];
	}

	/**
	 * Returns the last section starting at or before position. With [0,3,7], position 5 stops at
	 * i=2 (5<7) and gives 1, and position 9 passes every start and gives 2.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}
	
	// ----------------------------- Header ----------------------------- //
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			holder = new HeaderHolder();
			convertView = inflater.inflate(R.layout.ienglish_layout_header, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTypeName);
			holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// The header is built from the item at the given row position, so it describes the group
		// that row belongs to.
		holder.titleView.setText(items.get(position).getModule()+" "+items.get(position).getSubTitle());
		
		holder.downloadIcon.setTag(position);

		if (items.get(position).getModule().contains("MODULE 1 - Unit 1") ||
				SDKClient.getService(SdkService.class).bx(context,bookId)) {
			if (SDKClient.getService(SdkService.class).isVersionMatched(context,bookId,items.get(position).getModule()))
				holder.downloadIcon.setVisibility(View.GONE);
			else {
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.downloadIcon.setImageResource(R.drawable.ienglish_grey_download);
			}
		} else {
			holder.downloadIcon.setVisibility(View.VISIBLE);
			holder.downloadIcon.setImageResource(R.drawable.ienglish_activity_content_btn_suo);
		}
		// A new listener is attached on each bind so that a recycled icon sends the module of its
		// current position.
		holder.downloadIcon.setOnClickListener(new DownloadClickListener(this,position));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return items.get(position).getGroupId();
	}

	private static class HeaderHolder {
		TextView titleView;
		ImageView downloadIcon;
	}
	
	/***
	 * 分类
	 *
	 * @return 每个分类第一个item的位置
	 */
	private int[] computeSectionPositions() {
		ArrayList<Integer> sectionPositions = new ArrayList<Integer>();

		int currentTag = -1;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getGroupId() != currentTag) {
				currentTag = items.get(i).getGroupId();
				sectionPositions.add(i);
			}
		}

		int[] sections = new int[sectionPositions.size()];
		for (int i = 0; i < sectionPositions.size(); i++)
			sections[i] = sectionPositions.get(i);
		return sections;
	}

	/**
	 * Stores the file name of each section's first item, one entry per section start.
	 */
	private String[] computeSectionTitles() {
		String[] sections = new String[sectionPositions.length];
		for (int i = 0; i < sectionPositions.length; i++) {
			sections[i] = items.get(sectionPositions[i]).getFileName();
		}
		return sections;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String formatDuration(long duration) {
    	SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    	format.setTimeZone(TimeZone.getTimeZone("UTC"));
    	return format.format(new Date(duration));
    }
}
