/*
 * Shows a report-details dialog where the user enters a tester and a customer name beside
 * read-only shop details fetched for the stored serial number. The constructor prepares the
 * presenter, the layout and the two buttons. onStart calls initView, which binds views, fills
 * empty fields from stored values, loads a logo and starts an asynchronous shop lookup under a
 * loading dialog. onClick routes the clicks: confirm closes only if saveVehicleInfo validates and
 * saves, skip closes without saving, and the modify link closes and asks reportFormat to open the
 * institution input dialog. Locale and build checks choose the labels and the address format.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.setting.logic.FactoryInfoPresent;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.PrintInfoProperties;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;

import java.util.ArrayList;

/**
 * 更多信息的输入对话框
 */
public class InputMoreInfoDialog extends InputReportDialog {

    private View mContentView = null;

    /*测试人员*/
    private TesterInfoDropdownEditText editTester;
    /*客户名称*/
    private ClearEditText editCustomer;

    /**
     * Last stored tester and customer; initView uses them only to fill fields that are still
     * empty.
     */
    String strTester;
    String strCustomer;

    private TextView tvAddress, tvModify, tvShopName, tvPhone, tvEmail, tvFax, tvZipcode;
    private ImageView ivShopPicture;
    /**
     * Known tester names, shown in the dropdown and checked in saveVehicleInfo to decide whether a
     * typed name is new.
     */
    ArrayList<String> testerList = new ArrayList<String>();
    //返回按钮和完成按钮的接口
    private ReportInputDialogManager.InputSelectReportFormat reportFormat = null;
    private PreferencesManager preferManager;
    private FactoryInfoPresent factoryInfoPresent;
    private PrintInfoProperties properties;
    private String photoUrl;
    private String serialNum;
    /**
     * Shop details from the last successful lookup; null when the result bundle holds none.
     */
    private ShopInfo saveShope;
    private Context mContext;
    private View layoutFax;

    public InputMoreInfoDialog(Context context, int type) {
        super(context, type);
        mContext = context;
        setTitle(R.string.more_information);
        preferManager = PreferencesManager.getInstance(context);
        factoryInfoPresent = new FactoryInfoPresent(context);
        properties = PrintInfoProperties.getInstance();
        factoryInfoPresent = new FactoryInfoPresent(mContext);
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_input_more_info, null);
        getBtnAlpha().setVisibility(View.VISIBLE);
        getBtnBeta().setVisibility(View.VISIBLE);
        getBtnBeta().setText(R.string.skip);
        getBtnAlpha().setText(R.string.common_confirm);
        setButtonBackground(2);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // initView runs on every start, so showing the dialog again re-binds the views, re-reads
        // stored values and repeats the shop lookup; the empty-field checks keep text the user
        // already typed.
        initView();
        setDialogSize();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        tvModify = (TextView) mContentView.findViewById(R.id.tv_modify);
        tvModify.setOnClickListener(this);
        if (Tools.isBlockchainUser(mContext)) {
            tvModify.setVisibility(View.GONE);
        }
        editTester = (TesterInfoDropdownEditText) mContentView.findViewById(R.id.edit_tester);
        editTester.setView(editTester);
        editTester.setFirstLetterCaps(true);
        editCustomer = (ClearEditText) mContentView.findViewById(R.id.edit_customer);
        editCustomer.setFirstLetterCaps(true);
        if (Tools.isRED(mContext)) {
            ((TextView) mContentView.findViewById(R.id.tv_jobNo)).setText(R.string.customer_info_red);
            editCustomer.setHint(R.string.customer_info_red);
        }
        ivShopPicture = (ImageView) mContentView.findViewById(R.id.iv_shop_picture);
        if (Tools.isArtiminiProject(mContext) || Tools.isPhoenixPro(mContext)) {
            ivShopPicture.setImageDrawable(mContext.getResources().getDrawable(R.drawable.u2_normal_dorritro));
        }
        tvShopName = (TextView) mContentView.findViewById(R.id.tv_shopname);
        tvAddress = (TextView) mContentView.findViewById(R.id.tv_address);
        tvZipcode = (TextView) mContentView.findViewById(R.id.tv_zipcode);
        tvEmail = (TextView) mContentView.findViewById(R.id.tv_email);
        tvPhone = (TextView) mContentView.findViewById(R.id.tv_phone);
        tvFax = (TextView) mContentView.findViewById(R.id.tv_fax);
        layoutFax = mContentView.findViewById(R.id.layout_Fax);
        strTester = factoryInfoPresent.getLastTester();
        // Prefills only an empty field, so text entered in an earlier showing is kept.
        if (!StringUtils.isEmpty(strTester)) {
            //测试人员
            if (TextUtils.isEmpty(editTester.getText())) {
                editTester.setText(strTester);
            }
        }
        // The cast expects the presenter to return an ArrayList.
        testerList = (ArrayList<String>) factoryInfoPresent.getTesterList();
        editTester.setList(testerList);

