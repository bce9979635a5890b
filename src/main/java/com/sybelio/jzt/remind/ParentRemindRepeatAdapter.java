/*
 * Copies the given day flags into an array once, shows one CheckBox per entry labelled from
 * ParentRemindEditManager.DAY_NAMES, and writes each toggle back into that array. The list's size
 * sets the item count, and each position is also an index into DAY_NAMES.
 */
package com.sybelio.jzt.remind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

/** The seven days of the repeat picker, each a check box. */
public class ParentRemindRepeatAdapter extends RecyclerView.Adapter<ParentRemindRepeatAdapter.DayHolder> {
    private final Context context;
    private final boolean[] checked;

    public ParentRemindRepeatAdapter(Context context, List<Boolean> checkedDays) {
        this.context = context;
        checked = new boolean[checkedDays.size()];
        for (int i = 0; i < checked.length; i++) {
            // Unboxing throws a NullPointerException for a null entry in the list.
            checked[i] = checkedDays.get(i);
        }
    }

    /**
     * Returns the adapter's own array, not a copy, so the caller reads every toggle made so far.
     */
    public boolean[] getCheckedStates() {
        return checked;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(new CheckBox(context));
    }

    @Override
    public void onBindViewHolder(final DayHolder holder, int position) {
        CheckBox box = (CheckBox) holder.itemView;
        // The listener is cleared before setChecked so that a recycled box's previous listener
        // does not write this position's state into the slot it was bound to before.
        box.setOnCheckedChangeListener(null);
        box.setText(ParentRemindEditManager.DAY_NAMES[position]);
        box.setChecked(checked[position]);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the box is toggled rather than captured at bind time,
                // so the right slot is written even after the holder moves.
                checked[holder.getAdapterPosition()] = isChecked;
            }
        });
    }

    @Override
    public int getItemCount() {
        return checked.length;
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        DayHolder(CheckBox itemView) {
            super(itemView);
        }
    }
}
