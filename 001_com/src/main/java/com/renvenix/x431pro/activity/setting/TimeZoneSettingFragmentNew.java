/*
 * Lists time zones from the "timezone" string array, where each entry keeps the zone ID in its
 * second comma-separated field. It highlights the current zone and scrolls to it. The current zone
 * is the system default, or Mexico City if that was the saved choice, with Los Angeles and then
 * row 0 as fallbacks. Rows get a spacing decoration, and onResume marks item 55 in the shared item
 * controller.
 */
package com.renvenix.x431pro.activity.setting;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.evtavo.main.R;
import com.evtavo.main.ui.guide.timezone.TimeZoneAdapter;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.ConvertUtils;
import com.evtavo.thinkbase.utils.Tools;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class TimeZoneSettingFragmentNew extends BaseFragment {

    private RecyclerView mRvTimeZone;

    private List<String> mTimezones;
    private LinearLayoutManager mLayoutManager;

    public static TimeZoneSettingFragmentNew newInstance(Bundle arg){
        TimeZoneSettingFragmentNew fragment = new TimeZoneSettingFragmentNew();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timezone_set, container, false);
        // initView must run first, because initData uses the view and layout manager it creates.
        initView(view);
        initData();
        return view;
    }

    public void initView(View view){
        mRvTimeZone = view.findViewById(R.id.rv_timezone);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRvTimeZone.setLayoutManager(mLayoutManager);
        mRvTimeZone.setHasFixedSize(true);
        mRvTimeZone.setItemViewCacheSize(10);
    }

    public void initData(){
        // When the system default is already Mexico City, that ID is applied once more through
        // Tools.setSystemTimeZone.
        if ("America/Mexico_City".equals(TimeZone.getDefault().getID())){
            Tools.setSystemTimeZone(getContext(), TimeZone.getDefault().getID());
        }
        // Every entry needs at least two comma fields, since getCurrentTimeZoneId reads field 1
        // and a shorter entry throws ArrayIndexOutOfBoundsException.
        mTimezones = Arrays.asList(getResources().getStringArray(R.array.timezone));
        TimeZoneAdapter timeZoneAdapter = new TimeZoneAdapter(mTimezones);
        mRvTimeZone.setAdapter(timeZoneAdapter);

        // 10 dp converted to pixels, for example 30 px at density 3.
        final int offset = ConvertUtils.dp2px(getActivity(), 10);

        mRvTimeZone.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
                // A negative position, meaning the view has no layout position, gets no spacing.
                if (position > -1){
                    // Only the first row gets a top margin, so the gap between rows is one offset,
                    // not two.
                    if (position == 0)
                        outRect.set(offset, offset, offset, offset);
                    else
                        outRect.set(offset, 0, offset, offset);
                }
            }
        });

        int pos = getCurrentTimeZoneId();
        timeZoneAdapter.setSelectedId(pos);
        //将列表移动到选中项
        scrollToPosition(mLayoutManager, pos);
    }

    @Override
    public void onResume() {
        super.onResume();
        MutiItemController.getInstance().selectItem(55);
    }

    public int getCurrentTimeZoneId(){
        Log.d("wy", "timezone" + TimeZone.getDefault().getDisplayName() + "id:" + TimeZone.getDefault().getID());
        //默认使用系统时区id
        String timezoneId = TimeZone.getDefault().getID();

        //保存的选择为墨西哥城时，以保存的选择为准
        if ("America/Mexico_City".equals(PreferencesManager.getInstance(getContext()).get("timezone_selected", ""))){
            // The saved choice overrides the system zone only for Mexico City.
            timezoneId = "America/Mexico_City";
        }

        // result keeps the index of the last Los Angeles entry and stays 0 if there is none.
        int result = 0;
        for (int i = 0; i < mTimezones.size(); i++) {
            // The first entry whose ID matches returns at once, ahead of any Los Angeles fallback.
            if (mTimezones.get(i).split(",")[1].equals(timezoneId)){
                return i;
            }
            if (mTimezones.get(i).split(",")[1].equals("America/Los_Angeles")){
                result = i;
            }
        }
        return result;
    }

    public void scrollToPosition(LinearLayoutManager layoutManager, int position) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        // Called from onCreateFragmentView before any layout, both visible positions are still -1,
        // so any target of 0 or more goes to the final branch.
        if (position <= firstItemPosition) {
            // 目标在第一个可见项之前，直接跳转
            mRvTimeZone.scrollToPosition(position);
        } else if (position <= lastItemPosition) {
            // 目标在可见范围内，滚动使其移到顶部
            int disTop = mRvTimeZone.getChildAt(position - firstItemPosition).getTop();
            mRvTimeZone.scrollBy(0, disTop);
        } else {
            // 目标在最后一个可见项之后，直接跳转
            mRvTimeZone.scrollToPosition(position);
        }
    }
}
