/*
 * Shows a fixed list of three playback speed labels, 0.7, 1.0 and 1.3, in position order.
 */
package com.example.kingsunlibrary.ReadingZoomActivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kingsunlibrary.R;

public class SpeedRateAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    public SpeedRateAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The fixed count of 3 must match the cases in getView's switch.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // No item object is supplied, so callers map the position to a speed themselves: position
        // 2 is 1.3.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call rather than reusing the passed view. Inflating
        // against the parent without attaching keeps the layout params from the item's root.
        View itemView = inflater.inflate(R.layout.item_list_speed_rate, viewGroup, false);
        TextView tv = (TextView) itemView.findViewById(R.id.tv);
        switch (position){
            case 0:
                tv.setText("0.7");
                break;
            case 1:
                tv.setText("1.0");
                break;
            case 2:
                tv.setText("1.3");
                break;
            default:
                break;
        }
        return itemView;
    }
}
