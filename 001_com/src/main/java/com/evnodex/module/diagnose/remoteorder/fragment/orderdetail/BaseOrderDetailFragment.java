/*
 * Shows the details of one remote-diagnosis order. onCreate reads an OrderDetailItem from the
 * arguments. onCreateView inflates the base layout, wires the view model and listeners, and then
 * runs initView, which fills the status header, the vehicle and fault section, the order times,
 * the technician card and the toolbar's right button, in that order. Subclasses shape the page
 * through the hook methods near the end (status text, pay and finish time rows, right-button text
 * and click), which default to empty, null or false. The message, voice and video actions all go
 * through mToChatUserId and end in gotoCallActivity.
 */
package com.evnodex.module.diagnose.remoteorder.fragment.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailBaseBinding;
import com.renvenix.x431pro.common.LoginTools;
import com.evnodex.easecallkit.EaseCallKit;
import com.evnodex.easecallkit.base.EaseCallType;
import com.evnodex.module.diagnose.activity.OrderDetailActivity;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.viewmodel.OrderDetailViewModel;
import com.evnodex.utils.Tools;
import com.nex3z.flowlayout.FlowLayout;
import com.evtavo.bean.OrderDetailItem;
import com.evtavo.diagremote.RemoteUtils;
import com.evtavo.main.utils.FastClickUtils;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.AppUtils;

public class BaseOrderDetailFragment extends BaseMvvmFragment {

    /**
     * Created in onCreateView; sections added by initViewDataBinding are inserted into its
     * llOrderDetail container.
     */
    protected FragmentOrderDetailBaseBinding mBaseBinding;
    protected OrderDetailViewModel mViewModel;
    /**
     * Set in initView from the order's status, or "" when that is null, so subclass switches on it
     * never receive null.
     */
    protected String orderStatus;
    protected OrderDetailItem mOrderDetail;
    /**
     * The technician's hx_id, or "" when the technician info or its id is missing; an empty value
     * keeps the message entry hidden and blocks every call path.
     */
    protected String mToChatUserId;

    /**
     * Layout id handed to DataBindingConfig; subclasses may override it.
     */
    public int onBindLayout() {
        return R.layout.fragment_order_detail_base;
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(onBindLayout(), 0, null);
    }

    protected ViewDataBinding initViewDataBinding(int layoutId) {
        // Index 1 places the new section right after the first child of llOrderDetail.
        return initViewDataBinding(layoutId, 1);
    }

    protected ViewDataBinding initViewDataBinding(int layoutId, int layoutPosition) {
        // With a null parent the inflater does not attach the root despite the true flag, so the
        // root is added to the container explicitly below.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, null, true);

        // Lets LiveData expressions in the inserted layout update with this fragment's lifecycle.
        dataBinding.setLifecycleOwner(this);
        // layoutPosition must lie between 0 and the container's child count, otherwise addView
        // throws IndexOutOfBoundsException.
        mBaseBinding.llOrderDetail.addView(dataBinding.getRoot(), layoutPosition);
        return dataBinding;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // initView reads this object, so the order must be supplied under the key
            // "order_detail".
            mOrderDetail = (OrderDetailItem) getArguments().getSerializable("order_detail");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Must exist before the init calls below, since each of them reads mBaseBinding.
        mBaseBinding = FragmentOrderDetailBaseBinding.inflate(inflater, container, false);

        // The view model comes first so observers exist before the views are filled; initView
        // comes last because it reads mOrderDetail from onCreate.
        initViewModel();
        initListener();
        initView(mBaseBinding.getRoot());
        return mBaseBinding.getRoot();
    }


