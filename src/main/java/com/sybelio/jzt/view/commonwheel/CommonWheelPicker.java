package com.sybelio.jzt.view.commonwheel;

import android.content.Context;
import android.widget.NumberPicker;

import com.sybelio.library.wheelview.view.OptionsWheelView;

import java.util.List;

/**
 * One wheel of text options (with an optional unit label beside it): confirm reports the picked
 * index, then the confirm listener.
 */
public class CommonWheelPicker extends OptionsWheelView {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener confirmListener;

    public CommonWheelPicker(Context context, int theme) {
        super(context, 1);
    }

    public void setItems(List<String> items) {
        NumberPicker wheel = wheels.get(0);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        wheel.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
    }

    public void setSelectedIndex(int index) {
        NumberPicker wheel = wheels.get(0);
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), index)));
    }

    /** A unit shown right of the wheel (e.g. "分钟"). */
    public void setLabel(String label) {
        android.widget.TextView unit = new android.widget.TextView(getContext());
        unit.setText(label);
        wheelRow.addView(unit);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