        //从SharedPreferences中读取上次输入的客户名称，显示在客户名称的输入框内
        strCustomer = preferManager.get("report_customer_name");
        if (!StringUtils.isEmpty(strCustomer)) {
            if (TextUtils.isEmpty(editCustomer.getText())) {
                editCustomer.setText(strCustomer);
            }
        }
        String logoPath = properties.get("report_logo_path");
        if (!StringUtils.isEmpty(logoPath)) {
            if (logoPath.contains("http")) {
                Glide.with(mContext).load(logoPath).into(ivShopPicture);
            } else {
                Glide.with(mContext).load("file://" + logoPath).into(ivShopPicture);
            }
        }
        serialNum = preferManager.get("serialNo");
        // Shown before the request; both callbacks dismiss it.
        LoadDialog.show(mContext);
        factoryInfoPresent.getFactoryInfo(serialNum, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle msg) {
                // With no content view, the callback returns early, skipping both the
                // loading-dialog dismiss and the view update.
                if (mContentView == null) {
                    return;
                }
                LoadDialog.dismiss(mContext);
                saveShope = (ShopInfo) msg.getSerializable("shopInfo");
                setShopInfo(saveShope);
                // A null shop gives an empty URL, so the logo from report_logo_path stays;
                // otherwise the shop photo replaces it.
                String photo_url = saveShope == null ? "" : saveShope.getPhoto_url();
                if (!StringUtils.isEmpty(photo_url)) {
                    Glide.with(mContext).load(photo_url).into(ivShopPicture);
                }
            }

