/*
 * Fragment that lists the time zones from the timezone string array in a RecyclerView through
 * TimeZoneAdapter. initData highlights and scrolls to the row whose id equals the device's default
 * zone. When no row matches, it falls back to America/Los_Angeles and broadcasts that zone to the
 * settings package.
 */
package com.evtavo.main.ui.guide.timezone;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.main.R;
import com.evtavo.thinkbase.mvvm.BaseFragment;
import com.evtavo.thinkbase.utils.ConvertUtils;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class TimeZoneSettingFragment extends BaseFragment {

    private RecyclerView mRvTimeZone;
    private LinearLayoutManager mLayoutManager;
    private List<String> mTimezones;

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static TimeZoneSettingFragment newInstance(Bundle arg) {
        TimeZoneSettingFragment fragment = new TimeZoneSettingFragment();

        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_timezone_set;
    }

    @Override
    public void initView(View view) {
        mRvTimeZone = view.findViewById(R.id.rv_timezone);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRvTimeZone.setLayoutManager(mLayoutManager);
        mRvTimeZone.setHasFixedSize(true);
        mRvTimeZone.setItemViewCacheSize(10);
    }

    @Override
    public void initData() {
        mTimezones = Arrays.asList(getResources().getStringArray(R.array.timezone));
        TimeZoneAdapter timeZoneAdapter = new TimeZoneAdapter(mTimezones);
        mRvTimeZone.setAdapter(timeZoneAdapter);
        int offset = ConvertUtils.dp2px(mActivity, 10);
        // The first row gets a 10dp margin on all four sides and every other row gets 10dp left,
        // right and bottom. Each gap between rows therefore comes only from the row above, keeping
        // it at 10dp.
        mRvTimeZone.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int i = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (i > -1) {
                    if (i == 0) {
                        outRect.set(offset, offset, offset, offset);
                    } else {
                        outRect.set(offset, 0, offset, offset);
                    }

                }
            }
        });
        timeZoneAdapter.setSelectedId(getCurrentTimeZoneId());
        // Runs right after setAdapter, before layout, when the visible positions are normally
        // RecyclerView.NO_POSITION (-1), so scrollToPosition usually takes its last branch.
        scrollToPosition(mLayoutManager, getCurrentTimeZoneId());
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.timezone_right_title);
    }

    /**
     * Returns the first index whose id matches the default zone. Otherwise it returns the last
     * Los_Angeles index, or 0 if the list has none. For example, default "Europe/Paris" against
     * ["A,Asia/Tokyo","B,America/Los_Angeles"] broadcasts Los_Angeles and returns 1.
     */
    public int getCurrentTimeZoneId() {
        Log.d("wy", "timezone" + TimeZone.getDefault().getDisplayName() + "id:" + TimeZone.getDefault().getID());
        int i = 0;
        //未匹配到当前时区时默认 Los_Angeles时区
        for (int index = 0; index < mTimezones.size(); index++) {
            String[] checkTime = mTimezones.get(index).split(",");
            if (checkTime[1].equals(TimeZone.getDefault().getID())) {
                return index;
            }
            if (checkTime[1].equals("America/Los_Angeles")) {
                i = index;
            }
        }
        //未匹配到时区默认设置洛杉矶时区
        setSystemTimeZone("America/Los_Angeles");
        return i;

    }

    /**
     * For an on-screen target, the child's top is the distance that lifts it to the top edge; with
     * first 3 and n 5 it reads child 2.
     */
    public void scrollToPosition(LinearLayoutManager manager, int n) {
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        if (n <= firstPosition) {
            //如果跳转位置firstItem 之前(滑动到上方)，使用scrollToPosition，目标项会显示在最顶部
            mRvTimeZone.scrollToPosition(n);
        } else if (n <= lastPosition) {
            //如果跳转位置firstItem - lastItem之间(在显示的页面内)，计算high 调用scrollBy
            int top = mRvTimeZone.getChildAt(n - firstPosition).getTop();
            mRvTimeZone.scrollBy(0, top);
        } else {
            //如果跳转位置 lastItem 之后(滑动到下方)，使用scrollToPosition
            mRvTimeZone.scrollToPosition(n);
        }

    }


    /**
     * Sends the zone id as the "timezone" extra of a broadcast limited to the com.android.settings
     * package. Any effect depends on a receiver there.
     */
    private void setSystemTimeZone(String timeZone) {
        Intent intent = new Intent();
        intent.setAction("com.tyd.set_timezone");
        intent.setPackage("com.android.settings");
        // 时区 e.g. "America/Los_Angeles" "Asia/Shanghai"
        intent.putExtra("timezone", timeZone);
        getActivity().sendBroadcast(intent);
    }

}
