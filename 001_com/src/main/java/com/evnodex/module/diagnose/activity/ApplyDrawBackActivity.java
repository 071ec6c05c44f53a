/*
 * Refund-request screen: it collects an amount, a reason, an optional description and voucher
 * photos, then sends a signed request through the view model's diagnoseRequest. On submit, if
 * photos are chosen it uploads them first, and the upload-result observer sends the refund with
 * the returned URLs; with no photos the refund is sent at once. The success observer shows the
 * server message, sets the result code and closes the screen. Photo picking reports back through a
 * static listener that this activity registers in initView and clears in onDestroy, and
 * selectedList is the one list that the adapter, the picker and the upload all share.
 */
package com.evnodex.module.diagnose.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityOrderApplydrawbackBinding;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.activity.setting.adapter.AddImageAdapter;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.evnodex.cityview.style.citylist.Toast.ToastUtils;
import com.evnodex.module.diagnose.viewmodel.ApplyDrawBackViewModel;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.SuccessModel;
import com.evtavo.bean.UploadMoreImage;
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

public class ApplyDrawBackActivity extends BaseMvvmActivity implements onSelectPhotoListener {


    private ActivityOrderApplydrawbackBinding activityOrderApplydrawbackBinding;
    private ApplyDrawBackViewModel mViewModel;
    private String taskId;
    private AddImageAdapter addImageAdapter;
    /**
     * The adapter holds this same instance and it is never reassigned, so every change is made in
     * place and followed by notifyDataSetChanged.
     */
    private List<PhotoInfo> selectedList = new ArrayList<>();

    /**
     * These are kept as fields so the upload observer, which runs later, can build the request
     * from the values read at click time.
     */
    private String drawBackPrice,drawBackReason,drawBackShouming;
    private Float drawBackPriceNum;

