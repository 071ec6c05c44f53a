/*
 * Shows a horizontal carousel of entries read from a comma-separated preference string, with item
 * size chosen by screen orientation. Tapping the centered item fires event 2456 carrying that
 * entry's string and calls finishActivityNoParent with MainActivity. The preference flag
 * IS_MULTITASK_SHOW is set true in onCreate and false in onDestroy. Sizes are recomputed at
 * creation and on every configuration change.
 */
package com.renvenix.x431pro.activity.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.widget.carousel.CarouselLayoutManager;
import com.renvenix.x431pro.widget.carousel.CarouselZoomPostLayoutListener;
import com.renvenix.x431pro.widget.carousel.CenterScrollListener;
import com.renvenix.x431pro.widget.carousel.DefaultChildSelectionListener;

//多任务画面
public class MultitaskingActivity extends SuperActivity {

    private int width;
    private int height;

    private int width_portrait;
    private int height_portrait;

    private int mCurrentOrientation;
    private RecyclerView recyclerView;
    private MultitaskAdapter multitaskAdapter;
    private String[] strs;
    /**
     * Both size pairs are read once through the application context and cached. getDimension
     * returns pixels as a float and the cast truncates, so 180.6 becomes 180.
     */
    public MultitaskingActivity() {
        width = (int) GDApplication.getContext().getResources().getDimension(R.dimen.gallery_item_width);
        height = (int) GDApplication.getContext().getResources().getDimension(R.dimen.gallery_item_height);
        width_portrait = (int) GDApplication.getContext().getResources().getDimension(R.dimen.gallery_item_width_portrait);
        height_portrait = (int) GDApplication.getContext().getResources().getDimension(R.dimen.gallery_item_height_portrait);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.multitasking_activity);
        //获取SharedPreference中的值
        String value = SharedPreference.getInstance().getGalleryString(this);
        Log.e("Multi------------", value + "-");
        PreferencesManager.getInstance(this).put("IS_MULTITASK_SHOW", true);
        // The empty check matters because "".split(",") yields one blank element, which would show
        // a blank item. With "a,b" the carousel gets two items, "a" and "b".
        strs = new String[0];
        if (!"".equals(value)) {
            strs = value.split(",");
        }
        multitaskAdapter = new MultitaskAdapter(this, strs);
        recyclerView = findViewById(R.id.list_horizontal);
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(RecyclerView.HORIZONTAL, false);
        initRecyclerView(recyclerView, layoutManager, multitaskAdapter);
        // Sets the item size before the first layout, using the same path as later rotations.
        onConfigurationChanged();
    }


    /**
     * An orientation other than portrait or landscape keeps the previous size, but the adapter is
     * still told to rebind.
     */
    public void onConfigurationChanged() {
        mCurrentOrientation = getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            multitaskAdapter.setParams(width_portrait, height_portrait);
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            multitaskAdapter.setParams(width, height);
        }
        multitaskAdapter.notifyDataSetChanged();

    }

    /**
     * The zoom listener scales items by their distance from the center, and at most three are laid
     * out as visible.
     */
    private void initRecyclerView(final RecyclerView recyclerView, final CarouselLayoutManager layoutManager, final MultitaskAdapter adapter) {
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.setMaxVisibleItems(3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CenterScrollListener());
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v) {
                // The layout position indexes strs directly, which stays valid because the adapter
                // was built from the same array.
                final int position = recyclerView.getChildLayoutPosition(v);
                //多任务点击事件
                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(2456, new Object[]{MultitaskingActivity.this.strs[position]});
                ActivityPageManager.getInstance().finishActivityNoParent(MainActivity.class);
            }
        }, recyclerView, layoutManager);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Delegates to the no-argument overload, which reads the current orientation from
        // resources rather than from newConfig.
        onConfigurationChanged();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press (ACTION_DOWN) triggers the flag and the finish; the event still goes on
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            UpgradeFragmentForPro.isNotRefresh = true;
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The null check covers the case where onCreate ended before the adapter was created.
        if (multitaskAdapter != null) {
            multitaskAdapter.replease();
        }
        // Clears the flag set in onCreate, so it stays true only while this screen exists.
        PreferencesManager.getInstance(this).put("IS_MULTITASK_SHOW", false);

    }

    @Override
    protected void onResume() {

        super.onResume();


    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
