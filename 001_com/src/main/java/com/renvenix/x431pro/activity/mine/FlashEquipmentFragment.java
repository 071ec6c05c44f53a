/*
 * Shows the serial numbers of devices bound to the logged-in user, with pull-to-refresh and
 * unbinding, and opens FlashSNBindingFragment to bind a new one. Requests go through
 * request(code). doInBackground maps each code to a BindAction call, and onSuccess or onFailure
 * updates the list and dialogs. mFlashSerialNumberList is shared by the adapter, the click
 * listeners and the result handlers. mCurrenUserID is re-read from preferences before each request
 * so the call uses the current account. onResume reloads the list when that id changed or when
 * mIsNeedRefreshSN was set before leaving for the binding screen.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.FlashSerialNumberAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.cloud.action.BindAction;
import com.renvenix.x431pro.module.mine.model.FlashBindBean;
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Team Flash device binding management
 * */
public class FlashEquipmentFragment extends BaseFragment implements View.OnClickListener
{
   
    /**
     * Bound SN list
     */
    private PullToRefreshListView list_view_flash_sn;
    /** Reminder input SN window */
    private RelativeLayout view_no_flash_tip;
    /** SN Container View */
    private RelativeLayout view_flash_serial_number;
    /**
     * Unbind confirmation dialog; showNoticeDialog dismisses any earlier one first, so at most one
     * is referenced at a time.
     */
    private MessageDialog mNoticeDialog;
    private PreferencesManager preferManager;
    /** Add device binding sn button */
    private RelativeLayout rl_activate_flash;
    
    /**
     * Request code for loading the bound list; doInBackground, onSuccess and onFailure branch on
     * it.
     */
    private final int REQ_FLASH_SN = 38419;
    /**
     * Request code for unbinding the serial held in mUnbingFlashSerialNumber.
     */
    private final int REQ_UNBINDING_FLASH_DEVICE = 38421;
    private FlashSerialNumberAdapter mFlashSerialNumberAdapter;
    
    /**
     * Serial chosen through the adapter's unbind callback; doInBackground reads this field rather
     * than a view, and Cancel clears it to "".
     */
    private String mUnbingFlashSerialNumber;
    /**
     * Backing data for the adapter; onSuccess may replace it with the list object from the
     * response, so other code must not keep an old reference to it.
     */
    private List<FlashSeriaNumberBean> mFlashSerialNumberList = new ArrayList<FlashSeriaNumberBean>();
    private BindAction mBindAction;
    
