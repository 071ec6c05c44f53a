/*
 * Shows the provinces of one country in a searchable list sorted by pinyin and, on a tap, opens
 * the city list for the chosen province. onActivityCreated reads the country code from the
 * fragment bundle, wires the list and search box in initViews and starts request 2108.
 * doInBackground fetches the provinces for the current language and that code. onSuccess turns
 * their display names into SortModel entries, sorts them and builds the adapter. Typing in the
 * search box rebuilds the shown list from provinceNameList through filterData, and a tap maps the
 * tapped row text back to a Province to read its pcode.
 */
package com.renvenix.x431pro.activity.mine;

import android.annotation.SuppressLint;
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
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.Province;
import com.renvenix.x431pro.module.user.model.ProvinceListResponse;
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
 * 选择省
 */
public class ProvinceFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request id shared by request, doInBackground, onSuccess and onFailure, so each of them can
     * tell that the call is the province list fetch.
     */
    private final int REQ_GET_PROVINCELIST_CODE = 2108;

    private ListView lv_area;
    
    /**
     * Raw server list kept after a successful fetch; getAreaCode searches it by display name, so
     * it stays null until onSuccess stores it.
     */
    private ArrayList<Province> provinceList;
    private String pcode;
    private UserAction action;
    private ChooseAreasAdapter adapter;

    private TextView tv_complete, tv_return;
    /**
     * Country code read from the bundle key ncode; it is sent with the province request and passed
     * on to CityFragment.
     */
    private String ncode;
    
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Sorted full list the adapter starts with; filterData always filters from this list and never
     * from the shown one, so deleting the search text restores every row.
     */
    private List<SortModel> provinceNameList;

    /**
     * 根据拼音来排列ListView里面的数据类的
     */
    private PinyinComparator pinyinComparator;

    private ClearEditText edit_search;
    /**
     * Reruns filterData on every edit with the text lowercased; it is added in initViews and
     * removed in onDestroyView.
     */
    private TextWatcher Search_TextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }        
        /**
         * 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	String filterStr = s == null ? "" : s.toString().toLowerCase();
            filterData(filterStr);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 过滤搜索字符串
     * @param filterStr
     */
    @SuppressLint("DefaultLocale")
	private void filterData(String filterStr) {
        // Edits made before the province list arrives do nothing.
        if(provinceNameList == null) {
            return;
        }
        List<SortModel> filterDateList = new ArrayList<SortModel>();
		// An empty filter reuses provinceNameList itself rather than a copy, so the sort below
		// reorders the source list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = provinceNameList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : provinceNameList) {
				String name = sortModel.getName();
				// A row matches when its name contains the text, or when its full spelling from
				// CharacterParser, lowercased, starts with it; e.g. typing "he" keeps a name whose
				// spelling begins "he" even though the name itself holds no "he".
				if(-1 != name.indexOf(filterStr.toString())
						|| characterParser.getSelling(name).toLowerCase()
								.startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		if (filterDateList != null && filterDateList.size() > 0) {
			Collections.sort(filterDateList, pinyinComparator);
		}
        // The adapter exists only after onSuccess, so filtering before the data loads leaves the
        // list untouched.
        if(adapter != null) {
            adapter.updateListView(filterDateList);
        }
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	if (null != edit_search && null != Search_TextChanged) {
			edit_search.removeTextChangedListener(Search_TextChanged);
		}
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action must exist before initViews, because initViews issues the request that
        // doInBackground serves with it.
        action = new UserAction(mContext);
        Bundle bundle = getBundle();
        if (bundle != null) {
            // When no bundle is passed, ncode stays null.
            ncode = (String) bundle.get("ncode"); // Country code
        }
        initViews();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mine_arealist, container, false);

        // The two title views are looked up in the inflated view here, while the list and the
        // search box are found later through the activity in initViews.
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

        // Both onSuccess and onFailure close this dialog for this request id.
        LoadDialog.show(mContext);
        request(REQ_GET_PROVINCELIST_CODE);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_GET_PROVINCELIST_CODE:
                return action.getProvinceList(LangManager.getLanguage(), ncode);
            default:
                return super.doInBackground(id);
        }
    }

    @Override
    public void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        switch (id) {
            case REQ_GET_PROVINCELIST_CODE:
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    ProvinceListResponse response = (ProvinceListResponse) result;
                    // A null result or an unsuccessful code leaves provinceNameList and the
                    // adapter unset, so the list shows no rows and searches change nothing.
                    if (this.isSuccess(response.getCode())) {
                        provinceList = response.getData();
                        // Names whose spelling is empty are dropped by filledData, so they never
                        // appear in the list.
                        provinceNameList = filledData(getProvinceNameList(provinceList));
                        // 根据a-z进行排序源数据
                        Collections.sort(provinceNameList, pinyinComparator);
                        adapter = new ChooseAreasAdapter(mContext, provinceNameList);
                        lv_area.setAdapter(adapter);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int id, int state, Object result) {
        super.onFailure(id, state, result);
        switch (id) {
            case REQ_GET_PROVINCELIST_CODE:
                LoadDialog.dismiss(mContext);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The row text is used instead of the index because the adapter may be showing a filtered
        // and resorted subset whose positions do not match provinceList.
        if (adapterView.getId() == R.id.lv_area) {
            TextView tv_area_name = (TextView) view.findViewById(R.id.tv_area_name);
            getAreaCode(tv_area_name.getText().toString());
        }
    }
    /**
     * Looks up the pcode of the province with the given display name and opens its city list
     * @param countryName
     */
    private void getAreaCode(String countryName) {
        // Each province whose display text equals the tapped name replaces this fragment with
        // CityFragment, passing ncode and that province's pcode.
        for (Province pro : provinceList) {
            if (pro.getDisplay().equals(countryName)) {
                pcode = pro.getPcode();
                Bundle bundle = new Bundle();
                bundle.putString("ncode", ncode);
                bundle.putString("pcode", pcode);
                replaceFragment(CityFragment.class.getName(), bundle);
            }
        }
    }

    /**
     * Returns display names in server order; a null list gives an empty one.
     */
    public List<String> getProvinceNameList(List<Province> infos) {
        List<String> displayname = new ArrayList<String>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                displayname.add(infos.get(i).getDisplay());
            }
        }
        return displayname;
    }

    /**
     * Builds sort models carrying the pinyin initial of each name;
     * names without a pinyin spelling are skipped
     */
    private List<SortModel> filledData(List<String> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));
            // Take each Chinese character into spelling
            String pinyin = characterParser.getSelling(date.get(i));
            if (pinyin == null || "".equals(pinyin)) {
                continue;
            }
            // Only the first letter of the spelling is kept; e.g. "beijing" gives "B", while a
            // spelling that starts with a digit or a symbol gives "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // Under regular expressions to judge initial English
            if (sortString.matches("[A-Z]")) {
                // Initial uppercase
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            CommonUtils.hideKeyboard(getActivity());
            // Clearing the text fires the search watcher, which restores the full list.
            edit_search.setText("");
        } else if (id == R.id.tv_return_page) {
            // Return pops this fragment off the back stack.
            this.getFragmentManager().popBackStack();
        }
    }

}
