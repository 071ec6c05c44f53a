/*
 * Shows the cities of one province in a searchable, pinyin-sorted list and saves the one the user
 * taps as their area. On creation it reads ncode and pcode from the bundle and requests the city
 * list for pcode in the current language; the response is turned into SortModel entries, sorted
 * and handed to the adapter. Typing in the search box filters those entries, and tapping a row
 * looks its text back up in the raw city list to obtain ccode, then sends ncode, pcode and ccode
 * together. A successful save clears the back stack and opens PersonInformationFragment.
 */
package com.renvenix.x431pro.activity.mine;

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

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.ChooseAreasAdapter;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.City;
import com.renvenix.x431pro.module.user.model.CityListResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;
import com.renvenix.x431pro.widget.sortlistview.PinyinComparator;
import com.renvenix.x431pro.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择地区
 */
public class CityFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private UserAction action;
    /**
     * ncode and pcode come only from the bundle; ccode is set when a row is tapped and is read by
     * the save request, so the save must follow a tap.
     */
    private String ncode;
    private String pcode;
    private String ccode;
    /**
     * Raw server list, kept so a tapped display name can be mapped back to its City; cityNameList
     * holds the sorted models shown in the list.
     */
    private ArrayList<City> cityList;
    private TextView tv_complete;
    private TextView tv_return;
    private ClearEditText edit_search;
    private ListView lv_area;
    private ChooseAreasAdapter adapter;
    private CharacterParser characterParser;
    private List<SortModel> cityNameList;
    private PinyinComparator pinyinComparator;
    /**
     * Request ids tie each request() call to its branch in doInBackground, onSuccess and
     * onFailure.
     */
    private final int REQ_GET_CITYLIST_CODE = 2110;
    private final int REQ_SET_AREA_CODE = 2111;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        action = new UserAction(mContext);
        Bundle bundle = getBundle();
        if (bundle != null) {
            ncode = (String) bundle.get("ncode");
            pcode = (String) bundle.get("pcode");
        }
        initViews();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_arealist, container, false);
        tv_complete = (TextView) view.findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);
        tv_return = (TextView) view.findViewById(R.id.tv_return_page);
        tv_return.setOnClickListener(this);
        return view;
    }

    private void initViews() {
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        lv_area = (ListView) getActivity().findViewById(R.id.lv_area);
        lv_area.setOnItemClickListener(this);
        edit_search = (ClearEditText) getActivity().findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(Search_TextChanged);
        // The dialog stays up until onSuccess or onFailure for this id dismisses it.
        LoadDialog.show(mContext);
        request(REQ_GET_CITYLIST_CODE);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        Object result;
        switch (id) {
            case REQ_GET_CITYLIST_CODE:
                result = action.getCityList(LangManager.getLanguage(), pcode);
                return result;
            case REQ_SET_AREA_CODE:
                // Sends all three codes in one call; ncode and pcode are the values passed in the
                // bundle.
                return action.setArea(ncode, pcode, ccode);
        }
        result = super.doInBackground(id);
        return result;
    }

    @Override
    public void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        switch (id) {
            case REQ_GET_CITYLIST_CODE:
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    CityListResponse cityListResponse = (CityListResponse) result;
                    // If the code check fails, cityNameList and the adapter are never set, so
                    // filterData returns early and the list stays empty.
                    if (isSuccess(cityListResponse.getCode())) {
                        cityList = cityListResponse.getData();
                        cityNameList = filledData(getCityNameList(cityList));
                        // 根据a-z进行排序源数据
                        Collections.sort(cityNameList, pinyinComparator);
                        adapter = new ChooseAreasAdapter(mContext, cityNameList);
                        lv_area.setAdapter(adapter);
                    }
                }
                break;
            case REQ_SET_AREA_CODE:
                LoadDialog.dismiss(mContext);
                if (result != null && isSuccess(((CommonResponse) result).getCode())) {
                    // 1 = pop the whole back stack inclusive
                    getActivity().getSupportFragmentManager().popBackStackImmediate(null, 1);
                    replaceFragment(PersonInformationFragment.class.getName(), new Bundle(), false);
                }
                break;
        }
    }

    @Override
    public void onFailure(int id, int errorCode, Object msg) {
        super.onFailure(id, errorCode, msg);
        if (id == REQ_GET_CITYLIST_CODE || id == REQ_SET_AREA_CODE) {
            LoadDialog.dismiss(mContext);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Only taps on the area list are handled; the row's tv_area_name text is the only link
        // back to the underlying City.
        if (arg0.getId() == R.id.lv_area) {
            TextView tv_area_name = (TextView) arg1.findViewById(R.id.tv_area_name);
            getAreaCode(tv_area_name.getText().toString());
        }
    }

    private void getAreaCode(String countryName) {
        // Every city whose display text equals the tapped text sets ccode and starts its own save
        // request; with no match nothing is sent.
        for (City city : cityList) {
            if (city.getDisplay().equals(countryName)) {
                ccode = city.getCcode();
                LoadDialog.show(mContext);
                request(REQ_SET_AREA_CODE);
            }
        }
    }

    public List<String> getCityNameList(List<City> cityList) {
        List<String> nameList = new ArrayList<String>();
        if (cityList != null) {
            for (int i = 0; i < cityList.size(); i++) {
                nameList.add(cityList.get(i).getDisplay());
            }
        }
        return nameList;
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<String> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        // Names whose pinyin is null or empty are dropped, so they never reach the list or the
        // search.
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            if (pinyin != null && !"".equals(pinyin)) {
                // The index letter is the first pinyin character upper-cased: pinyin starting with
                // "b" gives "B", while one starting with a digit or symbol falls into "#".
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

    private TextWatcher Search_TextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is lower-cased before filtering, so pinyin matching is case-insensitive,
            // while the substring test on the display name uses the lower-cased text as it is.
            filterData(s == null ? "" : s.toString().toLowerCase());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher is detached so later text changes on the field no longer call filterData
        // once the view is destroyed.
        if (edit_search != null && Search_TextChanged != null)
            edit_search.removeTextChangedListener(Search_TextChanged);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        if (cityNameList == null) {
            return;
        }
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty query reuses cityNameList itself rather than a copy, so the sort below reorders
        // the master list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = cityNameList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : cityNameList) {
                String name = sortModel.getName();
                // An entry matches if its name contains the query or its pinyin starts with it;
                // for example typing "bei" keeps a name whose pinyin begins with "bei".
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).toLowerCase().startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        if (filterDateList != null && filterDateList.size() > 0)
            Collections.sort(filterDateList, pinyinComparator);
        if (adapter != null)
            adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            CommonUtils.hideKeyboard(getActivity());
            // Clearing the text fires onTextChanged with an empty string, which restores the full
            // list through filterData.
            edit_search.setText("");
        } else if (id == R.id.tv_return_page) {
            getFragmentManager().popBackStack();
        }
    }
}
