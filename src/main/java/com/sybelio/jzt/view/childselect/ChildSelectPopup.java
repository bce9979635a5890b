/*
 * Shows the children from UserInfoManager in a popup grid under an anchor view. A tap saves that
 * child as selected and posts EventBus events. If the tapped child has an entry in the red-mark
 * map, a tap also stores that entry's value in preferences, then logs a statistic and closes the
 * popup. updateLayout sizes the grid from the student count; it runs at construction and again on
 * each showAt, so a changed student list appears on the next open. While the popup is open the
 * host window is dimmed, so the context must be an Activity.
 */
package com.sybelio.jzt.view.childselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildSelectPopup extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context context;
    private View contentView;
    private ImageView arrowView;
    private boolean showing;
    private GridView gridView;
    private ChildSelectAdapter childAdapter;
    private View anchorView;
    private int index;
    private String source;
    private String lastValue = "";
    private int count = 0;

    /**
     * Maps a child id to a value that is saved in preferences when that child is picked;
     * setRedData fills it.
     */
    Map<String, String> redIds = new HashMap<String, String>();
    /**
     * An empty list given to the adapter as its first red-id list, used until setRedData supplies
     * another.
     */
    List<String> childNames = new ArrayList<String>();

    public interface ViewCallback {
        public void onViewClick(View v);
    }

    public ChildSelectPopup(Context context, String source) {
        super(context);
        this.context = context;

        this.source = source;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.parent_child_select_pop_layout, null);
        arrowView = (ImageView) contentView.findViewById(R.id.parent_child_select_arrow);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // A colour of 0 makes the popup window's background fully transparent, so only the
        // inflated layout shows.
        this.setBackgroundDrawable(new ColorDrawable(0));

        setupGridView(contentView);

        update();

        this.setOnDismissListener(this);
    }

    public void setupGridView(View contentView) {
        gridView = (GridView) contentView.findViewById(R.id.parent_study_child_select_gridview);
        childAdapter = new ChildSelectAdapter(context);
        childAdapter.setRedChildIds(childNames);
        updateLayout();
        gridView.setAdapter(childAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                String childName = childAdapter.getStudents().get(index).getReal_name();
                String childId = childAdapter.getStudents().get(index).getStudent_id() + "";
                // 存储子女名称和id
                UserInfoManager.getInstance().saveSelectedChild(childId, childName);
                // Redraws the grid so the check icon moves to the child just stored.
                childAdapter.notifyDataSetChanged();

                EventBus.postEvent(new EventBus.Event(1018));

                String redPoint = "0";
                if (null != redIds && redIds.size() > 0) {
                    // Each key equal to the tapped id sends event 1307 carrying that id and stores
                    // the map value under a key built from the id; for example, child 42 writes to
                    // "grow_child_red_id42". Any match sets redPoint to "1" for the statistic.
                    for (Map.Entry<String, String> entry : redIds.entrySet()) {
                        if (StringUtils.isEqual(childId, entry.getKey())) {
                            EventBus.Event event = new EventBus.Event(1307);
                            event.data = childId;
                            EventBus.sendEvent(event);

                            PreferenceUtils.putString("shared_preferences_set", "grow_child_red_id" + childId, entry.getValue());
                            redPoint = "1";
                        }
                    }
                }
                // 统计柱子
                String[] keyvalues = { redPoint, source };
                StatisticsLogger.onEvent("m_mJOVpgSN", "o_Qzvck5gm", keyvalues);
                dismiss();
            }
        });
    }

    private void updateLayout() {
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        List<Student> students = UserInfoManager.getInstance().getUserInfo().getStudents();
        childAdapter.setStudents(students);

        // With null students no column count or width is set and the adapter receives null, so the
        // grid shows no rows.
        if (null != students) {
            if (students.size() >= 3) {
                gridView.setNumColumns(3);

                // Width is 95dp per column plus 8dp, with at most three columns: two students give
                // 2 columns and 198dp, and five give 3 columns and 293dp.
                params.width = StringUtils.dpToPx(95f) * 3 + StringUtils.dpToPx(8f);
            } else {
                gridView.setNumColumns(students.size());

                params.width = StringUtils.dpToPx(95f) * students.size() + StringUtils.dpToPx(8f);
            }
            gridView.setLayoutParams(params);
        }

        // Above nine children, which is more than three rows, the popup height is fixed at 210dp
        // instead of wrapping the grid.
        if (null != students && students.size() > 9) {
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(StringUtils.dip2px(context, 210f));
        }
    }

    public void showAt(View anchor, int marginTop) {
        // Acts as a toggle: calling it while the popup is open dismisses it instead.
        if (!isShowing()) {
            updateLayout();
            childAdapter.notifyDataSetChanged();

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            // 箭头对准 anchor 的水平中心
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            // The left margin places the arrow at the anchor's horizontal centre on screen minus
            // 25dp; for example, an anchor at x=300px, 100px wide, at density 2 gives 300+50-50 =
            // 300px.
            lp.setMargins(location[0] + anchor.getWidth() / 2 - StringUtils.dpToPx(25f), 0, 0, 0);
            arrowView.setLayoutParams(lp);

            // The y offset is 80dp (density times 80) minus marginTop, measured from the top, with
            // the popup centred horizontally.
            showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (int) (DeviceInfo.getScreenDensity() * 80f) - marginTop);

            setWindowAlpha((Activity) context, 0.5f);
        } else {
            dismiss();
        }
    }

    public void setWindowAlpha(Activity context, float startAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = startAlpha;
        // Changes the alpha of the given activity's own window and adds FLAG_DIM_BEHIND to it.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * The map affects only later taps. The list reaches the adapter but is drawn only on the next
     * notifyDataSetChanged, such as the one in showAt.
     */
    public void setRedData(Map<String, String> redids, List<String> childredIds) {
        redIds = redids;
        if (null != childAdapter) {
            childAdapter.setRedChildIds(childredIds);
        }
    }

    @Override
    public void onDismiss() {
        // Restores the full opacity changed by showAt; this runs on every dismissal, including
        // outside touches and the tap handler.
        setWindowAlpha((Activity) context, 1f);

    }
}
