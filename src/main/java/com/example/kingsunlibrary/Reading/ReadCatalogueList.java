/*
 * Manages the slide-in catalogue panel of the reader. It binds the catalogue groups and their
 * children to an ExpandableListView through ReadCourseCatalogueAdapter, and passes group and child
 * taps on to the ReadView. It also slides the panel in and out with two animations loaded from
 * resources. When slideIn or slideOut finishes, every group is expanded again. The close label and
 * the notice button both go through hidenCatalogView, which animates the panel out and hides it
 * without touching the groups.
 */
package com.example.kingsunlibrary.Reading;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.dao.Catalogue;

import java.util.List;

public class ReadCatalogueList {
    private Activity context;
    private ExpandableListView expandableListView;
    private ReadCourseCatalogueAdapter dianDuAdp;
    private List<Catalogue.CatalogBean> stairs;//目录一层的集合
    private View rootView;
    private Animation slide_in = null, slide_out = null;
    private ReadView pointreadView;
    private TextView tv_close;
    private Button btn_notic;

    /**
     * The ReadView passed in must itself be an Activity, because the cast throws
     * ClassCastException otherwise. rootView and stairs are assigned before initWidget because it
     * reads both.
     */
    public ReadCatalogueList(ReadView pointreadView, View view, List<Catalogue.CatalogBean> stairs) {
        this.pointreadView = pointreadView;
        context = (Activity) pointreadView;
        this.rootView = view;
        this.stairs = stairs;
        initWidget();
    }

    private void setSelection() {
    }

    /**
     * Sets visibility at once with no animation, taking View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisiable(int vis) {
        rootView.setVisibility(vis);
    }

    public void slideIn() {

        // The view has to be visible before the animation starts, or the slide would play on a
        // hidden view.
        rootView.setVisibility(View.VISIBLE);
        rootView.startAnimation(slide_in);
        // Setting the listener replaces any earlier listener on the shared slide_in animation, so
        // only this end handler runs.
        slide_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.setVisibility(View.VISIBLE);
                refrehAdapter();
                setSelection();
            }
        });
    }

    public void refrehAdapter() {
        setExpandGroup();
    }


    /**
     * The view is made visible first so the exit animation is drawn even if the panel was hidden.
     * GONE is applied only when the animation ends. slide_out is shared with hidenCatalogView, and
     * each call replaces its listener, so the last caller decides whether the end also expands the
     * groups.
     */
    public void slideOut() {
        rootView.setVisibility(View.VISIBLE);
        rootView.startAnimation(slide_out);
        slide_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.setVisibility(View.GONE);
                refrehAdapter();
            }
        });
    }

    /**
     * Returns early when the list is null or empty. Otherwise it expands every group, taking the
     * count from the adapter's own copy of the list.
     */
    private void setExpandGroup() {
        if (stairs == null || stairs.size() == 0) {
            return;
        }
        int loop = dianDuAdp.getGroupCount();
        for (int i = 0; i < loop; i++) {
            expandableListView.expandGroup(i);
        }
    }


    private void initWidget() {
        // The layout given to the constructor must contain R.id.ltview, tv_close and btn_notic.
        expandableListView = rootView.findViewById(R.id.ltview);
        dianDuAdp = new ReadCourseCatalogueAdapter(context, stairs);
        expandableListView.setAdapter(dianDuAdp);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The reading view's return value decides whether the tap is consumed. Returning
                // true skips the list's default child handling.
                return pointreadView.clickCatalogueChild(groupPosition, childPosition);
            }
        });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true here stops ExpandableListView from toggling the group's expansion
                // by itself.
                return pointreadView.clickCatalogueGroup(groupPosition);
            }
        });

        // Both animations are loaded once here and reused by every slide after that.
        slide_in = AnimationUtils.loadAnimation(context, R.anim.read_recommon_menu_in);
        slide_out = AnimationUtils.loadAnimation(context, R.anim.read_recommon_menu_out);

        tv_close = rootView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidenCatalogView();
            }
        });
        btn_notic = rootView.findViewById(R.id.btn_notic);
        btn_notic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidenCatalogView();
            }
        });
    }

    /**
     * Unlike slideOut, this only hides the panel and does not expand the groups again.
     */
    private void hidenCatalogView() {
        rootView.startAnimation(slide_out);
        slide_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.setVisibility(View.GONE);
            }
        });
    }


}