    @Override
    protected void initViewModel() {
        mViewModel = getFragmentViewModel(OrderDetailViewModel.class);
        initBaseViewObservable(mViewModel);
        // Subclasses add their own observers by overriding this and calling super.
        initViewObservable();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

        // Tied to the view lifecycle so the observer is dropped with the view; every network error
        // event shows its message as a short toast.
        mViewModel.customerOrderRequest.getNetStateEvent().observe(getViewLifecycleOwner(), new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo s) {
                NToast.shortToast(getContext(), s.getErrorMsg());
            }
        });
    }


    @Override
    public void initView(View view) {
        orderStatus = mOrderDetail.getStatus() == null ? "" : mOrderDetail.getStatus();
        // Falls back to "" when either the technician info or its id is null.
        mToChatUserId = mOrderDetail.getTechnician_info() == null
                || mOrderDetail.getTechnician_info().getHx_id() == null ? "" : mOrderDetail.getTechnician_info().getHx_id();
        // Each section reads the orderStatus and mToChatUserId values set just above.
        initOrderHeadStatus();
        initOrderBaseInfo();
        initOrderInfo();
        initShopsInfo();
        initToolBarButton();
    }

    protected void refreshData() {
        // Reloading is delegated to the host activity; under any other host this does nothing.
        if (getActivity() instanceof OrderDetailActivity) {
            // refresh order detail data
            ((OrderDetailActivity) getActivity()).getOrderDetail();
        }
    }

    @Override
    public void initListener() {
        mBaseBinding.orderDetailShopsdata.enterMessage.setOnClickListener(v -> {
            // Type 2 makes gotoCallActivity open the conversation screen instead of starting a
            // call.
            loginHxIm(2);
        });

    }


    private void initOrderHeadStatus() {
        // This local hides the orderStatus field; the header shows only when the subclass returns
        // non-empty text, and the default "" hides it.
        String orderStatus = getOrderStatusText();
        boolean showOrderStatus = !TextUtils.isEmpty(orderStatus);
        mBaseBinding.orderDetailHeadStatus.headWaitPay.setVisibility(showOrderStatus ? View.VISIBLE : View.GONE);

        mBaseBinding.orderDetailHeadStatus.nameTitle.setText(orderStatus == null ? "" : orderStatus);
    }


    private void initOrderBaseInfo() {
        mBaseBinding.orderDetailBase.baseMessageConetnt.setVisibility(View.VISIBLE);

        // A null or empty brand shows the no-vehicle text; otherwise brand, models and year are
        // joined with "/".
        if (mOrderDetail.getBrand() == null || "".equals(mOrderDetail.getBrand())) {
            mBaseBinding.orderDetailBase.carMessage.setText(R.string.no_vehicle_information);
        } else {
            mBaseBinding.orderDetailBase.carMessage.setText(
                    mOrderDetail.getBrand() + "/" + mOrderDetail.getModels() + "/" + mOrderDetail.getYear());
        }

        mBaseBinding.orderDetailBase.deviceSerno.setText(mOrderDetail.getSerial_number());
        // The amount is prefixed with the yuan sign, and the row is hidden when the amount is
        // empty.
        mBaseBinding.orderDetailBase.servicePrice.setText("￥" + mOrderDetail.getTotal_amount());
        mBaseBinding.orderDetailBase.servicePriceRl.setVisibility(TextUtils.isEmpty(mOrderDetail.getTotal_amount()) ? View.GONE : View.VISIBLE);

        //故障描述
        if (!TextUtils.isEmpty(mOrderDetail.getFault_description()) && !"-".equals(mOrderDetail.getFault_description())) {
            // Shown only when the description is non-empty and not "-"; otherwise the row's
            // visibility is left untouched.
            mBaseBinding.orderDetailBase.tvFaultDescription.setText(mOrderDetail.getFault_description());
            mBaseBinding.orderDetailBase.rlFaultDescription.setVisibility(View.VISIBLE);
        }
        //故障检修建议
        if (mOrderDetail.getAdvice() != null) {
            // The advice is turned into text with toString, and its row is shown only when that
            // text is non-empty.
            String advice = mOrderDetail.getAdvice().toString();
            if (!TextUtils.isEmpty(advice)) {
                mBaseBinding.orderDetailBase.tvAdvice.setText(advice);//故障检修建议
                mBaseBinding.orderDetailBase.rlAdvice.setVisibility(View.VISIBLE);
            }
        }

    }


    private void initOrderInfo() {
        mBaseBinding.orderDetailOrderinfo.orderDetailOrdermessageLinea.setVisibility(View.VISIBLE);

        // Times arrive as strings of seconds and are multiplied by 1000 for milliseconds, so "60"
        // becomes 60000 before being formatted as "yyyy-MM-dd HH:mm".
        String createTime = DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", Long.parseLong(mOrderDetail.getCreate_time()) * 1000
        );
        // A null pay or finish time yields ""; whether those rows show at all is decided by the
        // hooks below.
        String payTime = mOrderDetail.getPay_time() == null ? "" : DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", Long.parseLong(mOrderDetail.getPay_time()) * 1000);
        String finishTime = mOrderDetail.getFinish_time() == null ? "" : DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", Long.parseLong(mOrderDetail.getFinish_time()) * 1000);

        mBaseBinding.orderDetailOrderinfo.orderNo.setText(mOrderDetail.getOrder_id());
        mBaseBinding.orderDetailOrderinfo.orderCreatTime.setText(createTime);
        mBaseBinding.orderDetailOrderinfo.orderPayTime.setText(payTime);
        mBaseBinding.orderDetailOrderinfo.orderFinishTime.setText(finishTime);

        mBaseBinding.orderDetailOrderinfo.paytimeRl.setVisibility(isShowPayTime() ? View.VISIBLE : View.GONE);
        mBaseBinding.orderDetailOrderinfo.finishtimeRl.setVisibility(isShowFinishTime() ? View.VISIBLE : View.GONE);

    }


    private void initShopsInfo() {
        // The technician card is filled only when there is someone to chat with.
        if (TextUtils.isEmpty(mToChatUserId)) {
            return;
        }
        mBaseBinding.orderDetailShopsdata.enterMessage.setVisibility(View.VISIBLE);
        // Glide shows shop_head_no while the avatar loads and when loading fails.
        Glide.with(getActivity()).load(mOrderDetail.getTechnician_info().getHeadimgurl()).centerCrop()
                .error(R.drawable.shop_head_no).placeholder(R.drawable.shop_head_no).into(mBaseBinding.orderDetailShopsdata.ivShopIcon);
        mBaseBinding.orderDetailShopsdata.tvShopName.setText(mOrderDetail.getTechnician_info().getNickname());

        showSkillMode(mBaseBinding.orderDetailShopsdata.flSkillBrand, mOrderDetail.getTechnician_info().getRepair_model());

    }

    private void initToolBarButton() {
        if (getActivity() instanceof OrderDetailActivity) {
            // mToolbar is assigned only when the host is OrderDetailActivity.
            mToolbar = ((OrderDetailActivity) getActivity()).getToolBar();
        }
        // Any view with id btn_container is taken out of head_root before initRightButton adds a
        // fresh menu there.
        ViewGroup viewGroup = getActivity().findViewById(R.id.btn_container);
        if (viewGroup != null) {
            ViewGroup root = getActivity().findViewById(R.id.head_root);
            root.removeView(viewGroup);
        }
        initRightButton();
    }

    private void initLeftButton() {
        if (TextUtils.isEmpty(mToChatUserId)) {// not has agent user
            return;
        }
        // Builds voice (type 0) and video (type 1) call actions and adds them to the toolbar's
        // left side; it is skipped when there is no chat id.
        View inflate = View.inflate(getContext(), R.layout.videoshiping, null);
        TextView aduioShiping = inflate.findViewById(R.id.tv_voice_call);
        TextView videoShiping = inflate.findViewById(R.id.tv_video_call);
        aduioShiping.setOnClickListener(view -> {
            startImCall(0);
        });

        videoShiping.setOnClickListener(view -> {
            startImCall(1);
        });

        TitleBarView.ViewAction viewAction = mToolbar.new ViewAction(inflate);
        mToolbar.addLeftAction(viewAction);
    }

    private void initRightButton() {
        // Inflated without a parent, so layout params are set by hand: wrap content, vertically
        // centred at the end, with top margin dp_12 and right margin top_right_padding_right.
        View vRightMenu = getLayoutInflater().inflate(R.layout.widget_menu_remote_order, null);
        vRightMenu.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        ((FrameLayout.LayoutParams) vRightMenu.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.top_right_padding_right), 0);

        ViewGroup root = getActivity().findViewById(R.id.head_root);
        root.addView(vRightMenu);
        TextView textView = vRightMenu.findViewById(R.id.btn);
        // getRightButtonText is called both here and in the visibility check below, so it should
        // return the same value each time.
        textView.setText(getRightButtonText());

        // The click listener sits on the whole menu view, not just its TextView.
        vRightMenu.setOnClickListener(v -> {
            onRightButtonClick();
        });


        // A null or empty hook result, which is the default, hides the menu.
        if (TextUtils.isEmpty(getRightButtonText())) {
            vRightMenu.setVisibility(View.GONE);
        } else {
            vRightMenu.setVisibility(View.VISIBLE);
        }
    }

    private void showSkillMode(FlowLayout skillBrand, String skillBrandValue) {
        if (skillBrand != null) {
            // Old tags are cleared first so a refill does not duplicate them.
            skillBrand.removeAllViews();
        }
        if (skillBrandValue == null) {
            return;
        }

        // Splits on a literal "|", for example "A|B|" gives ["A", "B"] because split drops
        // trailing empty strings; "A||B" still gives an empty middle tag.
        String[] brandArray = skillBrandValue.split("\\|");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding here are raw pixels, not dp.
        layoutParams.setMargins(0, 6, 10, 10);
        for (String brandValue : brandArray) {
            TextView brand = new TextView(getContext());
            brand.setBackgroundResource(R.drawable.brand_back);
            brand.setText(brandValue);
            brand.setTextSize(13.0f);
            brand.setGravity(Gravity.CENTER);
            brand.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_red));
            brand.setPadding(20, 10, 20, 10);
            skillBrand.addView(brand, layoutParams);
        }
    }


    /**
     * 登录环信并且调转到聊天界面
     *
     * @param calltype 音频与视频
     */
    private void loginHxIm(int calltype) {
        // Drops rapid repeat taps, then requires a logged-in user before opening the chat.
        if (com.evtavo.main.utils.FastClickUtils.isFastClick()) {
            return;
        }
        if (LoginTools.isLogin(getContext(), 1)) {
            gotoCallActivity(calltype);
        } else {
            NToast.shortToast(getContext(), getContext().getString(R.string.login_tip));
        }
    }

    private void startImCall(int calltype) {
        // The guards run in this order (fast tap, empty id, two conversation-state checks,
        // network), and each failure shows its own toast and stops.
        if (com.evtavo.main.utils.FastClickUtils.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(mToChatUserId)) {
            NToast.shortToast(getContext(), R.string.tip_user_id_is_empty);
            return;
        }

        if (!Tools.isCanGotoImConversation(mToChatUserId)) {
            NToast.shortToast(getContext(), R.string.tips_conversation_not_finish);
            return;
        }
        if (!RemoteUtils.isCanGotoImConversation(mToChatUserId)) {
            NToast.shortToast(getContext(), R.string.tips_narrow_not_finish);
            return;
        }
        if (!AppUtils.isNetworkConnected(getContext())) {
            NToast.shortToast(getContext(), R.string.im_unconnect_network_tip);
            return;
        }
        gotoCallActivity(calltype);

    }

    private void gotoCallActivity(int calltype) {
        // Every extra is built from the technician info; nothing happens when there is no chat id.
        if (!TextUtils.isEmpty(mToChatUserId)) {
            Intent intent = new Intent(getContext(), ShopConversationActivity.class);
            Bundle extras = new Bundle();
            extras.putString("userId", mToChatUserId);
            extras.putBoolean("is_coming_call", true);
            // Type 0 maps to voice and any other value to 1; type 2 overwrites this below.
            extras.putInt("im_call_type", calltype == 0 ? 0 : 1);
            extras.putString("user_icon_url", mOrderDetail.getTechnician_info().getHeadimgurl());
            extras.putString("user_name", mOrderDetail.getTechnician_info().getNickname());
            extras.putString("b_id", mOrderDetail.getTechnician_info().getB_id());
            // Type 2 opens ShopConversationActivity directly as an outgoing chat; types 0 and 1
            // fall through to an EaseCallKit single voice or video call that carries the same
            // extras.
            if (calltype == 2) {// open the conversation directly
                extras.putInt("im_call_type", calltype);
                extras.putBoolean("is_coming_call", false);

                intent.putExtras(extras);
                startActivity(intent);
                return;
            }
            // start call activity
            EaseCallKit.getInstance().startSingleCallBundle(
                    calltype == 0 ? EaseCallType.SINGLE_VOICE_CALL : EaseCallType.SINGLE_VIDEO_CALL
                    , mToChatUserId
                    , extras, ShopConversationActivity.class);
        }
    }


    //点击左侧按钮后事件
    protected void onLeftButtonClick() {

    }

    //获取左侧按钮文字
    protected String getLeftButtonText() {

        return null;
    }

    //获取先状态的中文意思
    protected String getOrderStatusText() {

        // The default "" hides the header status.
        return "";
    }

    //获取头顶是否显示付款时间
    protected boolean isShowPayTime() {
        // The default false hides the pay time row.
        return false;
    }

    //获取头顶是否显示完成时间
    protected boolean isShowFinishTime() {
        // The default false hides the finish time row.
        return false;
    }

    //获取头顶toobar显示内容
    @Override
    public String getToolbarTitle() {
        return null;
    }


    //获取头顶按钮文字
    protected String getRightButtonText() {

        // The default null hides the right-hand menu.
        return null;
    }

    //右侧按钮点击事件
    protected void onRightButtonClick() {
    }

    /**
     * 是否不免费
     */
    public boolean isPriceNoFree() {
        // Returns true only when the total amount parses to a value above zero: "12.5" gives true,
        // while "0.00", empty, null or non-numeric text gives false, the last three through the
        // caught exception.
        boolean isNoFree = false;
        try {
            if (Double.parseDouble(mOrderDetail.getTotal_amount()) > 0) {
                isNoFree = true;
            }
        } catch (Exception e) {
            return false;
        }
        return isNoFree;
    }
}