            @Override
            public void onFailure(int msg) {
                if (mContentView == null) {
                    return;
                }
                LoadDialog.dismiss(mContext);
            }
        });
        //测试机构
        if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco()&& !Tools.isReportStyleTable(mContext)) {
            TextView tvZip = (TextView) mContentView.findViewById(R.id.zip_title);
            TextView tvEmail = (TextView) mContentView.findViewById(R.id.email_title);
            tvZip.setText(R.string.shop_type_2);
            tvEmail.setText(R.string.shop_business_time_2);
        }else if(Tools.isReportStyleTable(mContext)){
            layoutFax.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置选择读取或打印报告的对话框
     *
     * @param fromfrag
     */
    public void setInputSelectReportFormat(ReportInputDialogManager.InputSelectReportFormat fromfrag) {
        reportFormat = fromfrag;
    }


    @Override
    public View createContentView() {
        return mContentView;
    }


    /**
     * 处理所有对话框按钮点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        //完成,跳转到选择打印或读取车辆信息的界面
        if (id == R.id.button1) {
            // The dialog stays open when validation fails; saveVehicleInfo has already shown a
            // toast saying why.
            if (!saveVehicleInfo()) {
                return;
            }
            // Every path clears the inherited isNeedSendADASMessage flag before dismissing.
            isNeedSendADASMessage = false;
            dismiss();
            if (reportFormat != null)
                reportFormat.onSelectReportFormatBack();
        } else if (id == R.id.button2) {
            // Skip closes without saving but still notifies reportFormat, like confirm.
            isNeedSendADASMessage = false;
            dismiss();
            if (reportFormat != null)
                reportFormat.onSelectReportFormatBack();
        } else if (id == R.id.tv_modify) {
            isNeedSendADASMessage = false;
            dismiss();
            // Asks the callback for input dialog type 2 after this dialog is closed.
            showInputTestInstitutionsDialog();
        }
    }

    private void showInputTestInstitutionsDialog() {
        reportFormat.showInputReportDialog(2);
    }

    //保存车辆信息
    private boolean saveVehicleInfo() {
        // This local shadows the strTester field, so validation uses the text on screen, not the
        // stored value.
        String strTester = editTester.getText().toString();
        if (StringUtils.isEmpty(strTester)) {
            NToast.shortToast(mContext, R.string.tester_error);
            return false;
        }
        if (StringUtils.isEmpty(editCustomer.getText().toString())) {
            String str = mContext.getResources().getString(R.string.customer_error);
            // For this build, Customer Name in the message becomes Job No; the replace changes
            // nothing when the localized string lacks that exact phrase.
            if (Tools.isRED(mContext)) {
                //job no
                str = str.replace("Customer Name", "Job No");
            }
            NToast.shortToast(mContext, str);
            return false;
        }
        // Only a name missing from the list loaded in initView is added, while the last tester is
        // saved on every successful confirm.
        if (!StringUtils.isEmpty(strTester) && !testerList.contains(strTester)) {
            //保存测试人员
            factoryInfoPresent.addTester(strTester);
        }
        factoryInfoPresent.saveLastTester(strTester);
        //保存客户名称
        preferManager.put("report_customer_name", editCustomer.getText().toString());
        return true;
    }

    /**
     * 监听键盘按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    private void setShopInfo(ShopInfo shopInfo) {
        // A null shop returns at once and leaves the fields as they were.
        if (shopInfo == null) {
            return;
        }
        // Each field is written only when the value is non-empty, so a blank value keeps the text
        // the layout or an earlier call put there.
        if (!StringUtils.isEmpty(shopInfo.getCompany_fullname())) {
            tvShopName.setText(shopInfo.getCompany_fullname());
        }
        if (!StringUtils.isEmpty(shopInfo.getTelephone())) {
            tvPhone.setText(shopInfo.getTelephone());
        }
        if (!StringUtils.isEmpty(shopInfo.getFax())) {
            tvFax.setText(shopInfo.getFax());
        }
        if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco()&& !Tools.isReportStyleTable(mContext)) {
            // Joins province, city, district and street with no separators; missing parts become
            // empty strings.
            String address = (StringUtils.isEmpty(shopInfo.getProvince()) ? "" : shopInfo.getProvince())
                    + (StringUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity())
                    + (StringUtils.isEmpty(shopInfo.getDistrict()) ? "" : shopInfo.getDistrict())
                    + (TextUtils.isEmpty(shopInfo.getCompany_address()) ? "" : shopInfo.getCompany_address());
            tvAddress.setText(address);
            if (!StringUtils.isEmpty(shopInfo.getStore_type())) {
                // The store type goes through Integer.valueOf, so it must hold a decimal integer;
                // SeleteCarterDiag.getCatergry maps it to the label.
                tvZipcode.setText(SeleteCarterDiag.getCatergry(Integer.valueOf(shopInfo.getStore_type())));
            }
            if (!StringUtils.isEmpty(shopInfo.getStart_business_hours())) {
                // Only the start time is checked; the end time is appended as is, giving e.g.
                // 08:00 - 18:00.
                tvEmail.setText(shopInfo.getStart_business_hours() + " - " + shopInfo.getEnd_business_hours());
            }
        } else {
            // Each present part is followed by one space, e.g. line one A and city B give "A B "
            // with a trailing space.
            StringBuilder address = new StringBuilder();
            if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                address.append(shopInfo.getAddressline1());
                address.append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                address.append(shopInfo.getAddressline2());
                address.append(" ");
            }


            if (!TextUtils.isEmpty(shopInfo.getCity())) {
                address.append(shopInfo.getCity());
                address.append(" ");
            }

            if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                address.append(shopInfo.getAddressProvince());
                address.append(" ");
            }
            tvAddress.setText(address.toString());
            if (!StringUtils.isEmpty(shopInfo.getEmail())) {
                tvEmail.setText(shopInfo.getEmail());
            }
            if (!StringUtils.isEmpty(shopInfo.getZipcode())) {
                tvZipcode.setText(shopInfo.getZipcode());
            }
        }
    }

}
