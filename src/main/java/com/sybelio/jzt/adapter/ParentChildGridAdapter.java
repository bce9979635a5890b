/*
 * Holds the children and the position of the marked one. getView puts a check mark before the
 * marked child's name and shows a fixed add label for a child whose id is 0. The mark is set
 * directly by position or looked up by id. Only setSelectedPosition calls notifyDataSetChanged;
 * setStudents and setSelectedStudentId leave redrawing to the caller.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.bean.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of the personal centre: each child's name, the selected one marked; a child with
 * id 0 is the "add a child" slot.
 */
public class ParentChildGridAdapter extends BaseAdapter {
    private final Context context;
    private List<Student> students = new ArrayList<>();
    /**
     * -1 matches no position, so no cell is marked.
     */
    private int selectedPosition = -1;

    public ParentChildGridAdapter(Context context) {
        this.context = context;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    /** Marks the child with this id (none when no child has it). */
    public void setSelectedStudentId(String studentId) {
        // The mark is cleared first, so an id not in the list leaves nothing marked. The loop runs
        // to the end, so if two children share the id, the later one is marked. Ids are compared
        // as text: a numeric id of 12 matches "12".
        selectedPosition = -1;
        for (int i = 0; i < students.size(); i++) {
            if (String.valueOf(students.get(i).getStudent_id()).equals(studentId)) {
                selectedPosition = i;
            }
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return students.size();
    }

    @Override
    public Object getItem(int position) {
        return students.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Student student = students.get(position);
        // Id 0 is the add slot and gets a fixed label instead of a name.
        String name = student.getStudent_id() == 0 ? "+ 添加孩子" : student.getReal_name();
        cell.setText(position == selectedPosition ? "✓ " + name : name);
        // These are raw pixels, 16 on each side.
        cell.setPadding(16, 16, 16, 16);
        return cell;
    }
}
