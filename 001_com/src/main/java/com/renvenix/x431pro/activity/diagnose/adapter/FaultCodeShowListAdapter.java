/*
 * Renders each fault code bean as a list row with its title, description and status, plus a set of
 * action buttons. The action buttons hand the clicked view and row position to the owning
 * FaultCodeFragment's onFaultCodeItemClicked, which decides what each one does. Which buttons show
 * or respond is worked out again on every getView call from preferences, the Tools and BtnUtil
 * checks, the fragment's flags, study-diagnosis mode and the fault code type. The constructor
 * registers a refresh receiver that release() must later unregister on the same Context.
 * Descriptions can be swapped for translations, and setItemIsActive highlights one row.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.logic.ContentDialogHelper;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiDataManager;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtil;
import com.renvenix.x431pro.activity.fittingsearch.JingdongUtil;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.module.IRepair.IRepairUtil;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpUtil;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.module.matco.MatcoGoogleSeatchUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class FaultCodeShowListAdapter extends BaseAdapter {

    /**
     * Position of the highlighted row; -1 matches no position, so no row is activated until
     * setItemIsActive is called.
     */
    private int itemIsActive = -1;

    private boolean isReportDetailTextSize = false;

    /**
     * Compared with equals in helpBtnCanClick, so it has to stay non-null; the empty default
     * matches none of the special types.
     */
    private String faultCodeType = "";

    /**
     * Only matters on the Beimai path of the search decision in getView; the JingdongUtil path
     * ignores it.
     */
    private boolean bShowSearchFittings = false;

    private long[] mHitsDouble = new long[2];

    /**
     * May be null, in which case getCount reports 0 rows; getView indexes it directly.
     */
    ArrayList<BasicFaultCodeBean> list;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Receives every button click; several checks in getView read it without a null test, so it
     * should be set before the list is drawn.
     */
    private FaultCodeFragment fromFragment;

    /**
     * Maps raw description text to a translated text; a missing or empty entry leaves the raw text
     * in place.
     */
    private SerializableMap translationMap;

    /**
     * Read once in the constructor, so a module switch change takes effect only for a new adapter.
     */
    private boolean isShowCodeAssist = false;

    public void setTranslationMap(SerializableMap translationMap) {
        this.translationMap = translationMap;
    }

    /**
     * Stores the given list by reference, not a copy, so later changes to it show up after the
     * next notifyDataSetChanged.
     */
    public FaultCodeShowListAdapter(ArrayList<BasicFaultCodeBean> list,
                                    Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        mContext = context;
        // Any "BeimaiDataRefresh" broadcast redraws the whole list. The receiver is registered on
        // the Context given to the constructor, until release().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mBeimaiBroadcastReceiver,
                    new IntentFilter("BeimaiDataRefresh"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mBeimaiBroadcastReceiver,
                    new IntentFilter("BeimaiDataRefresh"));
        }

        // When IRepair is enabled, asks in the background which of these fault codes have guide
        // data; a success stores that list in showCodeList and redraws, and a failure is ignored.
        if (IRepairUtil.enable(context)) {
            IRepairUtil.getHasData(context, IRepairUtil.getFaultCodeList(list), new IRepairUtil.GetHasGuideCallback() {
                @Override
                public void onSuccess(String vin, List<String> showCodeList) {
                    FaultCodeShowListAdapter.this.showCodeList = showCodeList;
                    notifyDataSetChanged();
                }

                @Override
                public void onFail(String error) {

                }
            });
        }
        isShowCodeAssist = Tools.isOpenCodeAssistModule(mContext);
    }

    public void setFaultCodeType(String faultCodeType) {
        this.faultCodeType = faultCodeType;
    }

    public SerializableMap getTranslationMap() {
        return translationMap;
    }

    public void setFaultCodeFragment(FaultCodeFragment fromWhere) {
        this.fromFragment = fromWhere;
    }

    public void setShowSearchFitting(boolean bshow) {
        this.bShowSearchFittings = bshow;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers must look the bean up in
        // the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Decides if the help button responds: never on this Tools.isRED check or in study diagnosis,
     * always for types 730, 740 and 760, otherwise only when the bean's help text has something
     * besides spaces. Example: type "" and help "  " give "" after removing spaces, so false; a
     * position past the end also gives false.
     */
    public boolean helpBtnCanClick(int positon) {
        if (Tools.isRED(mContext) || DiagnoseConstants.isStudyDiag) {
            return false;
        }
        if (faultCodeType.equals("730") || faultCodeType.equals("740")
                || faultCodeType.equals("760")) {
            return true;
        }
        if (list != null && positon <= list.size() - 1) {
            String helpStr = list.get(positon).getHelp();
            if (TextUtils.isEmpty(helpStr.replace(" ", ""))) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Views are recycled, so the bean, the position captured by each listener and each button's
     * state are set again on every call; a recycled row would otherwise keep the previous row's
     * state and report the old position on click.
     */
    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        View rowView = convertview;
        final BasicFaultCodeBean bean = list.get(position);
        // A row is inflated only once; its child views are cached in a ViewHolder tag so later
        // calls skip findViewById.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_list_faultcode, null);
            ViewHolder container = new ViewHolder();
            container.btn_code_assist = (TextView) rowView
                    .findViewById(R.id.btn_code_assist);
            container.stateLayout = rowView
                    .findViewById(R.id.state_layout);
            container.database = (TextView) rowView.findViewById(R.id.database);
            container.title = (TextView) rowView.findViewById(R.id.title);
            container.value = (TextView) rowView.findViewById(R.id.value);
            container.statue = (TextView) rowView.findViewById(R.id.statue);
            container.accessarySearch = (TextView) rowView
                    .findViewById(R.id.accessary_search);
            if (BeimaiUtil.enable(mContext)) {
                container.accessarySearch
                        .setText(R.string.homepage_smalleco_fittings_search);
            }
            container.freeze = (TextView) rowView.findViewById(R.id.btn_freeze);
            container.datastream = (TextView) rowView.findViewById(R.id.btn_ds);
            container.help = (ImageView) rowView.findViewById(R.id.btn_help);
            container.aboutSearch = (TextView) rowView
                    .findViewById(R.id.about_search);
            container.faultcode_statistics = (TextView) rowView.findViewById(R.id.btn_dtc_help);
            container.tv_fittingsearch = (TextView) rowView.findViewById(R.id.tv_fittingsearch);
            container.tv_matco_database = rowView.findViewById(R.id.tv_matco_database);
            container.repairGuide = rowView.findViewById(R.id.repair_guide);

            rowView.setTag(container);
        }
        final ViewHolder viewHolder = (ViewHolder) rowView.getTag();

        if (isShowCodeAssist) {
            viewHolder.btn_code_assist.setVisibility(View.VISIBLE);
            viewHolder.btn_code_assist
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fromFragment != null) {
                                fromFragment.onFaultCodeItemClicked(v, position);
                            }
                        }
                    });
        }

        LangManager.getLanguage();
        Boolean IS_SPECIAL_SHOP_200 = true;
        // Search shows when JingdongUtil is enabled alone, or when Beimai is enabled, the fragment
        // is clickable and setShowSearchFitting(true) was called; the "is_provides_search"
        // preference, true by default, can still turn it off.
        boolean showSearch = JingdongUtil.enable()
                || (BeimaiUtil.enable(mContext)
                && fromFragment.isOnClickable() && bShowSearchFittings);
        if (!PreferencesManager.getInstance(mContext).get(
                "is_provides_search", true)) {
            showSearch = false;
        }
        /*------------start show haynes database---------------*/
        if (PreferencesManager.getInstance(mContext).get("show_haynes", false)
        ) {
            viewHolder.database.setVisibility(View.VISIBLE);
            viewHolder.database.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (fromFragment != null) {
                        fromFragment.onFaultCodeItemClicked(v, position);
                    }
                }
            });
        }

        /*------------end show haynes database---------------*/

        if (showSearch) {
            viewHolder.accessarySearch.setEnabled(true);
            viewHolder.accessarySearch.setVisibility(View.VISIBLE);
            viewHolder.accessarySearch.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    BeimaiUtil.onEvent(mContext, bean.getTitle());
                    if (fromFragment != null) {
                        fromFragment.onFaultCodeItemClicked(v, position);
                    }
                }
            });
        } else {
            viewHolder.accessarySearch.setEnabled(false);
            viewHolder.accessarySearch.setVisibility(View.GONE);
        }
        viewHolder.aboutSearch.setEnabled(true);

        viewHolder.aboutSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String sn = PreferencesManager.getInstance(mContext)
                        .get("serialNo");

                if (fromFragment != null) {
                    fromFragment.onFaultCodeItemClicked(v, position);
                }
            }
        });

        // Freeze responds when the fragment is clickable and wants freeze frames, or when the bean
        // itself has freeze data, but never in study diagnosis.
        if ((fromFragment != null && fromFragment.isOnClickable() && fromFragment
                .isShowFreeze()) || bean.hasFreeze()) {
            if (!DiagnoseConstants.isStudyDiag) {
                viewHolder.freeze.setEnabled(true);
                viewHolder.freeze.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String sn = PreferencesManager
                                .getInstance(mContext).get(
                                        "serialNo");

                        if (fromFragment != null) {
                            fromFragment.onFaultCodeItemClicked(v, position);
                        }
                    }
                });

            } else {
                viewHolder.freeze.setEnabled(false);
            }
        } else {
            viewHolder.freeze.setEnabled(false);
        }

        // The data stream button needs a set, clickable fragment that shows data streams, outside
        // study diagnosis; the same test decides below whether it gets a listener.
        if (fromFragment != null && fromFragment.isOnClickable() && fromFragment.isShowDataStream() && !DiagnoseConstants.isStudyDiag) {
            viewHolder.datastream.setVisibility(View.VISIBLE);
        } else {
            viewHolder.datastream.setVisibility(View.GONE);
        }

        if (fromFragment != null && fromFragment.isOnClickable() && fromFragment.isShowDataStream() && !DiagnoseConstants.isStudyDiag) {
            viewHolder.datastream.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (fromFragment != null) {
                        fromFragment.onFaultCodeItemClicked(v, position);
                    }
                }
            });
        }

        if (helpBtnCanClick(position)) {
            viewHolder.help.setEnabled(true);
            viewHolder.help.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sn = PreferencesManager.getInstance(mContext)
                            .get("serialNo");
                    if (fromFragment != null) {
                        fromFragment.onFaultCodeItemClicked(v, position);
                    }
                }
            });
        } else {
            viewHolder.help.setEnabled(false);
        }

        viewHolder.id = bean.getId();
        viewHolder.title.setText(bean.getTitle().trim());
        String valueStr = bean.getContext();

        String number = "";

        if (Tools.isSupportSpeech(mContext)) { // 支持语音功能状态下才显示索引号
            // Position 0 is labelled "[1]", so the index shown is 1-based.
            number = "[" + (position + 1) + "]";
        }
        // The literal "CONSULT HANDBOOK" and its localized form both end up as the localized
        // string. Any other text is replaced by its translation when the map has a non-empty one.
        // Example: at position 2 with speech on and a translation "X", the row shows "[3]X".
        if (valueStr.equals("CONSULT HANDBOOK")
                || valueStr.equals(mContext
                .getString(R.string.diagnose_consult_handbook))) {

            valueStr = number
                    + mContext.getString(R.string.diagnose_consult_handbook);
        } else {
            if (translationMap != null && translationMap.getMap() != null) {
                if (!TextUtils.isEmpty(translationMap.getMap().get(
                        valueStr))) {
                    valueStr = number + translationMap.getMap().get(valueStr);
                } else {
                    valueStr = number + valueStr;
                }
            } else {
                valueStr = number + valueStr;
            }
        }
        viewHolder.value.setText(valueStr);

        // 当设备为遥控设备时，辅助按钮使能均置为false
        if (MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) {
            // On a remote session, only a fragment that is not clickable gets these buttons
            // disabled; the code assist and Haynes buttons are left as they are.
            if (!fromFragment.isOnClickable()) {
                viewHolder.accessarySearch.setEnabled(false);
                viewHolder.freeze.setEnabled(false);
                viewHolder.datastream.setEnabled(false);
                viewHolder.aboutSearch.setEnabled(false);
                if (viewHolder.tv_matco_database != null) {
                    viewHolder.tv_matco_database.setEnabled(false);
                }

                viewHolder.help.setEnabled(false);
                viewHolder.faultcode_statistics.setEnabled(false);
            }
        }

        String status = bean.getStatus();

        if (!StringUtils.isEmpty(status)) {
            viewHolder.statue.setText(status);
        }

        // Throttle mode forces the description text to black.
        if (GDApplication.isThrottle()) {
            viewHolder.value.setTextColor(mContext.getResources().getColor(
                    R.color.black));
        }
        // On MM3 devices the help button is hidden whatever helpBtnCanClick returned.
        if (Tools.isMM3(mContext)) {
            viewHolder.help.setVisibility(View.GONE);
        } else {
            GDApplication.isThrottle();
        }

        new ContentDialogHelper(viewHolder.title);
        new ContentDialogHelper(viewHolder.value);

        viewHolder.statue.setText(bean.getStatus());
        new ContentDialogHelper(viewHolder.statue);
        // Exactly one row, the one at itemIsActive, is drawn activated; the other rows are reset,
        // so recycled views don't keep the highlight.
        if (itemIsActive == position) {
            rowView.setActivated(true);
        } else {
            rowView.setActivated(false);
        }

        // The saved-money hint is only shown on the first item
        boolean bShowSearch = (position == 0)
                && BeimaiUtil.showMoney()
                && showSearch;
        if (bShowSearch) {
            // The saved amount is looked up by the current system id; a negative value shows the
            // tip without an amount.
            String code = DiagnoseInfo.getInstance().getSysId();
            double money;
            money = BeimaiDataManager.getInstance(mContext)
                    .getSaveMoney(code);

            String showMsg = "";

            if (money < 0) {
                showMsg = "";
            } else {
                showMsg = mContext.getString(R.string.beimai_save_money_common, money);
            }

            String msg = mContext.getString(R.string.beimai_save_money_tip)
                    + showMsg;
            if (viewHolder.tv_fittingsearch != null) {
                viewHolder.tv_fittingsearch.setText(msg);

            }
            // Tapping the status hides the hint only until the next getView, since the visibility
            // below is set again from bShowSearch.
            viewHolder.statue.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewHolder.tv_fittingsearch.setVisibility(View.GONE);
                }
            });

        }
        // The hint view is null-checked because the layout may lack it; rows other than the first
        // always hide it.
        if (viewHolder.tv_fittingsearch != null) {
            viewHolder.tv_fittingsearch.setVisibility(bShowSearch ? View.VISIBLE
                    : View.GONE);
        }
        // The DTC help button's visibility and listener both follow BtnUtil.enableDtcHelp().
        boolean canShowDtc = BtnUtil.enableDtcHelp();
        viewHolder.faultcode_statistics.setVisibility(canShowDtc ? View.VISIBLE : View.GONE);
        if (canShowDtc) {
            viewHolder.faultcode_statistics.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    DtcHelpUtil.onEvent(mContext, bean.getTitle());
                    if (fromFragment != null) {
                        fromFragment.onFaultCodeItemClicked(v, position);
                    }
                }
            });
        }

        // 替换matco搜索文本
        if (BtnUtil.enableMatcoGoogleSearch()) {
            viewHolder.aboutSearch.setText(MatcoGoogleSeatchUtil.STR_RES_ID);
        }

        // matco车型数据库
        if (viewHolder.tv_matco_database != null) {
            // The listener is attached even while the button is hidden, so it responds as soon as
            // it becomes visible.
            viewHolder.tv_matco_database.setVisibility(BtnUtil.enableMatcoDatabase() ? View.VISIBLE : View.GONE);
            viewHolder.tv_matco_database.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String sn = PreferencesManager.getInstance(mContext)
                            .get("serialNo");
                    if (fromFragment != null) {
                        fromFragment.onFaultCodeItemClicked(v, position);
                    }
                }
            });
        }

        // This check runs last so that it overrides the earlier search visibility for main-engine
        // projects.
        if (Tools.isMainEngineProject(mContext)) {
            viewHolder.accessarySearch.setVisibility(View.GONE);
        }

        return rowView;
    }

    private List<String> showCodeList;

    /**
     * Delivered on the main thread because it is registered without a handler, so it can redraw
     * the list directly.
     */
    private final BroadcastReceiver mBeimaiBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("lx", "FaultCodeShowListAdapter---BroadcastReceiver");
            FaultCodeShowListAdapter.this.notifyDataSetChanged();
        }
    };

    /** Unregisters the refresh receiver; the owner calls it when its list goes. */
    public void release() {
        // Must be called exactly once per adapter; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        mContext.unregisterReceiver(mBeimaiBroadcastReceiver);
    }

    /**
     * Swaps in a new list by reference and redraws; passing null shows an empty list.
     */
    public void updateList(ArrayList<BasicFaultCodeBean> faultList) {
        this.list = faultList;
        notifyDataSetChanged();
    }

    /**
     * Pass -1 to clear the highlight; any other position is drawn activated on the next redraw.
     */
    public void setItemIsActive(int position) {
        itemIsActive = position;
        notifyDataSetChanged();
    }

    public int getItemSelect() {
        return itemIsActive;
    }

    /**
     * Child views cached per inflated row; tv_fittingsearch and tv_matco_database are null-checked
     * before use because the layout may not have them.
     */
    class ViewHolder {
        String id;
        TextView title;
        TextView value;
        TextView statue;

        View stateLayout;
        TextView btn_code_assist;

        TextView database;
        TextView accessarySearch;
        TextView freeze;
        TextView datastream;
        ImageView help;
        TextView aboutSearch;
        View repairGuide;

        TextView faultcode_statistics;

        TextView tv_fittingsearch;
        TextView tv_matco_database;
    }
}
