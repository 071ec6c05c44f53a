/*
 * Shows a read-only diagnostic plan as an expandable list, with one group per vehicle system and
 * its fault codes as child rows, all taken from the BasicSystemStatusBean list passed in the
 * "DiagPlan" argument. onActivityCreated loads that list, then initView binds the inner adapter
 * and expands every group. The adapter reads the fragment's dataList directly and reuses the
 * shared Holder and ChildHolder fields as scratch while binding. In landscape each child row packs
 * two fault codes side by side, so the row count is halved and the row index is doubled in step.
 * onDestroy sets DiagnoseActivity's setShowDTCHelpNeedRetDiag flag back to true, the value
 * onClickOnLineHelp clears before opening online help.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.logic.ContentDialogHelper;
import com.renvenix.x431pro.common.CommonTools;

import java.util.ArrayList;

public class DiagnosticPlanFragment extends BaseDiagnoseFragment {

    /**
     * Created in initView; it holds no data of its own and reads dataList on every call.
     */
    SystemDiagnosePlanAdapter mAdapter;
    /**
     * Scratch holders overwritten on each getGroupView or getChildView call; they only point at
     * the tag of the view being bound, so their value between calls carries no meaning.
     */
    private Holder holder=null;
    private ChildHolder childHolder=null;
    private ExpandableListView mListView;
    /**
     * Stays null when the arguments lack "DiagPlan"; getGroupCount then reports zero groups and
     * the list shows nothing.
     */
    private ArrayList<BasicSystemStatusBean> dataList;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments Bundle, since it is read here without a
        // null check.
        Bundle data = getArguments();
        if(data.containsKey("DiagPlan")){
            dataList = (ArrayList<BasicSystemStatusBean>) data.getSerializable("DiagPlan");
        }
        // Must run after dataList is set, because initView builds the adapter and expands groups
        // from the list size.
        initView();
    }

    private void initView() {
        setTitle(R.string.btn_dect_plan);
        resetRightVisible(PRINT_BUTTON, false);
        resetRightVisible(HOME_BUTTON, false);
        resetRightVisible(EXIT_BUTTON, false);
        mListView = (ExpandableListView)mContentView.findViewById(R.id.diag_plan_list);
        mAdapter=new SystemDiagnosePlanAdapter();
        mListView.setAdapter(mAdapter);
        // Expands every group up front so all fault codes are visible without tapping; the count
        // comes from the adapter, so this has to follow setAdapter.
        for(int i=0;i<mAdapter.getGroupCount();i++){
            mListView.expandGroup(i);

        }

    }

    @Override
    public String getMainTitle() {
        return getString(R.string.btn_dect_plan);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diag_plan, container, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and pops through the fragment manager instead of passing the key
        // on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 1: pop inclusive
            getFragmentManager().popBackStackImmediate(null, 1);
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only acts when hosted by DiagnoseActivity; any other host is left untouched.
        if(getActivity() instanceof DiagnoseActivity){
            ((DiagnoseActivity)getActivity()).setShowDTCHelpNeedRetDiag(true);
        }
    }

    private class SystemDiagnosePlanAdapter extends BaseExpandableListAdapter{

        /**
         * Read on every call rather than cached, so getChildrenCount and getChildView both follow
         * the current orientation; if they disagreed, row indexes would go out of step with the
         * fault list.
         */
        private boolean isLandscape() {
            return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        @Override
        public int getGroupCount() {
            return dataList == null ? 0 :dataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups whose fault list is null or empty get no child rows.
            if(null != dataList.get(groupPosition).getSystemFaultCodeBean() && dataList.get(groupPosition).getSystemFaultCodeBean().size()>0){
                if (isLandscape()) {
                    // two fault codes per row in landscape
                    int size = (dataList.get(groupPosition).getSystemFaultCodeBean()
                            .size() / 2)
                            + (dataList.get(groupPosition).getSystemFaultCodeBean().size() % 2);
                    return size;
                } else {
                    return dataList.get(groupPosition).getSystemFaultCodeBean().size();
                }
            }else{
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Indexes the fault list directly by childPosition, without the landscape doubling
            // that getChildView applies.
            return dataList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition,int childPosition) {
            // Child ids repeat across groups because only the child position is returned;
            // hasStableIds declares these position-based ids stable while dataList is unchanged.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder=new Holder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_diag_plan_system, null);
                holder.tv_system = (TextView) convertView.findViewById(R.id.tv_system);
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            BasicSystemStatusBean systemNode = (BasicSystemStatusBean) getGroup(groupPosition);
            // Header text is the system name, a colon, the fault count and the localized DTC
            // label, such as "ABS: 3 " followed by that label; a null fault list counts as 0.
            holder.tv_system.setText(systemNode.getSystemName()+": "+(systemNode.getSystemFaultCodeBean() == null ? 0 : systemNode.getSystemFaultCodeBean().size())+" "+getString(R.string.dtcs));

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows cannot be selected, so tapping a row itself triggers nothing.
            return false;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // Both the left and right card views are looked up once per inflated row and cached in
            // its tag, so recycled rows skip findViewById.
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_diag_plan, null);
                childHolder.dtc_title = (TextView) convertView.findViewById(R.id.title);
                childHolder.dtc_status = (TextView) convertView.findViewById(R.id.statue);
                childHolder.dtc_value = (TextView) convertView.findViewById(R.id.value);
                childHolder.state_layout = convertView.findViewById(R.id.state_layout);
                childHolder.btn_help = (TextView) convertView.findViewById(R.id.btn_help);
                childHolder.diag_plan_help = (TextView) convertView.findViewById(R.id.diag_plan_help);

                childHolder.dtc_title2 = (TextView) convertView.findViewById(R.id.title2);
                childHolder.dtc_status2 = (TextView) convertView.findViewById(R.id.statue2);
                childHolder.dtc_value2 = (TextView) convertView.findViewById(R.id.value2);
                childHolder.state_layout2 = convertView.findViewById(R.id.state_layout2);
                childHolder.btn_help2 = (TextView) convertView.findViewById(R.id.btn_help2);
                childHolder.diag_plan_help2 = (TextView) convertView.findViewById(R.id.diag_plan_help2);
                childHolder.cardView2 = (CardView) convertView.findViewById(R.id.cardview2);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
             }

            // Colors are reset on every bind because a recycled row may arrive from any earlier
            // position.
            childHolder.dtc_value.setTextColor(getResources().getColor(R.color.black));
            childHolder.diag_plan_help.setTextColor(getResources().getColor(R.color.black));
            childHolder.dtc_value2.setTextColor(getResources().getColor(R.color.black));
            childHolder.diag_plan_help2.setTextColor(getResources().getColor(R.color.black));
            if(isLandscape()){
                // In landscape row n shows codes 2n and 2n+1; for example, row 2 starts at code 4.
                childPosition = 2 *childPosition;
            }
            BasicFaultCodeBean bfSF = dataList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);

            childHolder.dtc_title.setText(bfSF.getTitle());
            childHolder.dtc_status.setText(bfSF.getStatus());
            childHolder.dtc_value.setText(bfSF.getContext());
            childHolder.diag_plan_help.setText(bfSF.getHelp());
            // A new ContentDialogHelper is attached to each text view on every bind; only the help
            // view passes the bean's isHelpIsHtml flag as its third argument.
            new ContentDialogHelper(childHolder.dtc_title, true, false);
            new ContentDialogHelper(childHolder.dtc_value, true, false);
            new ContentDialogHelper(childHolder.diag_plan_help, true, bfSF.isHelpIsHtml());

            // Default state of the right card: INVISIBLE in landscape keeps its space, so a lone
            // last code stays half width, while GONE in portrait removes it entirely.
            childHolder.cardView2.setVisibility(isLandscape() ? View.INVISIBLE : View.GONE);
            childPosition = 1 + childPosition;
            // The right card is filled only when the second index exists. With 5 codes, row 2
            // checks 5 < 5, which fails, so the card stays invisible.
            if(isLandscape() && childPosition < dataList.get(groupPosition).getSystemFaultCodeBean().size()) {
                childHolder.cardView2.setVisibility(View.VISIBLE);
                bfSF=dataList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
                childHolder.dtc_title2.setText(bfSF.getTitle());
                childHolder.dtc_status2.setText(bfSF.getStatus());
                childHolder.dtc_value2.setText(bfSF.getContext());
                childHolder.diag_plan_help2.setText(bfSF.getHelp());

                new ContentDialogHelper(childHolder.dtc_title2, true, false);
                new ContentDialogHelper(childHolder.dtc_value2, true, false);
                new ContentDialogHelper(childHolder.diag_plan_help2, true, bfSF.isHelpIsHtml());
            }
            return convertView;
        }
    }

    /**
     * Parses the bean's online argument string and, when the network is up, asks DiagnoseActivity
     * to show help for it; without a connection it only shows a toast.
     */
    private void onClickOnLineHelp(final BasicFaultCodeBean basicFaultCodeBean) {
        if (CommonTools.isNetConnected(mContext)) {
            String arg = basicFaultCodeBean.getOnlineArgs();
            String help_id = "";
            String dtc_ver = "";
            String spid = "";
            String lang = "";
            // Each quoted key is read from just past its opening quote up to the next quote. For
            // help_id:"12" the start is indexOf of help_id:" plus 9, the length of that prefix.
            // Keys that are absent stay empty strings.
            if (arg.contains("help_id:")) {
                int index = arg.indexOf("help_id:\"") + 9;
                help_id = arg.substring(index, arg.indexOf("\"", index));
            }
            if (arg.contains("dtc_ver:")) {
                int index = arg.indexOf("dtc_ver:\"") + 9;
                dtc_ver = arg.substring(index, arg.indexOf("\"", index));
            }
            // This key is matched together with its quote, and 6 is the length of spid:".
            if (arg.contains("spid:\"")) {
                int index = arg.indexOf("spid:\"") + 6;
                spid = arg.substring(index, arg.indexOf("\"", index));
            }
            // lang has no quotes: everything after "lang:" up to the end of the string is taken,
            // so it has to be the last key.
            if (arg.contains("lang:")) {
                int index = arg.indexOf("lang:") + 5;
                lang = arg.substring(index);
            }
            // The flag is cleared before the help is shown; onDestroy sets it back to true.
            if (getActivity() instanceof DiagnoseActivity) {
                ((DiagnoseActivity) getActivity()).setShowDTCHelpNeedRetDiag(false);
                ((DiagnoseActivity) getActivity()).ToShowDTCOrFunctionHelp("2500", help_id, dtc_ver, spid, lang);
            }
        }else{
            NToast.longToast(mContext, R.string.common_network_unavailable);
        }
    }

    /**
     * View holder kept as a view tag so recycled group headers reuse their looked-up text view.
     */
    class Holder{
        TextView tv_system;
    }
    /**
     * Fields ending in 2 belong to the right-hand card, which is filled only in landscape.
     */
    class ChildHolder{
        TextView dtc_title;
        TextView dtc_status;
        TextView dtc_value;
        View state_layout;

        TextView btn_help;
        TextView btn_help2;

        TextView dtc_title2;
        TextView dtc_status2;

        TextView dtc_value2;
        View state_layout2;

        TextView diag_plan_help;
        TextView diag_plan_help2;
        CardView cardView2;
    }
}
