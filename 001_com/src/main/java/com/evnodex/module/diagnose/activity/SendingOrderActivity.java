/*
 * Lets the user start an order from a problem description, photos picked into a grid, and a
 * log-file picker dialog. Tapping the button builds a signed parameter map and submits it through
 * the view model's request. The response is observed, and its task_id is returned to the caller
 * with result code 1 before the screen finishes. Photo picking reports through
 * PhotoSelectContral's static listener, which initView sets to this activity and onDestroy clears.
 * initView assigns the binding that initData and the grid setup use, so it must run before
 * initData.
 */
package com.evnodex.module.diagnose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityOrderSendingBinding;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.activity.setting.SelectLogFileFragment;
import com.renvenix.x431pro.activity.setting.adapter.AddImageAdapter;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.OrderDetailItem;
import com.evtavo.bean.SetOrderItem;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.onSelectPhotoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendingOrderActivity extends BaseMvvmActivity implements onSelectPhotoListener {
    private SendingOrderViewModel mViewModel;
    private OrderDetailItem orderDetailItemNow;
    private String businessId;
    private String serialNum;
    private ActivityOrderSendingBinding mActivityOrderSendingBinding;
    /**
     * Shared with the adapter, the picker and the photo viewer; every change made here is followed
     * by notifyDataSetChanged so the grid matches.
     */
    private List<PhotoInfo> selectedList = new ArrayList<>();
    private AddImageAdapter addImageAdapter;//照片
    /**
     * Created on first use and reused for each later opening of the dialog.
     */
    private SelectLogFileFragment selectLogFileFragment;
    private ArrayList<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> mVectorFile;




    @Override
    public void initViewObservable() {
        mViewModel.customerOrderRequest.getSendOrderResponse().observe(this, new Observer<SetOrderItem>() {
            @Override
            public void onChanged(SetOrderItem setOrderItem) {
                Intent intent = new Intent();
                intent.putExtra("task_id",setOrderItem.getTask_id());
                // Result code 1 with the new task_id in the data Intent is how the caller learns
                // the order was created.
                setResult(1, intent);
                finish();
            }
        });

    }

    @Override
    public void initView() {
        mActivityOrderSendingBinding = (ActivityOrderSendingBinding) mBinding;
        mToolbar.setLeftText("发起订单");
        // Read once at startup and sent as serial_number with each order.
        serialNum = Tools.getAISerialNumber(this.getContext());
        initBottomAddImage();
        // Registers this activity to receive picker results through static state, which is why
        // onDestroy has to undo it.
        PhotoSelectContral.setOnSelectPhotoListener(this);
        initselectDialgoFile();
        // Technician id from "b_id"; if the extra is absent it stays null and is sent as
        // selected_technician_id as it is.
        businessId = getIntent().getStringExtra("b_id");
    }



    @Override
    public void initData() {
        super.initData();
        mActivityOrderSendingBinding.buttonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, including an empty string; nothing is checked before
                // the request.
                String problem = mActivityOrderSendingBinding.problemDepict.getText().toString();
                mViewModel.customerOrderRequest.getUserImOrderTask(paramssendMap(problem));
            }
        });
    }
    private Map<String, String> paramssendMap(String problemeDpict) {
        String token = PreferencesManager.getInstance(this.getContext()).get("token");
        PreferencesManager.getInstance(this.getContext()).get("t_user_id");
        UserInfoBean userInfoBean = Hawk.get("user_info");
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a null user id into the text "null" instead of throwing, but
        // a missing "user_info" entry still fails on the call.
        params.put("hx_id", userInfoBean.getUser_id()+"");
        params.put("serial_number", serialNum);
        params.put("selected_technician_id", businessId);
        params.put("task_type", "0");
        params.put("fault_descriptio", problemeDpict);
        // The map is passed to getSign before the sign entry exists, because the argument is
        // evaluated first, so it covers the five fields above; any field put afterwards would not
        // be passed to it.
        params.put("sign", SignUtils.getSign(token, params));
        return params;
    }



    private Map<String, String> paramsMap() {
        String token = PreferencesManager.getInstance(this.getContext()).get("token");
        PreferencesManager.getInstance(this.getContext()).get("t_user_id");
        Map<String, String> params = new HashMap<String, String>();
        // Unlike paramssendMap, toString() here needs a non-null user id.
        params.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        params.put("sign", SignUtils.getSign(token, params));
        return params;
    }
    private void initselectDialgoFile(){
        mActivityOrderSendingBinding.tvChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectLogFile();
            }
        });
    }
    private void showSelectLogFile() {
        Bundle mbundle = new Bundle();
        mbundle.putString("SoftPackageId", "mSoftPackageId");
        mbundle.putSerializable("SelectedFiles", mVectorFile);
        mbundle.putString("serialNo", "mSerialNo");
        if(selectLogFileFragment==null){
            selectLogFileFragment=new SelectLogFileFragment();
        }
        // The single fragment gets fresh arguments on every opening and is shown with its class
        // name as the tag.
        selectLogFileFragment.setArguments(mbundle);
        selectLogFileFragment.show(getSupportFragmentManager(), SelectLogFileFragment.class.getName());
    }
    private void initBottomAddImage() {
        addImageAdapter = new AddImageAdapter(this, selectedList);
        mActivityOrderSendingBinding.gdImages.setAdapter(addImageAdapter);
        mActivityOrderSendingBinding.gdImages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells at or past the list size hold no photo, so a long press there does
                // nothing.
                if (selectedList != null && position < selectedList.size()) {
                    AddImageAdapter.AddImageViewHolder holder = (AddImageAdapter.AddImageViewHolder) view.getTag();
                    boolean isShowDelete = holder.ivdelete.isShown();
                    if (!isShowDelete) {
                        holder.ivdelete.setVisibility(View.VISIBLE);
                        // The delete icon stays visible for 3000 ms, and during that time a tap on
                        // the cell deletes the photo instead of previewing it.
                        mActivityOrderSendingBinding.gdImages.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (holder != null) {
                                    holder.ivdelete.setVisibility(View.GONE);
                                }
                            }
                        }, 3000);
                    }
                }
                // Returning true consumes the long press so it does not also count as a click.
                return true;
            }
        });
        mActivityOrderSendingBinding.gdImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (selectedList != null && position < selectedList.size()) {
                    final AddImageAdapter.AddImageViewHolder holder = (AddImageAdapter.AddImageViewHolder) view.getTag();
                    boolean isShowDelete = holder.ivdelete.isShown();
                    if (!isShowDelete) {
                        Intent intent = new Intent(SendingOrderActivity.this, PhotoViewActivity.class);
                        intent.putExtra("currentPosition", position);
                        // The cast holds because the field is created as an ArrayList and is only
                        // cleared or added to afterwards.
                        intent.putExtra("photoList", (ArrayList<PhotoInfo>) selectedList);
                        startActivity(intent);
                    } else {
                        deleteImg(position);
                    }
                } else {
                    // Taps past the last photo open the picker with a limit of 5.
                    openSelectImage(5);
                }
            }
        });
    }

    /**
     * Expects a position inside the list; the only caller checks this before calling.
     */
    public void deleteImg(int position) {
        selectedList.remove(position);
        addImageAdapter.notifyDataSetChanged();
    }
    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(SendingOrderViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_order_sending, 0, null);
    }
    @Override
    public int onBindLayout() {
        return R.layout.activity_order_sending;
    }
    public void openSelectImage(int MaxSize) {
        // Only a positive size overwrites the static MAX_CHOOSE_SIZE; 0 or less keeps whatever
        // value it already had.
        if (MaxSize > 0) {
            PhotoSelectContral.MAX_CHOOSE_SIZE = MaxSize;
        }
        PhotoSelectContral.openGalleryMuti(SendingOrderActivity.this, 600, selectedList);
    }
    @Override
    public void onSelectPhotoSuccess(List<PhotoInfo> resultList) {
        // Replaces the whole list rather than appending: with 2 photos shown and 3 returned, the
        // grid ends with 3, not 5.
        selectedList.clear();
        selectedList.addAll(resultList);
        addImageAdapter.notifyDataSetChanged();
    }
    @Override
    public void onSelectPhotoFailure(String string) {
        // A failure empties the grid, including photos chosen earlier.
        selectedList.clear();
        addImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer screen's registration survives.
        if (PhotoSelectActivity.mOnSelectPhotoListener == this) {
            PhotoSelectContral.setOnSelectPhotoListener(null);
        }
        super.onDestroy();
    }

}
