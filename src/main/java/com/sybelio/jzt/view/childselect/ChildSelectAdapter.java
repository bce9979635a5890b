/*
 * Binds a list of Student records to grid cells. Each cell shows the avatar and the name. A check
 * icon marks the child whose id matches the one stored in UserInfoManager, and a red dot marks ids
 * found in a separate id list. The owner supplies both lists through the setters and then calls
 * notifyDataSetChanged or refresh. Nothing here copies or watches the lists, so later edits to the
 * same list objects appear on the next redraw.
 */
package com.sybelio.jzt.view.childselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * setStudents may replace this with null; getCount then reports 0, so getView is not asked for
     * rows.
     */
    private List<Student> students = new ArrayList<Student>();
    /**
     * Ids in this list are compared as strings against each student id to decide the red dot; the
     * popup swaps in its own list through setRedChildIds.
     */
    private List<String> redChildIds = new ArrayList<String>();

    public ChildSelectAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return students != null ? students.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refresh(int firstVisiableIndex) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row carries its ViewHolder as the tag, so the four findViewById lookups run
        // only when a new row is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.parent_child_select_pop_info_item, null);
            holder = new ViewHolder();
            holder.avatar = (AutoDownloadImgView) view.findViewById(R.id.parent_child_image);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.parent_child_select_image);
            holder.nameText = (TextView) view.findViewById(R.id.parent_child_select_name);
            holder.redDot = (ImageView) view.findViewById(R.id.parent_select_red_hot_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (students != null) {
            String childid = UserInfoManager.getInstance().getSelectedChildId();
            Student currentStudent = students.get(position);
            holder.avatar.setImageUrl(students.get(position).getImg_url());

            // Appending "" turns the id into a string whatever its type, so it can be compared
            // with the stored selected id; for example, id 42 becomes "42".
            String studentid = currentStudent.getStudent_id() + "";

            // Both branches set visibility and alpha, because a recycled row may still hold the
            // previous child's state.
            if (studentid.equals(childid)) {// 如果子女id和当前选中子女的id相同
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.avatar.setAlpha(1.0f);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.parent_common_3_text_title_color));
            } else {
                holder.selectedIcon.setVisibility(View.INVISIBLE);
                holder.avatar.setAlpha(0.8f);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.parent_common_3_text_title_color));
            }

            // The dot ends up VISIBLE if any entry equals studentid, because the loop breaks on
            // the first match; otherwise the last pass leaves it GONE. For ids ["7","42"] and
            // student 42, the first pass hides the dot and the second shows it and stops.
            if (null != redChildIds && redChildIds.size() > 0) {
                for (String id : redChildIds) {
                    if (StringUtils.isEqual(id, studentid)) {
                        holder.redDot.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.redDot.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.redDot.setVisibility(View.GONE);
            }

            holder.nameText.setText(students.get(position).getReal_name());
        }

        return view;
    }

    class ViewHolder {
        AutoDownloadImgView avatar;
        ImageView selectedIcon;
        TextView nameText;
        ImageView redDot;
    }

    public List<Student> getStudents() {
        return students;
    }

    public void setRedChildIds(List<String> redChildIds) {
        this.redChildIds = redChildIds;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

}