    /**
     * Starts as "" so the first comparison in refreshFlashSerialNumber sees any stored id as a
     * change unless a request has already set it.
     */
    private String mCurrenUserID = "";
    /**
     * Set just before switching to FlashSNBindingFragment so the next onResume reloads the list
     * without a loading dialog.
     */
    private boolean mIsNeedRefreshSN = false;
    
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_flash_equipment, container, false);

        view_flash_serial_number = (RelativeLayout) view.findViewById(R.id.view_flash_serial_number);
        // The container stays hidden until runOnUIThread gets a non-empty list.
        view_flash_serial_number.setVisibility(View.GONE);
        view_no_flash_tip = (RelativeLayout) view.findViewById(R.id.view_no_flash_tip);
        rl_activate_flash = (RelativeLayout) view.findViewById(R.id.rl_activate_flash);
        list_view_flash_sn = (PullToRefreshListView) view.findViewById(R.id.list_view_flash_sn);
        
        rl_activate_flash.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        if (preferManager == null)
        {
            preferManager = PreferencesManager.getInstance(mContext);
        }
        
        // Unbinding starts from the adapter: its callback stores the serial and asks for
        // confirmation before any request is sent.
        mFlashSerialNumberAdapter = new FlashSerialNumberAdapter(mContext, new FlashSerialNumberAdapter.iCallBack()
        {
            
            @Override
            public void onUnbindDevice(String serialNumber)
            {
                mUnbingFlashSerialNumber = serialNumber;
                showNoticeDialog();
            }
        });
        
        list_view_flash_sn.setAdapter(mFlashSerialNumberAdapter);
        
        mBindAction = new BindAction(mContext);
        
        // An empty list means nothing has loaded yet, so a blocking load starts; a non-empty list
        // kept from earlier is only re-rendered with no network call.
        if (mFlashSerialNumberList.size() == 0)
        {
            LoadDialog.show(mContext, mContext.getString(R.string.ait_loading_tip), true);
            // The id is stored before request so refreshFlashSerialNumber in the following
            // onResume sees no change and does not send a second load.
            mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
            request(REQ_FLASH_SN);
        }
        else
        {
            runOnUIThread();
        }
        
        list_view_flash_sn.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id)
            {
                // the list has a header row, so shift by one
                int position = clickedPosition - 1;
                // click to check result.
                if (mFlashSerialNumberList.get(position).isCheck())
                {
                    mFlashSerialNumberList.get(position).setCheck(false);
                }
                else
                {
                    for (FlashSeriaNumberBean item : mFlashSerialNumberList)
                    {
                        item.setCheck(false);
                    }
                    mFlashSerialNumberList.get(position).setCheck(true);
                }
                mFlashSerialNumberAdapter.notifyDataSetChanged();
            }
        });
        
        // A pull gesture reloads without the loading dialog; onSuccess or onFailure ends the
        // refresh animation.
        list_view_flash_sn.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
                request(REQ_FLASH_SN);
            }
        });
        
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        MutiItemController.getInstance().selectItem(44);
        // Runs after onActivityCreated on the first show, and again each time the fragment comes
        // back, for example after returning from the binding screen.
        refreshFlashSerialNumber();
    }
    
    /**
     * Reload the SN list when the user changed or a refresh was requested
     * */
    private void refreshFlashSerialNumber()
    {
        String newUserID = PreferencesManager.getInstance(mContext).get("user_id");
        // String.equalsIgnoreCase treats a null argument as unequal, so a missing id also counts
        // as a change; for example, "" against "1024" gives isChange true.
        boolean isChange = !mCurrenUserID.equalsIgnoreCase(newUserID);
        NLog.i("FlashEquipment", "mCurrenUserID:" + mCurrenUserID + " new:" + newUserID + " isChange:" + isChange);
        if (isChange)
        {
            mCurrenUserID = newUserID;
            LoadDialog.show(mContext, mContext.getString(R.string.ait_loading_tip), true);
            request(REQ_FLASH_SN);
        }
        else if (mIsNeedRefreshSN)
        {
            // The flag is cleared before the request, so only one reload happens per trip to the
            // binding screen.
            mIsNeedRefreshSN = false;
            mCurrenUserID = newUserID;
            request(REQ_FLASH_SN);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // When isFastClick returns true, the click is dropped, so neither the login check nor
        // navigation runs.
        if (MyTools.isFastClick(1000, 1000 * 1 + 3674))
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.rl_activate_flash: {
                if (!LoginTools.isLogin(mContext, 1))
                {
                    return;
                }
                // Marks the list for reload because a device may be bound on the next screen.
                mIsNeedRefreshSN = true;
                replaceFragment(FlashSNBindingFragment.class.getName(), 1);
            }
                break;
            default:
                break;
        }
    }
    
    @Override
    public Object doInBackground(int requestCode) throws HttpException
    {
        // Each code maps to one BindAction call made with the id and serial stored in fields;
        // onSuccess casts the result to FlashBindBean for the list and to Boolean for unbinding.
        switch (requestCode)
        {
            case REQ_FLASH_SN:
            {
                return mBindAction.getBindingFlashDevices(mCurrenUserID);
            }
            case REQ_UNBINDING_FLASH_DEVICE:
            {
                return mBindAction.unBindingFlashDevice(mCurrenUserID, mUnbingFlashSerialNumber);
            }
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }
    
    @Override
    public void onSuccess(int requestCode, Object result)
    {
        // The loading dialog is dismissed before the isAdded check, so it closes even if the
        // fragment has been detached.
        LoadDialog.dismiss(mContext);
        switch (requestCode)
        {
            case REQ_FLASH_SN:
            {
                if (!isAdded())
                {
                    return;
                }
                list_view_flash_sn.onRefreshComplete();
                // Clearing first means a failed code, a null body or empty data all leave an empty
                // list, which runOnUIThread treats as "no devices".
                mFlashSerialNumberList.clear();
                
                FlashBindBean resultBean = (FlashBindBean) result;
                if (resultBean != null && resultBean.getCode() == 0 && resultBean.getData() != null
                    && resultBean.getData().size() > 0)
                {
                    // Only a response with code 0 and at least one item replaces the list.
                    mFlashSerialNumberList = resultBean.getData();
                }
                runOnUIThread();
            }
                break;
            case REQ_UNBINDING_FLASH_DEVICE:
            {
                if (!isAdded())
                {
                    return;
                }
                boolean flag = (Boolean) result;
                if (flag)
                {
                    // Shows a loading dialog with the success text; the REQ_FLASH_SN reply that
                    // follows dismisses it in onSuccess or onFailure.
                    LoadDialog.show(mContext, mContext.getString(R.string.unbinding_success_tip), true);
                    mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
                    request(REQ_FLASH_SN);
                    // Records under this preferences key that the bound serial list changed.
                    preferManager.put("is_need_refresh_ait_sn", true);
                }
                else
                {
                    NToast.shortToast(mContext, R.string.ait_unbinding_failed_tip);
                }
            }
                break;
            default:
                break;
        }
        super.onSuccess(requestCode, result);
        
    }

    @Override
    public void onFailure(int requestCode, int state, Object result)
    {
        LoadDialog.dismiss(mContext);
        if (!isAdded())
            return;
        
        switch (requestCode)
        {
            case REQ_FLASH_SN:
            {
                // On a failed load, only the pull animation stops; the list and views keep their
                // previous state.
                list_view_flash_sn.onRefreshComplete();
            }
                break;
            case REQ_UNBINDING_FLASH_DEVICE: {
                NToast.shortToast(mContext, R.string.ait_unbinding_failed_tip);
            }
                break;
            default:
                break;
        }
        super.onFailure(requestCode, state, result);
    }
    
    private void runOnUIThread()
    {
        // Without an attached activity, nothing is rendered; the list stays in the field until the
        // next call.
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mFlashSerialNumberAdapter.setData(mFlashSerialNumberList);
                    // An empty list sends a logged-in user straight to the binding screen instead
                    // of showing an empty list.
                    if (mFlashSerialNumberList.size() == 0)
                    {
                        // When the login check fails, neither view is switched, so the serial
                        // container stays as it was (hidden after onCreateFragmentView).
                        if (!LoginTools.isLogin(mContext, 1))
                        {
                            return;
                        }
                        // Set so that coming back from the binding screen reloads the list in
                        // onResume.
                        mIsNeedRefreshSN = true;
                        deleteAndAddFragment(FlashSNBindingFragment.class.getName(), null);
                    }
                    else
                    {
                        view_no_flash_tip.setVisibility(View.GONE);
                        view_flash_serial_number.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
    
    private void showNoticeDialog()
    {
        if (mNoticeDialog != null)
        {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        // The message is formatted with the chosen serial, so mUnbingFlashSerialNumber must be set
        // before this is called.
        mNoticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default),
            mContext.getString(R.string.ait_unbinding_sn_notice, mUnbingFlashSerialNumber), true);
        mNoticeDialog.setAlphaOnClickListener(R.string.yes, false, new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                mNoticeDialog.dismiss();
                LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_start_tip), true);
                mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
                // The id is refreshed right before the request so the unbind call uses the account
                // logged in at confirmation time.
                request(REQ_UNBINDING_FLASH_DEVICE);
            }
        });
        mNoticeDialog.setBetaOnClickListener(R.string.btn_canlce, false, new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                mNoticeDialog.dismiss();
                // Cancel drops the pending serial so a later request cannot reuse it.
                mUnbingFlashSerialNumber = "";
            }
        });
        mNoticeDialog.show();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The title is set only when isLandSpace returns false.
        if (!MyTools.isLandSpace(mContext))
        {
            setTitle(R.string.mine_ait_equipment);
        }
    }
}
