package com.sybelio.jzt.remind;

import java.util.ArrayList;
import java.util.List;

/**
 * The repeat days of a study reminder, kept as a bitmask: bit i is set when day i (0 = Monday ..
 * 6 = Sunday) is chosen.
 */
public class ParentRemindEditManager {
    public static final String[] DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static List<Boolean> getSelectListFormInt(int bits) {
        List<Boolean> days = new ArrayList<>();
        for (int i = 0; i < DAY_NAMES.length; i++) {
            days.add((bits & (1 << i)) != 0);
        }
        return days;
    }

    /** The chosen days as text, e.g. 5 gives "周一 周三"; none gives "不重复". */
    public static String getRepeatText(int bits) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if ((bits & (1 << i)) != 0) {
                text.append(text.length() == 0 ? "" : " ").append(DAY_NAMES[i]);
            }
        }
        return text.length() == 0 ? "不重复" : text.toString();
    }
}
