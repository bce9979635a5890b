/*
 * Shows children as a RecyclerView of avatar-and-name cells. setStudents supplies the list, and
 * setSelectedIndex marks which position is drawn selected. A click reports the cell and its
 * current adapter position to the ChildSelectListener. None of the setters refreshes the view, so
 * the caller calls a notify method after changing the data or the selection.
 */
package com.sybelio.jzt.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.Student;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The me tab's child selector: one avatar and name a child, the selected one highlighted.
 */
public class ParentUserSelectChildAdapter extends RecyclerView.Adapter<ParentUserSelectChildAdapter.ChildHolder> {

    /**
     * Receives the tapped cell's view and its adapter position, which is RecyclerView.NO_POSITION
     * if the item left the adapter before the click was handled.
     */
    public interface ChildSelectListener {
        void onChildSelected(View childView, int index);
    }

    private final Context context;
    private List<Student> students = new ArrayList<Student>();
    /**
     * Defaults to 0, so the first child is drawn selected until set. A value outside 0 to
     * getItemCount()-1 selects no cell.
     */
    private int selectedIndex;
    private ChildSelectListener listener;

    public ParentUserSelectChildAdapter(Context context) {
        this.context = context;
    }

    public void setStudents(List<Student> students) {
        // A null list becomes empty, so getItemCount returns 0.
        this.students = students == null ? new ArrayList<Student>() : students;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnChildSelectListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(context).inflate(R.layout.parent_user_select_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChildHolder holder, int position) {
        Student student = students.get(position);
        holder.avatar.setImageUrl(student.getImg_url(), R.drawable.default_avatar_small);
        holder.name.setText(student.getReal_name());
        // Both the cell and its name get the selected state, so state-list backgrounds and text
        // colours can follow it. With selectedIndex 2, only position 2 is selected and every other
        // bound cell is cleared.
        holder.itemView.setSelected(position == selectedIndex);
        holder.name.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time instead of capturing position, so
                    // the index stays right after items move without a rebind.
                    listener.onChildSelected(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Finds the avatar and name views once per inflated cell, so onBindViewHolder does no
     * findViewById.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        final AutoDownloadImgView avatar;
        final TextView name;

        ChildHolder(View itemView) {
            super(itemView);
            avatar = (AutoDownloadImgView) itemView.findViewById(R.id.parent_user_select_child_avatar);
            name = (TextView) itemView.findViewById(R.id.parent_user_select_child_name);
        }
    }
}