    @Override
    public void initView() {
        activityOrderApplydrawbackBinding = (ActivityOrderApplydrawbackBinding) mBinding;
        mToolbar.setLeftText("申请退款");
        // getStringExtra returns null when the caller omitted TASKID, and that null then goes into
        // the task_id parameter.
        taskId=getIntent().getStringExtra("TASKID");
        initBottomAddImage();
        // The listener is held statically, so onDestroy must clear it.
        PhotoSelectContral.setOnSelectPhotoListener(this);
        // The submit control is a separate menu view, aligned to the end and vertically centred,
        // and added to the toolbar's head_root container.
        View menuRoot = getLayoutInflater().inflate(R.layout.widget_menu_remote_order, null, false);
        menuRoot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        ((FrameLayout.LayoutParams) menuRoot.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.top_right_padding_right), 0);
        FrameLayout headRoot = findViewById(R.id.head_root);
        headRoot.addView(menuRoot);
        TextView btn =  menuRoot.findViewById(R.id.btn);
        btn.setText("提交申请");
        // The click listener is set on the whole menu root, not only on its button, so the whole
        // widget submits.
        menuRoot.setOnClickListener(view->{
            drawBackPrice=activityOrderApplydrawbackBinding.drawbackPrice.getText().toString();
            drawBackReason=activityOrderApplydrawbackBinding.tuikuanReason.getText().toString();
            drawBackShouming=activityOrderApplydrawbackBinding.drawBackShouming.getText().toString();

            // Only empty text is rejected here; text such as " " passes this check and is then
            // rejected by parseFloat below.
            if (drawBackPrice.isEmpty()||drawBackReason.isEmpty()){
                ToastUtils.showShortToast(ApplyDrawBackActivity.this, "请输入退款金额和理由");
            }
            else{
                try {
                    // For example "12.5" becomes 12.5f, while "abc" throws and shows the same
                    // prompt without sending anything.
                    drawBackPriceNum= Float.parseFloat(drawBackPrice);
                } catch (NumberFormatException e) {
                    ToastUtils.showShortToast(ApplyDrawBackActivity.this, "请输入退款金额和理由");
                    return;
                }
                // With selected images, upload them first; the refund request is sent once the URLs arrive
                if (selectedList.size()>0){
                    // applyDrawBack is not called here; it runs in the getmUpLoadMoreImage
                    // observer once the URLs come back.
                    mViewModel.diagnoseRequest.uploadMoreImage(selectedList);
                }
                else {
                    mViewModel.diagnoseRequest.applyDrawBack(getRequestParams(drawBackPriceNum,drawBackReason,drawBackShouming));
                }

            }

        });


    }

    private void initBottomAddImage() {
        addImageAdapter = new AddImageAdapter(this, selectedList);
        activityOrderApplydrawbackBinding.gdImages.setAdapter(addImageAdapter);
        activityOrderApplydrawbackBinding.gdImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A position at or past the end of selectedList is the add cell, which opens the
                // picker with a limit of five.
                if (selectedList != null && position < selectedList.size()) {
                    AddImageAdapter.AddImageViewHolder holder = (AddImageAdapter.AddImageViewHolder) view.getTag();
                    // A visible delete icon means the grid is in delete mode, so a tap removes the
                    // photo instead of opening the preview.
                    if (!holder.ivdelete.isShown()) {
                        Intent intent = new Intent(ApplyDrawBackActivity.this, PhotoViewActivity.class);
                        intent.putExtra("currentPosition", position);
                        // The cast holds because selectedList is always the ArrayList created in
                        // the field initializer.
                        intent.putExtra("photoList", (ArrayList<PhotoInfo>) selectedList);
                        startActivity(intent);
                    } else {
                        deleteImg(position);
                    }

                } else {
                    openSelectImage(5);
                }

            }
        });
    }
    public void deleteImg(int position) {
        // This removes the item from the shared list, so refreshing the adapter is enough to
        // update the grid.
        selectedList.remove(position);
        addImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViewObservable() {
        mViewModel.diagnoseRequest.getmSuccess().observe(this, new Observer<SuccessModel>() {
            @Override
            public void onChanged(SuccessModel successModel) {
                // The result code passed to the caller is the model's tag, not a fixed constant.
                ToastUtils.showShortToast(ApplyDrawBackActivity.this, successModel.getSuccess());
                setResult(successModel.getTag());
                finish();
            }
        });
        mViewModel.diagnoseRequest.getmUpLoadMoreImage().observe(this, new Observer<UploadMoreImage>() {
            @Override
            public void onChanged(UploadMoreImage uploadImage) {
                // The form values are the fields saved at the last submit, not the current text of
                // the inputs.
                mViewModel.diagnoseRequest.applyDrawBack(getRequestParams(drawBackPriceNum,drawBackReason,drawBackShouming,uploadImage.getUrls()));
            }
        });

    }

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(ApplyDrawBackViewModel.class);

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_order_applydrawback,0,null);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_order_applydrawback;
    }

    /**
     * A MaxSize of zero or less leaves the static MAX_CHOOSE_SIZE as it was; any other value stays
     * set for later callers too. 600 is the request code passed to the picker.
     */
    public void openSelectImage(int MaxSize) {
        if (MaxSize > 0) {
            PhotoSelectContral.MAX_CHOOSE_SIZE = MaxSize;
        }
        PhotoSelectContral.openGalleryMuti(this, 600, selectedList);
    }

    @Override
    public void onSelectPhotoSuccess(List<PhotoInfo> resultList) {
        // The result replaces the whole selection instead of adding to it.
        selectedList.clear();
        selectedList.addAll(resultList);
        addImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectPhotoFailure(String errorMsg) {
        // A failed pick discards any photos already chosen.
        selectedList.clear();
        addImageAdapter.notifyDataSetChanged();
    }

    /**
     * The amount is Float.toString output, so 100 becomes "100.0". description is sent only when
     * non-empty. sign is computed before it is put into the map, so the signature covers every
     * other parameter.
     */
    private Map<String,String > getRequestParams(Float drawBackPriceNum,String drawBackReason,String drawBackShouming){
        String token = PreferencesManager.getInstance(this.getContext()).get("token");
        PreferencesManager.getInstance(this.getContext()).get("t_user_id");
        Map<String, String> params = new HashMap<>();
        // This needs a UserInfoBean stored under user_info in Hawk, with a non-null user id.
        params.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());//用户id
        params.put("task_id", taskId);
        params.put("amount", drawBackPriceNum.toString());
        params.put("reason", drawBackReason);
        if (!drawBackShouming.isEmpty()){
            params.put("description", drawBackShouming);
        }

        String sign = SignUtils.getSign(token, params);
        params.put("sign", sign);
        return params;
    }
    /**
     * This matches the other overload but adds voucher, the upload URLs joined by commas.
     */
    private Map<String,String > getRequestParams(Float drawBackPriceNum,String drawBackReason,String drawBackShouming,List<UploadMoreImage.UrlsBean> ulList){
        PreferencesManager.getInstance(this.getContext()).get("t_user_id");
        String token = PreferencesManager.getInstance(this.getContext()).get("token");
        Map<String, String> params = new HashMap<>();
        params.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());//用户id
        params.put("task_id",  taskId);
        params.put("amount", drawBackPriceNum.toString());
        params.put("reason", drawBackReason);
        StringBuilder stringBuilder  =new StringBuilder();
        for (int i = 0; i <ulList.size() ; i++) {
            // For URLs a and b this builds "a,b,", and the substring below turns it into "a,b".
            stringBuilder.append(ulList.get(i).getUrl()+",");
        }
        // Drop the trailing comma
        String drawBackImage = stringBuilder.substring(0,stringBuilder.length()-1);
        if (!drawBackShouming.isEmpty()){
            params.put("description", drawBackShouming);
        }
        // voucher is put before signing, so it is covered by the sign value.
        params.put("voucher", drawBackImage);
        String sign = SignUtils.getSign(token, params);
        params.put("sign", sign);
        return params;
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared only while PhotoSelectActivity's static listener still refers to
        // this activity, so a registration made by another instance is left in place.
        if (PhotoSelectActivity.mOnSelectPhotoListener == this) {
            PhotoSelectContral.setOnSelectPhotoListener(null);
        }
        super.onDestroy();
    }
}
