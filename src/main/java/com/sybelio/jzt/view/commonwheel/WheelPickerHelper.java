/*
 * Builds single-column wheel pickers with CommonWheelPicker and reports picks through small
 * listener interfaces. showJsonWheel parses a JSON object holding a start index and a list of
 * name/value pairs. It keeps the pairs in the static items list and returns the picked pair as a
 * JSON string. showWheel and showSimpleWheel take plain strings and return the picked string.
 * Exceptions during setup are caught and printed, not thrown.
 */
package com.sybelio.jzt.view.commonwheel;

import android.content.Context;

import com.sybelio.library.wheelview.listener.OnDismissListener;
import com.sybelio.library.wheelview.view.OptionsWheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WheelPickerHelper {
    public static final int MODE_TRIPLE = 7;
    public static final int MODE_SIMPLE = 3;
    public static final int MODE_DOUBLE = 10;

    /**
     * Every showJsonWheel call shares this list: it is cleared and refilled each time, and the
     * select callback reads it at pick time. Opening a second JSON wheel therefore replaces the
     * pairs the first one would return.
     */
    private static List<WheelItem> items = new ArrayList<WheelItem>();

    public static void showJsonWheel(Context context, String jsonStr, int wheelMode, final WheelValueListener listener) {

        try {
            items.clear();
            JSONObject data = new JSONObject(jsonStr);
            // optInt yields 0 when "selecIndex" is absent, so the wheel then starts at the first
            // entry.
            int selectIndex = data.optInt("selecIndex");
            // A missing "list" gives null and the length call below throws; the outer catch prints
            // the exception and no wheel is built.
            JSONArray list = data.optJSONArray("list");
            final ArrayList<String> names = new ArrayList<String>();
            for (int i = 0; i < list.length(); i++) {
                WheelItem item = new WheelItem();
                // Each entry is parsed again from its string form before its name and value are
                // read.
                JSONObject json = new JSONObject(list.get(i).toString());
                String name = json.optString("name");
                String value = json.optString("value");
                item.setName(name);
                item.setValue(value);
                names.add(name);
                items.add(item);
            }

            final CommonWheelPicker wheel = new CommonWheelPicker(context, 0);

            wheel.setItems(names);
            wheel.setSelectedIndex(selectIndex);
            wheel.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(Object value) {
                    try {
                        // Clears focus on both wheels at dismissal; any exception here is only
                        // printed.
                        wheel.getFirstWheel().clearFocus();
                        wheel.getSecondWheel().clearFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            wheel.setOnOptionsSelectListener(new OptionsWheelView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int index, int centerIndex, int leftIndex) {
                    // index is the picked row, and it lines up with items because names and items
                    // were filled in the same loop. For example, picking row 1 of [{b,2} after
                    // {a,1}] sends {"name":"b","value":"2"}.
                    WheelItem item = items.get(index);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("name", item.getName());
                        json.put("value", item.getValue());
                        listener.onValueChanged(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            wheel.setCyclic(false);
            wheel.setTextSize(16f);

            wheel.setCancelable(true);
            wheel.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSimpleWheel(Context context, int initSelectedIndex, ArrayList<String> list, WheelListener listener) {
        showWheel(context, initSelectedIndex, list, true, listener);
    }

    public static void showWheel(Context context, int initSelectedIndex, final ArrayList<String> list, boolean showBtnTab, final WheelListener listener) {
        try {
            final CommonWheelPicker wheel = new CommonWheelPicker(context, 0);

            wheel.setItems(list);
            wheel.setSelectedIndex(initSelectedIndex);
            wheel.setLabel("分钟");
            wheel.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(Object value) {
                    try {
                        wheel.getFirstWheel().clearFocus();
                        wheel.getSecondWheel().clearFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            wheel.setOnOptionsSelectListener(new OptionsWheelView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int index, int centerIndex, int leftIndex) {
                    // Checks for a null listener and for an index past the end of the list before
                    // reporting the string.
                    if (listener != null && list.size() > index) {
                        listener.onSelected(list.get(index));
                    }
                }
            });
            // Only when showBtnTab is true does a confirm tap reach listener.onConfirm;
            // showSimpleWheel always passes true.
            if (showBtnTab) {
                wheel.setOnConfirmListener(new CommonWheelPicker.OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
            }
            wheel.setCyclic(false);
            wheel.setTextSize(16f);

            wheel.setCancelable(true);
            wheel.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface WheelListener {
        public void onSelected(String selected);

        public void onConfirm();
    }

    public interface WheelValueListener {
        public void onValueChanged(String json);
    }

    public static class WheelItem {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
