/*
 * Fills rows of a ranking list from ChatSummary items, reusing each row's views through a holder
 * kept in the view's tag. A row's rank number comes from status, drawn yellow for 1 to 3 and blank
 * for -99. The mode given at construction chooses how count is shown: a yellow number with a star,
 * or a count of correct answers without one. A row whose remark matches the current user's remark
 * is drawn yellow and shows its line view.
 */
package com.sybelio.library.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.entity.ChatSummary;
import com.sybelio.utils.StringUtils;

@Deprecated
public class RankListAdapter extends BaseListAdapter {
    private Context context;
    
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    
    /**
     * 0 shows the count with a star and 1 shows it as correct answers; any other value leaves the
     * count view as it was.
     */
    private int mode = 0;
    
    public RankListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }
    
    /**
     * Drops the context; createItemView needs it for inflating and colours, so rows should not be
     * built after this.
     */
    public void release() {
        context = null;
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }
    
    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows get a holder; recycled rows read theirs back from the tag.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_item_layout, null, false);
            
            viewHolder.rankNum = (TextView) convertView.findViewById(R.id.live_rank_num);
            viewHolder.name = (TextView) convertView.findViewById(R.id.live_rank_name);
            viewHolder.star = (ImageView) convertView.findViewById(R.id.iv_star);
            viewHolder.bean = (TextView) convertView.findViewById(R.id.live_rank_bean);
            viewHolder.line = convertView.findViewById(R.id.line);
            
            convertView.setTag(viewHolder);
        }
        
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        
        ChatSummary chatSummary = (ChatSummary) getItem(position);
        
        // A null item leaves the row exactly as it was recycled.
        if (chatSummary != null) {
            switch (chatSummary.status) {
                // Example: status 2 is drawn yellow as "2"; status 5 is drawn white as "5".
                case 1:
                case 2:
                case 3:
                    viewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.text_color_yellow));                    
                    break;
                default:
                    viewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.live_color_white));                    
                    break;
            }
            
            // -99 means the entry has no rank number to show
            if (chatSummary.status == -99) {
                viewHolder.rankNum.setText("");
            }else{
                viewHolder.rankNum.setText("" + chatSummary.status);                
            }
            viewHolder.name.setText(chatSummary.text);
            
            if (mode == 0) {
                viewHolder.bean.setTextColor(context.getResources().getColor(R.color.text_color_yellow));                                    
                viewHolder.bean.setText("" + chatSummary.count);
                viewHolder.star.setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                viewHolder.bean.setTextColor(context.getResources().getColor(R.color.live_color_white));                    
                viewHolder.bean.setText("答对" + chatSummary.count + "道题");
                viewHolder.star.setVisibility(View.INVISIBLE);
            }
            
            // The highlight sets the rank and count colours again, on top of the colours chosen
            // above.
            if (StringUtils.isEqual(chatSummary.remark, LiveSdk.liveSettings.currentUserRemark)) {
                viewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
                viewHolder.bean.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                // Rank and count keep the colours set above; only the name and line are reset
                // here.
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.live_color_white));
                viewHolder.line.setVisibility(View.INVISIBLE);                
            }
        }
        return convertView;
    }
    
    /**
     * Holds the row's child views so each bind skips findViewById.
     */
    private class ViewHolder {
        public TextView rankNum;
        public TextView name;
        public ImageView star;
        public TextView bean;
        public View line;
    }
}
