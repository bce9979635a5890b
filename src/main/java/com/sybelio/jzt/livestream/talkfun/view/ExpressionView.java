/*
 * A grid whose adapter serves every expression and then one extra delete key, and whose click
 * handler maps the clicked position back to a listener call. The position is the only link between
 * the two: positions below the array length are expressions, the one after them is delete. Cells
 * are plain centred TextViews, reused when the grid hands one back.
 */
package com.sybelio.jzt.livestream.talkfun.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.jzt.livestream.talkfun.listener.ExpressionInsertListener;
import com.sybelio.jzt.livestream.talkfun.model.ExpressionItem;

/** The expression panel: a grid of expressions in the given number of columns, the last key deletes. */
public class ExpressionView extends GridView {
    /**
     * Array order fixes both the grid order and the click mapping; the delete key always comes
     * after the last entry.
     */
    private static final String[] EXPRESSIONS = {"😀", "😂", "😊", "😍", "😎", "😢", "😡", "👍", "👏", "🌹", "❤", "🙏", "💪"};
    private static final String DELETE = "⌫";
    private ExpressionInsertListener listener;

    public ExpressionView(Context context, int columns) {
        super(context);
        setNumColumns(columns);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell more than the array: with 13 expressions there are 14 cells and
                // position 13 is delete.
                return EXPRESSIONS.length + 1;
            }

            @Override
            public String getItem(int position) {
                return position < EXPRESSIONS.length ? EXPRESSIONS[position] : DELETE;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one, otherwise builds a new one.
                TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                key.setGravity(Gravity.CENTER);
                key.setTextSize(22);
                key.setText(getItem(position));
                return key;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Clicks before setListener() are dropped.
                if (listener == null) return;
                if (position < EXPRESSIONS.length) {
                    // Each click builds a new ExpressionItem carrying that key's text.
                    listener.onExpressionClick(new ExpressionItem(EXPRESSIONS[position]));
                } else {
                    listener.onDelete();
                }
            }
        });
    }

    public void setListener(ExpressionInsertListener listener) {
        this.listener = listener;
    }
}
