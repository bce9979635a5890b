package com.galveren.flippedjxb.activity;

import android.view.View;
import android.widget.AdapterView;

/** A unit of the table of contents is chosen: the reader turns to its first page. */
class CatalogItemClickListener implements AdapterView.OnItemClickListener {
    final BookContentActivity activity;

    CatalogItemClickListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.catalogPageIndex = position;
        activity.catalogSelected.setSelectedPosition(position);
        activity.viewPager.setCurrentItem(Integer.parseInt(activity.catalogPages.get(position)));
        activity.picSearchCatalog.dismiss();
    }
}
