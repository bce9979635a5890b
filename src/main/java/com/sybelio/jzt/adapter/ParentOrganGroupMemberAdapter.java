/*
 * Fills each member row with the name, a mute toggle and a remove button. The toggle and button
 * depend on two flags, manageable and editMode, and both flag setters redraw; setData does not.
 * Clicks go to one optional listener with the row position and the id from getEase_mob_user_id.
 * The toggle also passes the member's current send state, remove always reports, and a name tap
 * reports only while manageable is set.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentOrganGroupMemList;

import java.util.ArrayList;
import java.util.List;

/**
 * An organisation group's members. For a manager (owner or admin) a row offers muting and, on a
 * tap of the name, the member actions; in edit mode a row offers removal.
 */
public class ParentOrganGroupMemberAdapter extends BaseAdapter {

    public interface MemberActionListener {
        void onBanStateChanged(int position, String userId, boolean availble);

        void onMemberAction(int position, String userId);

        void onMemberRemove(int position, String id);
    }

    private final Context context;
    private List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> data = new ArrayList<ParentOrganGroupMemList.ParentOrganGroupUserInfo>();
    private MemberActionListener listener;
    private boolean manageable;
    private boolean editMode;

    public ParentOrganGroupMemberAdapter(Context context) {
        this.context = context;
    }

    public void setMemberActionListener(MemberActionListener listener) {
        this.listener = listener;
    }

    public void setManageable(boolean manageable) {
        this.manageable = manageable;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> getData() {
        return data;
    }

    public void setData(List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.parent_organ_group_member_item, parent, false);
        final ParentOrganGroupMemList.ParentOrganGroupUserInfo member = data.get(position);
        TextView name = (TextView) view.findViewById(R.id.organ_member_name);
        TextView ban = (TextView) view.findViewById(R.id.organ_member_ban);
        TextView remove = (TextView) view.findViewById(R.id.organ_member_remove);
        // An owner's name goes through a format string with the name as its argument, and other
        // members show the plain name.
        name.setText(member.isOwner() ? context.getString(R.string.organ_member_manager, member.getName()) : member.getName());
        // The label follows the current state: a member who can send sees the ban label, and a
        // muted one sees the unban label.
        ban.setText(member.isSend_available() ? R.string.organ_member_ban : R.string.organ_member_unban);
        // An owner never gets the toggle or the remove button, whatever the flags say.
        ban.setVisibility(manageable && !member.isOwner() ? View.VISIBLE : View.GONE);
        remove.setVisibility(editMode && !member.isOwner() ? View.VISIBLE : View.GONE);
        // All three listeners are set again on every bind, so a recycled row reports the member
        // and position it now shows.
        ban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state passed is the one shown when tapped, before any change.
                if (listener != null) listener.onBanStateChanged(position, member.getEase_mob_user_id(), member.isSend_available());
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener does not check editMode; the button is GONE outside edit mode, and
                // a gone view receives no taps.
                if (listener != null) listener.onMemberRemove(position, member.getEase_mob_user_id());
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // manageable is read at tap time, so turning it off stops name taps even on rows
                // bound earlier.
                if (manageable && listener != null) listener.onMemberAction(position, member.getEase_mob_user_id());
            }
        });
        return view;
    }
}
