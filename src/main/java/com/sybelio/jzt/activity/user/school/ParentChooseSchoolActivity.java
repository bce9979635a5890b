/*
 * Two lists, regions and schools, hold what the adapter rows show, and path holds the regions
 * tapped so far; every callback reads and rewrites these three together. A tap on a region appends
 * it to path before its children are requested, so the answer can treat the last path entry as the
 * tapped region. Children replace the list, and no children make that region a leaf. Back pops
 * path and reloads the parent's children, while a failed load rolls back the tap that caused it.
 */
package com.sybelio.jzt.activity.user.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.RegionCodeParams;
import com.sybelio.jzt.api.RegionPcodeParams;
import com.sybelio.jzt.api.RegionResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.SchoolListResponse;
import com.sybelio.jzt.bean.RegionListItem;
import com.sybelio.jzt.bean.SchoolListItem;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a school for a web page (selectSchool) or, with "key_is_sele_area", a region
 * (selectRegion). Regions are walked down from the top level; a region without children is the
 * chosen region, or the one whose schools are listed. The choice goes back as the result code
 * CODE_SELECT_SCHOOL / CODE_SELECT_REGION with a JSON string in EXTRA_SCHOOL_INFO /
 * EXTRA_REGION_INFO.
 */
public class ParentChooseSchoolActivity extends Activity {

    /**
     * These are sent through setResult in place of RESULT_OK, so a caller must compare resultCode
     * with these values in onActivityResult.
     */
    public static final int CODE_SELECT_SCHOOL = 3001;
    public static final int CODE_SELECT_REGION = 3002;
    public static final String EXTRA_SCHOOL_INFO = "key_school_info";
    public static final String EXTRA_REGION_INFO = "key_region_info";

    /**
     * Parent code for the top level, requested at start and again whenever Back empties path.
     */
    private static final String TOP_REGION = "0";

    private boolean selectArea;
    private CommonHeaderView headerView;
    private ArrayAdapter<String> adapter;
    /**
     * Rows index into regions only while schools is empty; after a leaf's schools are shown,
     * regions still holds the old region list.
     */
    private final List<RegionListItem.Region> regions = new ArrayList<>();
    private final List<SchoolListItem.School> schools = new ArrayList<>();
    /** The regions walked into, the last one is shown. */
    private final List<RegionListItem.Region> path = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_choose_school);
        // Without the extra the screen works in school mode.
        selectArea = getIntent().getBooleanExtra("key_is_sele_area", false);
        headerView = (CommonHeaderView) findViewById(R.id.parent_choose_school_header);
        headerView.setCenterText(getString(selectArea ? R.string.parent_choose_region_title : R.string.parent_choose_school_title));
        headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                if (which == CommonHeaderView.BUTTON_LEFT) {
                    onBackPressed();
                }
            }
        });
        ListView listView = (ListView) findViewById(R.id.parent_choose_school_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // schools is tested first because regions is not cleared when schools are shown,
                // so a non-empty schools list means the row is a school.
                if (!schools.isEmpty()) {
                    chooseSchool(schools.get(position));
                } else if (position < regions.size()) {
                    // Appending first lets onLeafRegion and chooseSchool find the tapped region as
                    // the last entry of path.
                    path.add(regions.get(position));
                    loadRegions(regions.get(position).code);
                }
            }
        });
        loadRegions(TOP_REGION);
    }

    private void loadRegions(final String parentCode) {
        RequestManager.request(new RegionPcodeParams(parentCode), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                RegionListItem item = ((RegionResponse) response).getRegionListItem();
                List<RegionListItem.Region> children = item == null ? null : item.regions;
                // At the top level an empty answer just shows an empty list. Deeper down the
                // tapped region is a leaf: tapping a district with no children calls onLeafRegion
                // with that district, and the shown list stays unchanged until schools arrive.
                if (children == null || children.isEmpty()) {
                    if (path.isEmpty()) {
                        showRegions(new ArrayList<RegionListItem.Region>());
                    } else {
                        onLeafRegion(path.get(path.size() - 1));
                    }
                } else {
                    showRegions(children);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The last entry is removed only if it is one of the listed regions, meaning it
                // was just tapped here. After Back, path [A, B] becomes [A]; a failed reload of
                // A's children leaves A in place, because A is not among B's children still on
                // screen.
                if (!path.isEmpty() && regions.contains(path.get(path.size() - 1))) {
                    // The tapped region could not be opened, so it is not walked into.
                    path.remove(path.size() - 1);
                }
                showError(errorCode, message);
            }
        });
    }

    private void showRegions(List<RegionListItem.Region> list) {
        // Clearing schools here switches taps back to region mode.
        regions.clear();
        regions.addAll(list);
        schools.clear();
        adapter.clear();
        for (RegionListItem.Region region : list) {
            adapter.add(region.name);
        }
    }

    private void onLeafRegion(final RegionListItem.Region region) {
        if (selectArea) {
            // In region mode the leaf itself is the answer, and no schools are fetched.
            finishWith(CODE_SELECT_REGION, EXTRA_REGION_INFO, regionJson(region));
            return;
        }
        RequestManager.request(new RegionCodeParams(region.code, ""), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                SchoolListItem item = ((SchoolListResponse) response).getSchoolListItem();
                // Both lists are cleared only on success; after a failure the region list stays
                // while path still ends with the leaf.
                schools.clear();
                adapter.clear();
                if (item != null && item.schools != null) {
                    schools.addAll(item.schools);
                }
                for (SchoolListItem.School school : schools) {
                    adapter.add(school.name);
                }
                // An empty result leaves an empty list plus a toast, and Back climbs out of the
                // leaf.
                if (schools.isEmpty()) {
                    ToastUtils.makeCustomToast(getString(R.string.parent_choose_school_empty)).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showError(errorCode, message);
            }
        });
    }

    private void chooseSchool(SchoolListItem.School school) {
        try {
            // path is not empty here, since schools are only listed after a tapped leaf. The
            // result looks like {"regionCode":..., "regionName":..., "schoolId":...,
            // "schoolName":...}.
            JSONObject json = regionJson(path.get(path.size() - 1));
            json.put("schoolId", school.id);
            json.put("schoolName", school.name);
            finishWith(CODE_SELECT_SCHOOL, EXTRA_SCHOOL_INFO, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject regionJson(RegionListItem.Region region) {
        JSONObject json = new JSONObject();
        // A failed put is only printed, so the returned object may lack a field.
        try {
            json.put("regionCode", region.code);
            json.put("regionName", region.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private void finishWith(int resultCode, String key, JSONObject json) {
        Intent data = new Intent();
        // The JSON goes back as a string, which the caller has to parse.
        data.putExtra(key, json.toString());
        setResult(resultCode, data);
        finish();
    }

    private void showError(int errorCode, String message) {
        // ErrorMessages turns the error code and server message into the text shown in the toast.
        ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(this, errorCode, message)).show();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one region; at the top it closes the screen without a choice.
        if (path.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // With path [P, L] and L's schools shown, Back leaves [P] and reloads P's children;
        // showRegions then clears schools, so taps select regions again.
        path.remove(path.size() - 1);
        loadRegions(path.isEmpty() ? TOP_REGION : path.get(path.size() - 1).code);
    }
}
