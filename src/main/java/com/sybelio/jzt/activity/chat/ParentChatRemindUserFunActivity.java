/*
 * Shows a group's members as a searchable list sorted by letter, so the user can pick one person
 * (or, in organ groups, everyone) to mention in chat, and hands the choice back through EventBus.
 * onCreate reads the group id and organ flag, builds the views, then loadData picks the organ or
 * parent request. Either response fills the shared userList, and refreshList sorts it and binds it
 * to ContactAdapter. Search text and side-bar letters then work on that same list: filterUsers
 * swaps the adapter's list, and the side bar scrolls through getPositionForSection. Each way out
 * (a tapped row, header back, hardware back) posts event 5018, carrying the chosen GroupUserInfo
 * or null.
 */
package com.sybelio.jzt.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sybelio.activity.BaseActivity;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.GroupUserListRequest;
import com.sybelio.jzt.api.GroupUserListResponse;
import com.sybelio.jzt.api.OrganGroupMemListResponse;
import com.sybelio.jzt.api.OrganGroupMemListRequest;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.activity.chat.account.ChatAccountManager;
import com.sybelio.jzt.activity.user.school.CharacterParser;
import com.sybelio.jzt.activity.user.school.TeacherSideBar;
import com.sybelio.jzt.bean.GroupUserList;
import com.sybelio.jzt.bean.ParentOrganGroupMemList;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.util.DurationFormatter;
import com.sybelio.jzt.view.ClearEditText;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentChatRemindUserFunActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate; callers must use these exact strings, spelling included.
     */
    public static final String GROUP_ID_KEY = "gourp_id";
    public static final String GROUP_IS_ORGAN_KEY = "gourp_is_organ";
    private CommonHeaderView headerView;
    private ParentChatRemindUserFunActivity.ContactAdapter adapter;
    private ListView listView;
    private CustomErrorInfoView errorView = null;
    private String groupId;
    private ClearEditText searchEdit;
    private CharacterParser characterParser;
    private GroupUserComparator comparator;
    private TeacherSideBar sideBar;
    private LinearLayout noResultView;
    /**
     * Chooses which member request loadData sends; false when the extra is absent.
     */
    private boolean isOrgan = false;
    /**
     * Master member list shared by both loaders, refreshList, sortUserList and filterUsers; the
     * adapter may hold this same reference rather than a copy.
     */
    List<GroupUserList.GroupUserInfo> userList = new ArrayList<GroupUserList.GroupUserInfo>();
    /**
     * Set only by the organ loader when the current chat account is among the group owners; it
     * means an extra header row sits at list position 0.
     */
    private boolean isOwnerInGroup = false;
    /**
     * Daily limit for mentioning all members, taken from the organ response's count; it stays 0
     * for parent groups.
     */
    private int remindTotalCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_chat_remind_fun_layout);
        // Views must exist before loadData, because the request callbacks write to errorView,
        // listView and adapter.
        if(getIntent() != null) {
            groupId = getIntent().getStringExtra(GROUP_ID_KEY);
            isOrgan = getIntent().getBooleanExtra(GROUP_IS_ORGAN_KEY, false);
        }
        characterParser = CharacterParser.getInstance();
        comparator = new GroupUserComparator();
        initViews();
        StatisticsLogger.onEvent("communi", "o_lp5nvwDM");
        loadData();

        // 默认先显示加载状态
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
    }

    /**
     * Both paths end in showState, which also wires the retry listener back to this method.
     */
    public void loadData() {
        if (isOrgan) {
            loadOrganGroupMembers();
        } else {
            loadParentMembers();
        }
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.parent_user_header);
        headerView.setButtonVisibility(0, 4);
        headerView.setCenterText("选择群成员");
        headerView.setRightText("");
        headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int btnID) {
                switch (btnID) {
                    case 0:
                        finish();
                        // Posting 5018 with null tells listeners no member was chosen, the same
                        // result the hardware back key gives.
                        EventBus.post(new EventBus.Event(5018, null));

                        break;
                }
            }
        });
        listView = (ListView) findViewById(R.id.parent_user_layout);
        adapter = new ParentChatRemindUserFunActivity.ContactAdapter(this);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupUserList.GroupUserInfo info;
                // With an owner header added, ListView positions are shifted by one: position 0 is
                // the all-members header and position 3 maps to adapter index 2.
                if(isOwnerInGroup) {
                    if(position == 0) {//全体成员，今日已@次数达到上限则不可选
                        info = new GroupUserList.GroupUserInfo();
                        info.setName("全体成员");
                        info.setAll(true);
                        // Tapping the all-members row does nothing once today's count reaches the
                        // server's daily total; this path only reads the count and never increments it.
                        if(getRemindCount(groupId, false) >= remindTotalCount) {
                            return;
                        }
                    } else {
                        // Reads the adapter's current list, so after a search this is the filtered
                        // list, not userList.
                        info = adapter.getUsers().get(position - 1);
                    }
                } else {
                    adapter.getUsers().get(position);
                    info = adapter.getUsers().get(position);
                }
                // The picked member, or the synthetic all-members entry flagged with setAll(true),
                // is handed to listeners before the screen closes.
                EventBus.post(new EventBus.Event(5018, info));
                finish();
            }
        });

        errorView = (CustomErrorInfoView) findViewById(R.id.parentt_user_error_view);
        noResultView = (LinearLayout) findViewById(R.id.parent_chat_search_noresult);
        searchEdit = (ClearEditText) findViewById(R.id.parent_chat_search);
        sideBar = (TeacherSideBar) findViewById(R.id.parent_chat_search_sidebar);
        sideBar.setOnLetterChangedListener(new TeacherSideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {

                if (!StringUtils.isEmpty(letter)) {
                    // The side bar gives a letter; its uppercase char code is the section.
                    // getHeaderViewsCount adds the owner header offset, so letter B at adapter
                    // index 4 selects list row 5.
                    int position = adapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position + listView.getHeaderViewsCount());
                    }
                }

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filtering runs on every keystroke, and clearing the text restores the full list.
                filterUsers(s.toString());

            }
        });
    }

    /**
     * 返回今日该群已@全体成员的次数，needAdd为true时将次数加一并保存
     */
    public static int getRemindCount(String groupId, boolean needAdd) {
        int remindCount = 0;
        // Counts are kept per day and per group by joining today's formatted date with the group
        // id, so a new day starts again from 0 with no cleanup.
        String dateKey = DurationFormatter.format(DurationFormatter.DEFAULT_PATTERN) + groupId;
        // All counts live in one JSON object stored as a string preference, keyed by the
        // date-plus-group strings.
        String countStr = PreferenceUtils.getString("shared_preferences_set",
                "shared_preferences_chat_remind_all", "");
        try {
            if (!StringUtils.isEmpty(countStr)) {
                JSONObject jsonObject = new JSONObject(countStr);
                // optInt gives 0 for a missing key, so a group with no mentions today reads as 0.
                remindCount = jsonObject.optInt(dateKey);
                // The returned value is always the count before any increment: a stored 3 with
                // needAdd true writes 4 and still returns 3.
                if(needAdd) {
                    if (remindCount != 0) {
                        jsonObject.put(dateKey, remindCount + 1);
                    } else {
                        // When today's count for this group is still 0, this key is added with 1
                        // and every other date and group entry is kept.
                        jsonObject.put(dateKey, 1);
                    }
                    PreferenceUtils.putString("shared_preferences_set",
                            "shared_preferences_chat_remind_all", jsonObject.toString());
                }
            } else {
                // With nothing stored, a read returns 0 and writes nothing; an increment creates a
                // fresh object holding only this key with 1.
                if(needAdd) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(dateKey, 1);
                    PreferenceUtils.putString("shared_preferences_set",
                            "shared_preferences_chat_remind_all", jsonObject.toString());
                }
            }
        } catch (JSONException e) {
            // On a parse or put failure nothing is saved and the count read so far is returned,
            // which is 0 if the stored string could not be parsed.
            e.printStackTrace();
        }
        return remindCount;
    }


    public void loadOrganGroupMembers() {
        RequestManager.send(new OrganGroupMemListRequest(groupId), new ResponseCallback() {

            @Override
            public void onFailure(int statusCode, String reasonString) {
                // Failures turn into a readable message and the error state; userList is left as
                // it was.
                String errMsg = ErrorMessages.getErrorMessage(ParentChatRemindUserFunActivity.this, statusCode, reasonString);
                showState(false, errMsg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                OrganGroupMemListResponse oraResponse = (OrganGroupMemListResponse) response;
                if (oraResponse != null) {
                    List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> owneruserList = oraResponse.getData().getOwner_list();
                    // Must be set before the header is built, because the remaining-count label
                    // below is worked out from it.
                    remindTotalCount = oraResponse.getData().getCount();
                    // Cleared before any rebuild so a retry or reload does not duplicate members.
                    userList.clear();
                    if(owneruserList != null && owneruserList.size() != 0) {
                        for (int i = 0; i < owneruserList.size(); i++) {
                            // Only the first owner entry matching the current chat account counts;
                            // the break stops after the header has been added once.
                            if (StringUtils.isEquals(owneruserList.get(i).getEase_mob_user_id(),
                                    ChatAccountManager.getInstance().getEaseMobUserId())) {
                                isOwnerInGroup = true;
                                // The header reuses the member row layout, with the letter section
                                // and bottom line hidden and the count line shown.
                                View view = LayoutInflater.from(ParentChatRemindUserFunActivity.this).inflate(R.layout.parent_chat_item_choose_user, null);
                                view.findViewById(R.id.parent_list_letter).setVisibility(View.GONE);
                                view.findViewById(R.id.parent_item_letter_lp).setVisibility(View.GONE);
                                view.findViewById(R.id.parent_bottom_chat_line_user).setVisibility(View.GONE);
                                view.findViewById(R.id.parent_bottom_chat_user).setVisibility(View.VISIBLE);
                                TextView name = (TextView) view.findViewById(R.id.parent_item_tx);
                                TextView num = (TextView) view.findViewById(R.id.parent_item_num);
                                name.setText("全体成员");
                                // Remaining mentions = daily total minus today's stored count;
                                // with a total of 5 and 2 already used the label reads 今日剩余@数:3.
                                int lastCount = remindTotalCount - getRemindCount(groupId, false);
                                // At zero or below, the row is greyed, shows 0 and gets a default
                                // avatar, and the click handler also refuses it.
                                if(lastCount <= 0) {//全体成员 剩余@数已用完
                                    view.findViewById(R.id.parent_list_item_chat_bg).setBackgroundColor(getResources().getColor(R.color.parent_common_text_81_color));
                                    num.setText("今日剩余@数:" + 0);
                                    ((AutoDownloadImgView) view.findViewById(R.id.parent_user_avatar_icon)).setImageResource(R.drawable.parent_common_child_default);
                                } else {
                                    num.setText("今日剩余@数:" + lastCount);
                                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.parent_common_btn_num_red_normal));
                                    SpannableStringBuilder builder = new SpannableStringBuilder(num.getText().toString());
                                    // The color span covers only the final character of the label
                                    // text.
                                    builder.setSpan(span, num.length() - 1, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    num.setText(builder);
                                }


                                // The header is added before refreshList calls setAdapter, so
                                // ListView includes it in positions and in getHeaderViewsCount.
                                listView.addHeaderView(view);
                                break;
                            }
                        }
                    }
                    // Organ members are copied into GroupUserInfo carrying only avatar URL, chat
                    // user id and name, so both group kinds share one adapter and comparator.
                    List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> userListTemp = oraResponse.getData().getMember_list();
                    for (int j = 0; j < userListTemp.size(); j++) {
                        ParentOrganGroupMemList.ParentOrganGroupUserInfo info = userListTemp.get(j);
                        GroupUserList.GroupUserInfo gInfo = new GroupUserList.GroupUserInfo();
                        gInfo.setImg_url(info.getImg_url());
                        gInfo.setEase_mob_user_id(info.getEase_mob_user_id());
                        gInfo.setName(info.getName());
                        userList.add(gInfo);
                    }
                    refreshList();
                }
                // The success state is also set when the cast response is null, leaving the list
                // as it was.
                showState(true, "");
            }
        });
    }

    public void refreshList() {
        // Sorting first also fills each user's sort letters, which getView and the section lookup
        // need.
        sortUserList();
        // The adapter gets the userList reference itself, so later removals or sorts of userList
        // show up in the adapter.
        adapter.setUsers(userList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void loadParentMembers() {
        RequestManager.send(new GroupUserListRequest(groupId), new ResponseCallback() {

            @Override
            public void onFailure(int statusCode, String reasonString) {
                String errMsg = ErrorMessages.getErrorMessage(ParentChatRemindUserFunActivity.this, statusCode, reasonString);
                showState(false, errMsg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                GroupUserListResponse mgrResponse = (GroupUserListResponse) response;
                if (mgrResponse != null) {
                    // Parent groups have no owner header and no remind limit, so clicks index the
                    // adapter directly.
                    List<GroupUserList.GroupUserInfo> userListTemp = mgrResponse.getUserList().getParent_list();
                    userList.clear();
                    if(userListTemp != null && userListTemp.size() != 0) {
                        userList.addAll(userListTemp);
                    }
                    refreshList();
                }
                showState(true, "");
            }
        });
    }

    /**
     * success == true, 则为加载数据成功，否则加载数据失败
     * 
     */
    private void showState(boolean success, String errMsg) {
        // Success clears any click listener left on the error view.
        if (success) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, errMsg);
            errorView.setRetryButtonVisible(false);
            // Retry shows loading again and repeats the request for the same group type.
            errorView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadData();
                }
            });
        }
    }

    /**
     * Binds GroupUserInfo rows and maps sections to positions by the uppercase first character of
     * each user's sort letters.
     */
    private class ContactAdapter extends BaseAdapter implements SectionIndexer {
        private LayoutInflater inflater;
        private List<GroupUserList.GroupUserInfo> users = new ArrayList<GroupUserList.GroupUserInfo>();


        public ContactAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public List<GroupUserList.GroupUserInfo> getUsers() {
            return users;
        }

        public void setUsers(List<GroupUserList.GroupUserInfo> users) {
            this.users = users;
        }

        public int getCount() {
            return users.size();
        }

        public Object getItem(int position) {
            return users.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ParentChatRemindUserFunActivity.ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.parent_chat_item_choose_user, null);
                viewHolder = new ParentChatRemindUserFunActivity.ViewHolder();
                viewHolder.letterText = (TextView) convertView.findViewById(R.id.parent_list_letter);
                viewHolder.letterLayout = (LinearLayout) convertView.findViewById(R.id.parent_item_letter_lp);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.parent_item_tx);
                viewHolder.numText = (TextView) convertView.findViewById(R.id.parent_item_num);
                viewHolder.avatarView = (AutoDownloadImgView) convertView.findViewById(R.id.parent_user_avatar_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ParentChatRemindUserFunActivity.ViewHolder) convertView.getTag();
            }
            // A letter heading is shown only on the first row of its section: for sorted rows A,
            // A, B, rows 0 and 2 show headings and row 1 hides it.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.letterText.setVisibility(View.VISIBLE);
                viewHolder.letterLayout.setVisibility(View.VISIBLE);
                // The heading is the uppercase first sort letter, the same character the section
                // lookup compares.
                viewHolder.letterText.setText("" + users.get(position).getSort_letters().toUpperCase().charAt(0));
            } else {
                viewHolder.letterText.setVisibility(View.GONE);
                viewHolder.letterLayout.setVisibility(View.GONE);

            }
            // Every field is reset on each call because recycled row views keep the last user's
            // content.
            viewHolder.avatarView.loadImage(users.get(position).getImg_url(), R.drawable.parent_avatar_default);
            viewHolder.nameText.setText(users.get(position).getName());
            return convertView;
        }

        public Object[] getSections() {
            return null;
        }

        /**
         * Linear scan in list order, so it returns the first matching index; it relies on the list
         * being sorted, and it stops with -1 at the first empty sort string it meets.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = users.get(i).getSort_letters();
                if (sortStr.length() == 0) {
                    return -1;
                } else {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section)
                        return i;
                }
            }
            return -1;
        }

        /**
         * Section is the char code of the uppercase first sort letter, or -1 when the row has
         * none.
         */
        public int getSectionForPosition(int position) {
            String sectionString = users.get(position).getSort_letters();
            if (StringUtils.isEmpty(sectionString)) {
                return -1;
            } else {
                return sectionString.toUpperCase().charAt(0);
            }
        }
    }

    /**
     * Caches a row's child views in the view tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView nameText;
        public TextView letterText;
        public LinearLayout letterLayout;
        public TextView numText;
        public AutoDownloadImgView avatarView;
    }

    /**
     * Orders users by sort letters and puts every "#" entry after all others.
     */
    public class GroupUserComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareUsers((GroupUserList.GroupUserInfo) o1, (GroupUserList.GroupUserInfo) o2);
        }

        /**
         * 按首字母排序，"#" 排在最后
         */
        public int compareUsers(GroupUserList.GroupUserInfo o1, GroupUserList.GroupUserInfo o2) {
            // Two "#" entries compare equal, so the stable Collections.sort keeps their input
            // order; for A, #, C the result is A, C, #.
            if (o1.getSort_letters().equals("#") && o2.getSort_letters().equals("#")) {
                return 0;
            } else if (o2.getSort_letters().equals("#")) {
                return -1;
            } else if (o1.getSort_letters().equals("#")) {
                return 1;
            } else {
                // Other values use plain String comparison, which is case-sensitive.
                return o1.getSort_letters().compareTo(o2.getSort_letters());
            }

        }
    }

    private void sortUserList() {
        // Entries with an empty name are removed here and never reach the adapter or the search.
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                String name = userList.get(i).getName();
                if (StringUtils.isEmpty(name)) {
                    userList.remove(i);
                    // Stepping i back after remove makes sure the element that moved into slot i
                    // is checked too.
                    i--;
                    continue;
                }
                // Sort letters come from CharacterParser; the comparator and section lookup only
                // use their first character and the "#" value.
                String pinyin = characterParser.toSortLetters(name);
                userList.get(i).setSort_letters(pinyin);
            }
            // 根据a-z进行排序源数据
            Collections.sort(userList, comparator);
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterUsers(String filterStr) {
        List<GroupUserList.GroupUserInfo> filterDateList = new ArrayList<GroupUserList.GroupUserInfo>();

        if (StringUtils.isEmpty(filterStr)) {
            // An empty query reuses userList itself, so the adapter goes back to the master list.
            filterDateList = userList;
        } else {
            filterDateList.clear();
            for (GroupUserList.GroupUserInfo sortModel : userList) {
                String name = sortModel.getName();
                // Matching is a case-sensitive substring test on the display name.
                if (name.contains(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // An empty result hides the list and side bar and shows the no-result view; any match
        // brings them back.
        if (filterDateList.size() == 0) {
            showNoResult(true);
        } else {
            showNoResult(false);
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, comparator);
        adapter.setUsers(filterDateList);
        adapter.notifyDataSetChanged();
    }

    private void showNoResult(boolean show) {
        if (show) {
            noResultView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list and side bar in the layout while they are
            // hidden.
            listView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
        } else {
            noResultView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts the same null result as the header back button, then lets the default handling
            // close the screen.
            EventBus.post(new EventBus.Event(5018, null));
        }
        return super.onKeyDown(keyCode, event);
    }
}
