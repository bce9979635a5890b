/*
 * Shows each study app as a plain padded text row in a RecyclerView. A tap hands the app's url to
 * the parent navigator's web view opener. setData replaces the list and redraws every row, and a
 * null list shows no rows.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.bean.AllStudyRecResult;

import java.util.List;

/** The rows of the "all study apps" screen: each app's name; a tap opens the app's page. */
public class AllStudyRecAdapter extends RecyclerView.Adapter<AllStudyRecAdapter.AppHolder> {
    private final Context context;
    private List<AllStudyRecResult> data;

    public AllStudyRecAdapter(Context context, List<AllStudyRecResult> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<AllStudyRecResult> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // These are raw pixels, not dp: 32 on each side and 24 above and below.
        row.setPadding(32, 24, 32, 24);
        return new AppHolder(row);
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final AllStudyRecResult app = data.get(position);
        ((TextView) holder.itemView).setText(app.getName());
        // The listener is bound per position, so a recycled row opens the app whose name it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParentNavigator.openWebViewByUrl(context, app.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, whether from the constructor or from setData, counts as empty instead of
        // throwing.
        return data == null ? 0 : data.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        AppHolder(View itemView) {
            super(itemView);
        }
    }
}
