/*
 * Lets the logged-in user pick a country from a searchable, letter-indexed list and saves the
 * choice to the server. initViews runs from onActivityCreated. It shows a loading dialog and
 * starts two background requests: one for the country list and one for the user's base info.
 * doInBackground runs each request by its code, and onSuccess handles each result when it returns.
 * Either reply can arrive first, so both branches look for the user's current country and mark it
 * selected once both countryNameList and userInfo exist. Typing filters the sorted list, the side
 * bar jumps to a letter section, and tapping a row either opens ProvinceFragment or saves the area
 * codes.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.mine.adapter.ChooseAreasAdapter;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.Country;
import com.renvenix.x431pro.module.user.model.CountryListResponse;
import com.renvenix.x431pro.module.user.model.UserBaseInfo;
import com.renvenix.x431pro.module.user.model.UserBaseInfoResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.LoginDialog;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;
import com.renvenix.x431pro.widget.sortlistview.PinyinComparator;
import com.renvenix.x431pro.widget.sortlistview.SideBar;
import com.renvenix.x431pro.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家
 *
 */
public class CountryFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View titleLayout;
    /**
     * 查询登录用户信息的请求code
     **/
    private final int REQ_QUERYMINEINFORMATION_CODE = 2104;
    private static final int REQ_GET_COUNTRYLIST_CODE = 2106;
    private static final int REQ_SET_AREA_CODE = 2107;
    private ClearEditText edit_search;
    private TextView tv_complete;
    private TextView tv_return;
    private ListView lv_area;
    private UserAction action;
    /**
     * Country objects kept after the build-dependent filtering in onSuccess; getAreaCode searches
     * this list by display name to recover the ncode, so it must hold the same entries that are
     * shown.
     */
    private ArrayList<Country> countryList = new ArrayList<>();
    /**
     * Sorted rows built from countryList; it stays null until the country list arrives, and
     * filterData and the user-info branch both check for that.
     */
    private List<SortModel> countryNameList;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SideBar sidebar;
    private UserBaseInfo userInfo;
    /**
     * Read by doInBackground for REQ_SET_AREA_CODE, so getAreaCode sets all three before it issues
     * that request.
     */
    private String ncode, pcode, ccode;
    private UserAction userAction;
    private ChooseAreasAdapter adapter;
    /**
     * Kept so that a repeated -300 failure does not open a second login dialog while one is still
     * showing.
     */
    private LoginDialog mLoginDialog = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initViews because initViews immediately issues REQ_GET_COUNTRYLIST_CODE,
        // and doInBackground uses this instance for it.
        action = new UserAction(mContext);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        MutiItemController.getInstance().selectItem(34);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the watcher added in initViews, so the search box no longer calls filterData
        // after the view is destroyed.
        if (null != edit_search && null != Search_TextChanged) {
            edit_search.removeTextChangedListener(Search_TextChanged);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View fragmentView;
        if (GDApplication.isThrottle()) {
            fragmentView = inflater.inflate(R.layout.mine_arealist_throttle, container, false);
        } else {
            fragmentView = inflater.inflate(R.layout.mine_arealist, container, false);
        }
        tv_complete = (TextView) fragmentView.findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);
        tv_return = (TextView) fragmentView.findViewById(R.id.tv_return_page);
        tv_return.setOnClickListener(this);
        return fragmentView;
    }

    private void initViews() {
        // Views are looked up through the activity, so this must run once the activity's hierarchy
        // contains the inflated fragment view, which holds from onActivityCreated on.
        titleLayout = getActivity().findViewById(R.id.rl_title);
        // In portrait the title is set and the title bar hidden; onConfigurationChanged repeats
        // the same rule when the orientation changes.
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.mine_tv_country);
            titleLayout.setVisibility(View.GONE);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        lv_area = (ListView) getActivity().findViewById(R.id.lv_area);
        lv_area.setOnItemClickListener(this);
        edit_search = (ClearEditText) getActivity().findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(Search_TextChanged);
        sidebar = (SideBar) getActivity().findViewById(R.id.sidebar);
        sidebar.setOnTouchingLetterChangedListener(touchLetterChanged);
        // One dialog covers both requests; each reply or failure handler for them dismisses it.
        LoadDialog.show(mContext);
        request(REQ_GET_COUNTRYLIST_CODE);
        request(REQ_QUERYMINEINFORMATION_CODE);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQ_QUERYMINEINFORMATION_CODE:
                userAction = new UserAction(mContext);
                return userAction.getBaseInfo(LangManager.getLanguage(), null);
            case REQ_GET_COUNTRYLIST_CODE:
                return action.getCountryList(LangManager.getLanguage());
            case REQ_SET_AREA_CODE:
                return action.setArea(ncode, pcode, ccode);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // A null content view means the view is gone, so late replies are dropped instead of
        // touching views.
        if (mContentView == null) {
            return;
        }
        switch (requestCode) {
            case REQ_QUERYMINEINFORMATION_CODE:
                if (result != null) {
                    UserBaseInfoResponse userBaseInfoResponse = (UserBaseInfoResponse) result;
                    // The country is preselected here only if the list has already loaded;
                    // otherwise the country-list branch does it later using the stored userInfo.
                    if (isSuccess(userBaseInfoResponse.getCode())) {
                        userInfo = userBaseInfoResponse.getData();
                        if (countryNameList != null) {
                            for (int i = 0; i < countryNameList.size(); i++) {
                                // Matches on display text; every matching row is selected in turn,
                                // so with duplicate names the last match ends up selected.
                                if (countryNameList.get(i).getName()
                                        .equals(userInfo.getCountry())) {
                                    adapter.setSelectModel(countryNameList.get(i));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                LoadDialog.dismiss(mContext);
                break;
            case REQ_GET_COUNTRYLIST_CODE:
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    CountryListResponse countryResponse = (CountryListResponse) result;
                    if (isSuccess(countryResponse.getCode())) {
                        ArrayList<Country> countryListR = countryResponse.getData();
                        // On USA project builds where isOurAuto is false, only countries with
                        // ncode 137, 235 or 325 are kept; other builds keep the whole list.
                        // Clearing first keeps a repeated reply from adding duplicates.
                        if(Tools.isUSAProject(mContext) && !Tools.isOurAuto(mContext)) {
                            countryList.clear();
                            for (Country country : countryListR) {
                                if(country.getNcode().equals("137")||country.getNcode().equals("235")||country.getNcode().equals("325")){
                                    countryList.add(country);
                                }
                            }
                        }else{countryList.clear();
                            countryList.addAll(countryListR);
                        }

                        // Turns each display name into a row with its sort letter; names whose
                        // pinyin comes back empty are dropped by filledData, so the row count can
                        // be lower than countryList.size().
                        countryNameList = filledData(getNationNameList(countryList));

                        // 根据a-z进行排序源数据
                        Collections.sort(countryNameList, pinyinComparator);
                        // A fresh adapter is built per reply; the side bar listener and filterData
                        // reach it through this field.
                        adapter = new ChooseAreasAdapter(mContext, countryNameList);
                        lv_area.setAdapter(adapter);
                        if (userInfo != null) {
                            for (int i = 0; i < countryNameList.size(); i++) {
                                if (countryNameList.get(i).getName()
                                        .equals(userInfo.getCountry())) {
                                    adapter.setSelectModel(countryNameList.get(i));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
            case REQ_SET_AREA_CODE:
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    CommonResponse commonResponse = (CommonResponse) result;
                    if (isSuccess(commonResponse.getCode())) {
                        // After the server accepts the area, the fragment returns to the previous
                        // screen, if there is a back stack entry to pop.
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStack();
                        }
                    }
                }
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case REQ_GET_COUNTRYLIST_CODE:
                LoadDialog.dismiss(mContext);
                super.onFailure(requestCode, state, result);
                break;
            case REQ_QUERYMINEINFORMATION_CODE:
                LoadDialog.dismiss(mContext);
                // A -300 state on the user-info request opens a login dialog, unless one is
                // already showing. After the login succeeds, this fragment's onResume is called.
                if (-300 == state) {
                    if (mLoginDialog == null || !mLoginDialog.isShowing()) {
                        mLoginDialog = new LoginFunction(mContext) {
                            @Override
                            public void onSuccess(int requestCode, Object result) {
                                super.onSuccess(requestCode, result);
                                CountryFragment.this.onResume();
                            }
                        }.showLoginDialog();
                    }
                }
                break;
            case REQ_SET_AREA_CODE:
                super.onFailure(requestCode, state, result);
                break;
            default:
                super.onFailure(requestCode, state, result);
                break;
        }
    }

    /**
     * Finds the Country whose display text equals the tapped name. An ncode of "143" opens
     * ProvinceFragment with that ncode, so the province and city are chosen there. Any other ncode
     * is saved right away with pcode and ccode set to "0". For example, a country with ncode "137"
     * sends ("137", "0", "0").
     */
    private void getAreaCode(String countryName) {
        for (Country country : countryList) {
            if (country.getDisplay().equals(countryName)) {
                ncode = country.getNcode();
                if (ncode.equals("143")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ncode", ncode);
                    replaceFragment(ProvinceFragment.class.getName(), bundle);
                } else {
                    pcode = "0";
                    ccode = "0";
                    request(REQ_SET_AREA_CODE);
                }
            }
        }
    }

    /**
     * Keeps the input order, one display string per country; a null list yields an empty list.
     */
    public List<String> getNationNameList(List<Country> list) {
        List<String> nationNameList = new ArrayList<String>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                nationNameList.add(list.get(i).getDisplay());
            }
        }
        return nationNameList;

    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<String> date) {
        // Each row's sort letter is the uppercased first character of its pinyin when that is A–Z,
        // otherwise "#". For example, pinyin starting "fa" gives "F", and pinyin starting with a
        // digit gives "#". Names with null or empty pinyin get no row at all.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            if (pinyin != null && !"".equals(pinyin)) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, final View arg, final int arg2, long arg3) {
        TextView c = (TextView) arg.findViewById(R.id.tv_area_name);
        adapter.setSelectModel(adapter.getItem(arg2));
        adapter.notifyDataSetChanged();
        getAreaCode(c.getText().toString());
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // Typing before the country list has loaded does nothing, because there is nothing to
        // filter yet.
        if (countryNameList == null) {
            return;
        }

        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // A blank query restores the full list. Otherwise a row is kept if its name contains the
        // trimmed query, or if its lowercased pinyin starts with it. For example, "ca" keeps any
        // name containing "ca" and any name whose pinyin begins with "ca".
        if (TextUtils.isEmpty(filterStr.trim())) {
            filterDateList = countryNameList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : countryNameList) {
                String name = sortModel.getName();
                String trim = filterStr.trim();
                if (name.indexOf(trim.toString()) != -1
                        || characterParser.getSelling(name).toLowerCase()
                        .startsWith(trim.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        if (filterDateList != null && filterDateList.size() > 0) {
            Collections.sort(filterDateList, pinyinComparator);
        }
        // The adapter is still null before the country list reply, so the filtered result is
        // dropped in that case.
        if (adapter != null)
            adapter.updateListView(filterDateList);
    }

    /**
     * 为EditText设置监听事件
     */
    private TextWatcher Search_TextChanged = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lowercased to match the lowercased pinyin that filterData compares against; the
            // name-contains check therefore sees the lowercase query too.
            String trim = s == null ? "" : s.toString();
            trim = trim.toLowerCase();

            filterData(trim);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {

        // btn_cancel hides the keyboard and empties the search box, and the watcher then restores
        // the full list. tv_complete has no action.
        switch (v.getId()) {
            case R.id.btn_cancel:
                CommonUtils.hideKeyboard(getActivity());
                edit_search.setText("");
                break;
            case R.id.tv_return_page:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_complete:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.mine_tv_country);
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            // The side padding is re-read from resources, so it follows the dimension for the new
            // configuration.
            int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
            mContentView.setPadding(padding, 0, padding, 0);
        }
    }

    private SideBar.OnTouchingLetterChangedListener touchLetterChanged = new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (null != adapter) {
                // Looks up the first row whose section matches the touched letter's first
                // character; -1 means no row starts with that letter, and the list is left where
                // it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_area.setSelection(position);
                }
            }

        }
    };
}
