/*
 * Collects a post-order rating (three star bars, a text comment and photos from the gallery) and
 * submits it as a signed parameter map. Tapping the header button builds the score string. With
 * photos selected, it first uploads them through ConfirmOrderViewModel, and the upload observer
 * then confirms the order with the returned URLs; otherwise it confirms at once. A successful
 * confirmation marks the comment as done in the shared remote view model, returns RESULT_OK and
 * leaves the screen. selectedList is shared by the image grid adapter, the picker callbacks and
 * the upload call, and the picker reaches this screen through a static listener that onDestroy
 * clears.
 */
package com.evnodex.module.diagnose.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityOrderConfirmBinding;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.activity.setting.adapter.AddImageAdapter;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.evnodex.module.diagnose.viewmodel.ConfirmOrderViewModel;
import com.evnodex.module.remote.utils.RemoteOrderHelp;
import com.evnodex.module.remote.viewmodel.RemoteViewModel;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.UploadMoreImage;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.onSelectPhotoListener;
import com.evtavo.thinkbase.utils.NToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 *
 * @ClassName ConfirmOrderActivity.java
 */
public class ConfirmOrderActivity extends BaseMvvmActivity implements onSelectPhotoListener {
    private TitleBarView.ViewAction mRightAction;
    private TextView oneButton;
    private TextView twoButton;
    private TextView threeButton;
    /**
     * The one list object handed to AddImageAdapter, refilled in place by the picker callbacks and
     * used as the upload source; a non-empty list switches submission to the upload-first path.
     */
    private List<PhotoInfo> selectedList = new ArrayList<>();
    private AddImageAdapter addImageAdapter;
    private ConfirmOrderViewModel mViewModel;
    private ActivityOrderConfirmBinding mOrderConfirmBinding;
    /**
     * Star counts start at 5 but are overwritten from the rating bars each time the confirm button
     * is pressed.
     */
    private int numStarsSkill=5;
    private int numStarsService = 5;
    private int numStarsExecute = 5;
    /**
     * Read from the launching intent's "taskId" extra in initView and sent as task_id in both
     * parameter maps.
     */
    private String taskId;
    /**
     * Set in the confirm handler and read again later by the upload observer, so they must live in
     * fields rather than locals.
     */
    private String score;
    private String commentContent;
    private String userId;
    private String mToChatHxUserId;
    private String skipFrom;
    private RemoteViewModel mRemoteViewModel;
    @Override
    public void initViewObservable() {
        // Second step of the photo path: runs after uploadMoreImage delivers its result and
        // confirms the order with the same score and comment plus the uploaded URLs.
        mViewModel.diagnoseRequest.getmUpLoadMoreImage().observe(this, new Observer<UploadMoreImage>() {
            @Override
            public void onChanged(UploadMoreImage uploadMoreImage) {
                mRemoteViewModel.getRemoteRequest().confirmOrder(paramsMap(score, commentContent,uploadMoreImage.getUrls()));
            }
        });

        // Any value posted here is treated as success: the global remote view model is told the
        // comment went through, the caller receives RESULT_OK and the screen closes.
        mRemoteViewModel.getRemoteRequest().getMSuccess().observe(this, aBoolean -> {
                RemoteOrderHelp.Companion.getINSTANCE().getRemoteGlobalViewModel().isCommentSuccess().postValue(true);
                setResult(RESULT_OK);
                onBackPressed();
        });
        // Only errors from diagnoseRequest, the upload side, are shown as toasts here; no error
        // observer is set on the remote request in this class.
        mViewModel.diagnoseRequest.getNetStateEvent().observe(this, new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                NToast.shortToast(getContext(), errorInfo.getErrorMsg());
            }
        });
    }

    @Override
    public void initView() {
        mToolbar.setLeftText(R.string.title_appraise);
        // mBinding comes from the base class, built from the layout named in getDataBindingConfig;
        // it is cast once so later code can reach the typed views.
        mOrderConfirmBinding = (ActivityOrderConfirmBinding) mBinding;
        //右侧按钮
        final View menuTest = getLayoutInflater().inflate(R.layout.widget_menu_remote_order, null, false);
        // The header button is added by hand to the title bar's head_root FrameLayout, pinned to
        // the end and vertically centred, with top and right margins taken from dimens.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        menuTest.setLayoutParams(params);
        ((FrameLayout.LayoutParams) menuTest.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.top_right_padding_right), 0);
        FrameLayout layout = findViewById(R.id.head_root);
        layout.addView(menuTest);
        TextView hxUserNameTv = menuTest.findViewById(R.id.btn);
        hxUserNameTv.setText(R.string.sure);

        View view = View.inflate(this, R.layout.common_bottom_button, null);

        oneButton = view.findViewById(R.id.tv_one);
        twoButton = view.findViewById(R.id.tv_two);
        threeButton = view.findViewById(R.id.tv_three);
        // Confirm handler. Ratings are cast to int, so half stars are dropped: bars at 4.5, 3.0
        // and 5.0 give the score "4,3,5".
        menuTest.setOnClickListener(v ->{
                numStarsSkill = (int)mOrderConfirmBinding.ratingBarSkill.getRating();
                numStarsService = (int)mOrderConfirmBinding.ratingBarService.getRating();
                numStarsExecute = (int)mOrderConfirmBinding.ratingBarExecute.getRating();
                score = numStarsSkill+","+numStarsService+","+numStarsExecute;
                commentContent = mOrderConfirmBinding.commentContent.getText().toString();
                // With photos, the confirmation waits for the upload result observed in
                // initViewObservable; without photos it goes out directly with no e_image entry.
                if (selectedList.size() > 0) {
                    mViewModel.diagnoseRequest.uploadMoreImage(selectedList);
                }else{
                    mRemoteViewModel.getRemoteRequest().confirmOrder(paramsMap(score, commentContent));
                }

        });
        initBottomAddImage();
        // Registers this screen as the static target for picker results; onDestroy removes it only
        // if it is still the registered listener.
        PhotoSelectContral.setOnSelectPhotoListener(this);
        taskId = getIntent().getStringExtra("taskId");
        userId = getIntent().getStringExtra("userId");
        mToChatHxUserId = getIntent().getStringExtra("hx_userId");
        skipFrom = getIntent().getStringExtra("skip_from");
        // The two satisfaction rows swap which icon of each pair is visible; only the views
        // change, and neither paramsMap adds a field for this choice.
        mOrderConfirmBinding.satifyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderConfirmBinding.satisfied.setVisibility(View.GONE);
                mOrderConfirmBinding.satisfiedSel.setVisibility(View.VISIBLE);
                mOrderConfirmBinding.noSatisfied.setVisibility(View.VISIBLE);
                mOrderConfirmBinding.noSatisfiedSel.setVisibility(View.GONE);
            }
        });
        mOrderConfirmBinding.noSatifyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 mOrderConfirmBinding.noSatisfied.setVisibility(View.GONE);
                 mOrderConfirmBinding.noSatisfiedSel.setVisibility(View.VISIBLE);
                 mOrderConfirmBinding.satisfied.setVisibility(View.VISIBLE);
                 mOrderConfirmBinding.satisfiedSel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 底部图片选择
     */
    private void initBottomAddImage() {
        addImageAdapter = new AddImageAdapter(this, selectedList);
        mOrderConfirmBinding.gdImages.setAdapter(addImageAdapter);
        mOrderConfirmBinding.gdImages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the list size are photos; any other cell is the add tile, which
                // ignores long presses.
                if (selectedList != null && position < selectedList.size()) {
                    final AddImageAdapter.AddImageViewHolder holder = (AddImageAdapter.AddImageViewHolder) view.getTag();
                    // A long press reveals the delete icon for 3000 ms; while the icon is visible,
                    // a plain tap on that cell deletes the photo instead of previewing it.
                    if (!holder.ivdelete.isShown()) {
                        holder.ivdelete.setVisibility(View.VISIBLE);
                        mOrderConfirmBinding.gdImages.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (holder != null)
                                    holder.ivdelete.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }
                }
                return true;
            }
        });
        mOrderConfirmBinding.gdImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                if (selectedList != null
                        && position < selectedList.size()) {
                    AddImageAdapter.AddImageViewHolder holder = (AddImageAdapter.AddImageViewHolder) view
                            .getTag();
                    // A tap on a photo deletes it if its delete icon is showing; otherwise it
                    // opens PhotoViewActivity at that position with the whole list.
                    if (holder.ivdelete.isShown()) {
                        deleteImg(position);
                    } else {
                        Intent intent = new Intent(ConfirmOrderActivity.this, PhotoViewActivity.class);
                        intent.putExtra("currentPosition", position);
                        intent.putExtra("photoList", (ArrayList<PhotoInfo>) selectedList);
                        startActivity(intent);
                    }
                } else {
                    // A tap on the add tile opens the gallery with a limit of 5.
                    openSelectImage(5);
                }
            }
        });
    }
    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(ConfirmOrderViewModel.class);
        mRemoteViewModel = getActivityViewModel(RemoteViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // onBindLayout returns the same layout id, activity_order_confirm.
        return new DataBindingConfig(R.layout.activity_order_confirm, 0, null);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_order_confirm;
    }


    /**
     * 评分 请求参数
     */
    private Map<String, String> paramsMap(String score,String commentContent) {
        // hx_id is the user id from the Hawk "user_info" entry, so that entry must be present
        // before submitting. sign is computed from the token and the map as filled at that moment,
        // which is why it is put in last.
        String token = PreferencesManager.getInstance(getContext()).get("token");
        PreferencesManager.getInstance(getContext()).get("t_user_id");
        Map<String, String> mapParamsTemp = new HashMap<>();
        mapParamsTemp.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        mapParamsTemp.put("task_id", taskId);
        mapParamsTemp.put("score", score);
        mapParamsTemp.put("content", commentContent);
        mapParamsTemp.put("sign", SignUtils.getSign(token, mapParamsTemp));
        return mapParamsTemp;
    }


    /**
     * Same fields as the two-argument form plus e_image: the uploaded URLs joined by commas. A
     * comma is appended after each URL and the last character is then cut, so URLs a and b become
     * "a,b".
     */
    private Map<String, String> paramsMap(String score,String commentContent, List<UploadMoreImage.UrlsBean> urls) {
        String token = PreferencesManager.getInstance(getContext()).get("token");
        StringBuilder sr = new StringBuilder();
        for (int i = 0; i < urls.size(); i++) {
            sr.append(urls.get(i).getUrl() + ",");
        }
        String eimage = sr.substring(0, sr.length() - 1);
        PreferencesManager.getInstance(getContext()).get("t_user_id");
        Map<String, String> mapParamsTemp = new HashMap<>();
        mapParamsTemp.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        mapParamsTemp.put("task_id", taskId);
        mapParamsTemp.put("score", score);
        mapParamsTemp.put("content", commentContent);
        mapParamsTemp.put("e_image", eimage);
        mapParamsTemp.put("sign", SignUtils.getSign(token, mapParamsTemp));
        return mapParamsTemp;
    }


    //屏幕触摸监听
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击非输入框外部的地方，软键盘会消失。思路：当点击的点的坐标不在EditText上时隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only on ACTION_DOWN: if focus sits in an EditText and the touch lands outside it,
            // the soft keyboard is hidden, and the event is then dispatched normally.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 其他事件先交给窗口分发，未被消费时再交给onTouchEvent处理
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断输入框是否需要隐藏键盘
     *
     * @param v 当前控件view
     * @param event 点击的位置
     * @return true 需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds come from getLocationInWindow plus width and height, with strict comparisons, so
        // a touch exactly on an edge counts as outside. Example: an EditText at (20,100) sized
        // 200x50 spans x 20–220 and y 100–150, so a touch at (50,120) returns false and one at
        // (50,160) returns true.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    //打开相册选择图片
    public void openSelectImage(int MaxSize) {
        // MAX_CHOOSE_SIZE is static on PhotoSelectContral, so a positive value here sets the limit
        // for every later opening; zero or less keeps the previous limit. The current selection is
        // passed to the gallery call.
        if (MaxSize > 0)
            PhotoSelectContral.MAX_CHOOSE_SIZE = MaxSize;
        PhotoSelectContral.openGalleryMuti(this, 600, selectedList);
    }

    public void deleteImg(int position) {
        // The caller passes a position already checked against selectedList.size(); the adapter
        // refresh shifts the remaining cells down.
        selectedList.remove(position);
        addImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectPhotoSuccess(List<PhotoInfo> list) {
        // Replaces the whole selection with the picker's result inside the same list object, so
        // the adapter and the upload both see the new contents.
        selectedList.clear();
        selectedList.addAll(list);
        addImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectPhotoFailure(String msg) {
        // A failed pick empties the selection rather than keeping the previous photos.
        selectedList.clear();
        addImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener only when it still points here, so a newer screen that
        // registered itself is not unhooked.
        if (PhotoSelectActivity.mOnSelectPhotoListener == this) {
            PhotoSelectContral.setOnSelectPhotoListener(null);
        }
        super.onDestroy();
    }
}
