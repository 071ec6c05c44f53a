/*
 * Lets the user pick data streams from several vehicle systems at once and send the combined
 * choice back for display. The screen has three linked lists: systems, the streams of the focused
 * system, and the streams chosen so far, each with a title counter. The systems list comes from
 * the SysListTopViewUtils singleton, and the Core and OK buttons and the back key all hand control
 * back through that singleton. mSelectDs and mSelectSys are kept in step, one entry each per
 * checked stream. Selection is rebuilt and limits computed before the adapters and titles are set
 * up.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.DividerItemDecoration;
import com.evtavo.thinkbase.utils.ConvertUtils;
import com.evtavo.thinkbase.utils.NToast;

import java.util.ArrayList;

//多系统数据流
public class MultiSysDsFragment extends BaseDiagnoseFragment {
    private RecyclerView rvSys,rvDs,rvDsSelect;
    private SysAdapter sysAdapter;
    private DsAdapter dsAdapter;
    private DsSelectAdapter dsSelectAdapter;
    /**
     * Systems offered for multi-system selection, read from the singleton in onActivityCreated.
     */
    private ArrayList<BasicSystemStatusBean> mArrMultiSysDSSel = new ArrayList<>();
    /**
     * Stream list of the focused system; it is the same list object the bean returns, so the
     * identity check in the system click handler can detect a re-click.
     */
    private ArrayList<BasicSelectMenuBean> mEcmSelectDs = new ArrayList<>();
    /**
     * Every checked stream across all systems, in the order it was checked; its size is capped by
     * maxCombCount.
     */
    private ArrayList<BasicSelectMenuBean> mSelectDs = new ArrayList<>();
    private TextView tvSysNameTitle,tvDsNameTitle,tvCompNameTitle;
    /**
     * Mutex system IDs of the focused system; rows for these systems are drawn disabled.
     */
    private ArrayList<String> multext = new ArrayList<>();
    /**
     * Holds one system ID per checked stream, so an ID repeats when a system has several checked
     * streams, and the distinct count gives the number of systems used.
     */
    private ArrayList<String> mSelectSys = new ArrayList<>();
    private int singSysMaxSys = 5; // 单系统最大量
    private int dscheckSize = 5; // 选中数量
    /**
     * Stays null when the systems list is empty, which leaves the per-system limit at 5.
     */
    private BasicSystemStatusBean mCurrentSelectSys = null;
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diag_muilt_ds_layout,container,false);
        rvSys = view.findViewById(R.id.rv_sys);
        rvDs = view.findViewById(R.id.rv_ds);
        rvDsSelect = view.findViewById(R.id.rv_ds_select);

        tvSysNameTitle = view.findViewById(R.id.tv_sys_name_title);
        tvDsNameTitle = view.findViewById(R.id.tv_ds_name_title);
        tvCompNameTitle = view.findViewById(R.id.tv_comp_name_title);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diag_mulit_ds);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home,R.drawable.select_right_top_btn_exit_diag);
        resetBottomRightMenu(new int[]{R.string.diag_mulit_ds_core, R.string.button_ok});
        // The Core button is shown only when the singleton reports that core data streams exist.
        resetBottomRightVisibilityByText(getString(R.string.diag_mulit_ds_core),SysListTopViewUtils.getInstance().isHasCoreDS);
        mArrMultiSysDSSel = SysListTopViewUtils.getInstance().getArrMultiSysDSSel();
        initSelectData();
        // The first system gets focus at start; with no systems, mEcmSelectDs stays empty and the
        // middle list shows nothing.
        if (mArrMultiSysDSSel.size()>0){
            mCurrentSelectSys = mArrMultiSysDSSel.get(0);
            multext = mCurrentSelectSys.getArrMut_ex();
            mEcmSelectDs = mCurrentSelectSys.getSelectDataStreamInfoList();
        }
        initMaxSelect();
        initAdapter();
        initTopTitle();
    }

    /**
     * Rebuilds both selection lists from the isCheck flags already on the beans, so checks made
     * earlier reappear and the counters start right.
     */
    private void initSelectData() {
        mSelectDs.clear();
        mSelectSys.clear();
        for (BasicSystemStatusBean item : mArrMultiSysDSSel) {
            for (BasicSelectMenuBean select : item.getSelectDataStreamInfoList()) {
                if(select.isCheck()){
                    mSelectDs.add(select);
                    mSelectSys.add(item.getSystemID());
                }
            }
        }
    }

    private void initMaxSelect() {
        // A max_selds of -1 means the system gives no limit of its own, so the default of 5 is
        // used.
        singSysMaxSys = mCurrentSelectSys!=null&&mCurrentSelectSys.getMax_selds()!=-1?mCurrentSelectSys.getMax_selds() : 5;
        dscheckSize = sysCheckSize();
    }

    private void initTopTitle(){
        dscheckSize = sysCheckSize();
        // Shows distinct systems against the limit; for example, two streams from A and one from B
        // give mSelectSys [A, A, B] and a count of 2.
        tvSysNameTitle.setText(getString(R.string.system_list)+"("+mSelectSys.stream().distinct().count()+"/"+SysListTopViewUtils.getInstance().maxSysCount+")");
        tvDsNameTitle.setText(getString(R.string.data_stream)+"("+dscheckSize+"/"+singSysMaxSys+")");
        tvCompNameTitle.setText(getString(R.string.btn_custom)+"("+mSelectDs.size()+"/"+SysListTopViewUtils.getInstance().maxCombCount+")");
    }

    /**
     * Counts checked entries in the focused system's list only; for example, five streams with two
     * checked give 2.
     */
    private int sysCheckSize() {
        int size = 0;
        for (BasicSelectMenuBean item : mEcmSelectDs) {
            if (item.isCheck()){
                size = size + 1;
            }
        }
        return size;
    }

    /**
     * Returns true when any mutex ID of a system already has a checked stream; a null or empty
     * list never blocks.
     */
    private boolean isMutex(ArrayList<String> mutex) {
        if(mutex == null || mutex.size() == 0) return false;
        for (String item : mutex) {
            if(mSelectSys.contains(item)){
                return  true;
            }
        }
        return false;
    }


    private void initAdapter() {
        sysAdapter = new SysAdapter();
        rvSys.setAdapter(sysAdapter);
        rvSys.addItemDecoration(new DividerItemDecoration(ConvertUtils.dp2px(mContext, 1), mContext.getResources().getColor(R.color.diver_line)));
        rvSys.setLayoutManager(new LinearLayoutManager(mContext));
        sysAdapter.setList(mArrMultiSysDSSel);
        sysAdapter.setOnItemClickListener((baseAdapter, view, i) -> {
            BasicSystemStatusBean item = sysAdapter.getItem(i);
            // Clicking the system that already has focus changes nothing.
            if(mEcmSelectDs == item.getSelectDataStreamInfoList()) return;
            // A system is blocked from focus while any of its mutex systems has a chosen stream.
            if(isMutex(item.getArrMut_ex())) return;
            mCurrentSelectSys = item;
            multext = item.getArrMut_ex();
            // Limits must be recomputed for the new system before its stream list and titles are
            // refreshed.
            initMaxSelect();
            mEcmSelectDs = item.getSelectDataStreamInfoList();
            dsAdapter.setList(mEcmSelectDs);
            initTopTitle();
            sysAdapter.notifyDataSetChanged();
        });


        dsAdapter = new DsAdapter();
        rvDs.setAdapter(dsAdapter);
        rvDs.addItemDecoration(new DividerItemDecoration(ConvertUtils.dp2px(mContext, 1), mContext.getResources().getColor(R.color.diver_line)));
        rvDs.setLayoutManager(new LinearLayoutManager(mContext));
        dsAdapter.setList(mEcmSelectDs);
        dsAdapter.setOnItemClickListener((baseAdapter, view, i) -> {
            BasicSelectMenuBean item = dsAdapter.getItem(i);
            CheckBox checkbox = view.findViewById(R.id.checkbox);
            // The three limits apply only when checking a box; unchecking is always allowed.
            if(!checkbox.isChecked()){
                // The system limit is hit only by a stream from a new system; for example, with
                // maxSysCount 3 and [A, A, B, C] chosen, a stream of D is refused but another of A
                // passes.
                if(mSelectSys.stream().distinct().count() == SysListTopViewUtils.getInstance().maxSysCount && !mSelectSys.contains(item.sys_id)){
                    NToast.longToast(mContext, getString(R.string.diag_mulit_ds_max_sys, String.valueOf(SysListTopViewUtils.getInstance().maxSysCount)));
                    return;
                }

                if(mSelectDs.size() == SysListTopViewUtils.getInstance().maxCombCount){
                    NToast.longToast(mContext, getString(R.string.diag_mulit_ds_max_ds, String.valueOf(SysListTopViewUtils.getInstance().maxCombCount)));
                    return;
                }
                // dscheckSize is the checked count of the focused system, refreshed by
                // initTopTitle after each change.
                if(dscheckSize == singSysMaxSys){ // 单系统最大量限制
                    NToast.longToast(mContext, getString(R.string.diag_mulit_ds_single_sys_max_ds, String.valueOf(singSysMaxSys)));
                    return;
                }
            }
            // The box is toggled first and its new state then decides whether the stream is added
            // or removed.
            checkbox.toggle();
            if(checkbox.isChecked()){
                item.setCheck(true);
                mSelectDs.add(item);
                mSelectSys.add(item.sys_id);
            }else {
                mSelectDs.remove(item);
                // remove(Object) drops only one occurrence of the ID, so the system stays counted
                // while it still has other checked streams.
                mSelectSys.remove(item.sys_id);
                item.setCheck(false);
            }
            dsSelectAdapter.setList(mSelectDs);
            sysAdapter.notifyDataSetChanged();
            initTopTitle();

        });


        dsSelectAdapter = new DsSelectAdapter();
        rvDsSelect.setAdapter(dsSelectAdapter);
        rvDsSelect.addItemDecoration(new DividerItemDecoration(ConvertUtils.dp2px(mContext, 1), mContext.getResources().getColor(R.color.diver_line)));
        rvDsSelect.setLayoutManager(new LinearLayoutManager(mContext));
        dsSelectAdapter.setList(mSelectDs);
        dsSelectAdapter.addChildClickViewIds(R.id.tv_del);
        // Deleting a chosen stream clears its flag, removes one entry from both lists and redraws
        // all three lists and the counters.
        dsSelectAdapter.setOnItemChildClickListener((baseAdapter, view, i) -> {
            if(view.getId() == R.id.tv_del){
                BasicSelectMenuBean item = dsSelectAdapter.getItem(i);
                item.setCheck(false);
                mSelectDs.remove(item);
                mSelectSys.remove(item.sys_id);
                if(mEcmSelectDs.contains(item)){
                    // Also clears the flag on the equal entry of the focused list, so its checkbox
                    // shows unchecked after the redraw.
                    mEcmSelectDs.get(mEcmSelectDs.indexOf(item)).setCheck(false);
                }
                dsSelectAdapter.setList(mSelectDs);
                dsAdapter.notifyDataSetChanged();
                sysAdapter.notifyDataSetChanged();
                initTopTitle();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and handled by the singleton.
        SysListTopViewUtils.getInstance().retDiagKeyBack();
        return true;
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        super.rightBottomClickEvent(clickIndex, view);
        // Core button: local selections are reset before the singleton takes over.
        if(clickIndex == 0){
            mEcmSelectDs = new ArrayList<>();
            mSelectDs.clear();
            mSelectSys.clear();
            multext = new ArrayList<>();
            SysListTopViewUtils.getInstance().retCoreDSClick();
        }else if(clickIndex == 1){
            // OK sends the combined streams only when at least one is chosen; otherwise the press
            // does nothing here.
            if(mSelectDs.size()>0)
                SysListTopViewUtils.getInstance().retMultiSysDSChoice(mSelectDs);
        }
    }

    /**
     * System rows are bold when the system has a chosen stream, disabled when the focused system
     * lists them as mutex, and activated when they have focus.
     */
    class SysAdapter extends BaseQuickAdapter<BasicSystemStatusBean, BaseViewHolder> {

        public SysAdapter() {
            super(R.layout.diag_muilt_ds_sys_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, BasicSystemStatusBean item) {
            holder.setText(R.id.tv_sys_name, item.getSystemName());
            // 选中 加黑显示
            TextView tv = holder.getView(R.id.tv_sys_name);
            if(mSelectSys.contains(item.getSystemID())){
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            View viewById = holder.getView(R.id.sys_item);
            viewById.setEnabled(!multext.contains(item.getSystemID()));
            viewById.setActivated(mCurrentSelectSys == item);
        }
    }



    /**
     * Stream rows take their checkbox state from the bean's flag, so notifyDataSetChanged redraws
     * them after a flag changes.
     */
    class DsAdapter extends BaseQuickAdapter<BasicSelectMenuBean, BaseViewHolder> {

        public DsAdapter() {
            super(R.layout.diag_muilt_ds_check_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, BasicSelectMenuBean item) {
            holder.setText(R.id.tv_name, item.getTitle()).setText(R.id.tv_unit, item.getUnit());
            CheckBox checkbox = holder.getView(R.id.checkbox);
            checkbox.setChecked(item.isCheck());
        }

    }


    /**
     * Chosen rows show the system abbreviation and the stream title, with the unit on a second
     * line only when it is not empty.
     */
    class DsSelectAdapter extends BaseQuickAdapter<BasicSelectMenuBean, BaseViewHolder> {

        public DsSelectAdapter() {
            super(R.layout.diag_muilt_ds_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, BasicSelectMenuBean item) {
            holder.setText(R.id.tv_sys_name, item.getSysAbbr())
                    .setText(R.id.tv_ds_name, TextUtils.isEmpty(item.getUnit())?item.getTitle():item.getTitle()+"\n"+item.getUnit());
        }
    }
}
