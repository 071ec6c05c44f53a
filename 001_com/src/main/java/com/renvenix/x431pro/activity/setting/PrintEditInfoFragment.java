/*
 * Edits the shop details printed on reports, plus a report logo image. On activity creation it
 * binds views and decides which fields show and how they behave from locale and product checks. It
 * then fetches the stored ShopInfo for the device serial number through FactoryInfoPresent and
 * fills the fields. Picker results and field values all flow into the shared saveShopInfo object,
 * which savePrintInfo validates against the visible rows and passes to saveFactoryInfo. The same
 * Chinese-locale test appears in initViews, setShopInfo and savePrintInfo and must stay identical
 * in all three, because in that mode the email, zipcode and end-time fields hold business hours
 * and store type instead.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.login.CountrySelectActivity;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.setting.logic.FactoryInfoPresent;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.SelectPhotoUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.image.ImageUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.InputTesterInfoDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SeleteCarterDiag;

/**
 * 功能：编辑打印信息
 */
public class PrintEditInfoFragment extends BaseFragment implements OnActivityResultListenter, View.OnClickListener,
        ReportInputDialogManager.InputSelectReportFormat {
    /**
     * Static, so the value outlives this fragment and is shared with any other instance. It is set
     * to the server photo URL after the fetch, or to logoFileName after a clip or compress result.
     */
    private static String reportLogoPath = "";
    /**
     * Destination file for the clipped logo. It is static and is rewritten by createPath every
     * time onActivityCreated runs.
     */
    private static String logoFileName;
    /**
     * File the camera writes to before clipping. onActivityResult deletes it whenever a result is
     * not RESULT_OK.
     */
    private static String logoFileNametmp;
    private ClearEditText tvGarageName, tvCompanyAddress, tvTelephone, tvEmail, tvZipcode, tvFax, tvAddress1, tvAddress2,
            tvAddressProvince, tvAddressCity;
    /**
     * In Chinese-locale mode this holds the end business hour. It is a plain TextView looked up
     * through the activity, not a ClearEditText.
     */
    TextView tvendTime;

    private View layoutTelephone, layoutAddressLine1, layoutAddressLine2,
            layoutCompanyAddress, layoutGarageName, layoutEmail, layoutZipcode, layoutFax, layoutAddressProvince,
            layoutAddressCity, layoutCountry, layoutTesterInfo;
    /**
     * Container of the edit rows. It gets 24 px of top padding only on MM3.
     */
    private LinearLayout edit_panle;
    private ClearEditText tvCountry;
    private ClearEditText tvTesterInfo;
    private ImageView ivTesterInfo, ivCountry;
    private ScrollView sv_print_info;
    /**
     * Bitmap currently shown as the logo. It is recycled before each replacement and again in
     * onDestroy.
     */
    private Bitmap bmp;
    private Button btn_save;
    private ImageView image;
    /**
     * Built in onActivityCreated with this fragment as receiver, so pick, camera, clip, compress
     * and scan results come back to onActivityResult as request codes 1 to 5.
     */
    private SelectPhotoUtils selectPhotoInstance;
    private String companyNameText, companyAddressText, companyPhoneNumberText, companyEmailText, companyZipcodeText,
            companyFaxText, addressLine1, addressLine2, addressProvince, addressCity;
    private String serialNum, aliyunPath;
    /**
     * Request code for the country picker. The address picker uses 1000 inline.
     */
    private static final int REQUEST_COUNTRYINFO_CODE = 2000;
    private String path;
    private PreferencesManager preferManager;
    /**
     * Becomes true once a new logo bitmap has been shown (result 3 or 4), and savePrintInfo reads
     * it. It is never reset.
     */
    private boolean isChangPhoto;
    /**
     * Static popup offering camera, gallery or cancel. Null means it is not built.
     * closePopupWindow nulls it after dismissing, so the next logo tap builds a fresh one.
     */
    private static PopupWindow mPopupWindow;
    private String provice;
    private FactoryInfoPresent factoryInfoPresent;
    boolean isRunActivity;
    private Window mWindow;
    private int mLastSoftInputMode;
    /**
     * Creation timestamp used as this fragment's key with the parent. getKeyCode returns it and
     * onDestroyView passes it to removeListener.
     */
    private long keyCode = 0;
    private InfaceFragmentParent infaceFragmentParent = null;
    /**
     * Working copy of the shop record. The fetch replaces it, the country and address pickers
     * update it, and savePrintInfo copies field values into it before saving.
     */
    private ShopInfo saveShopInfo = new ShopInfo();

    /**
     * 生成logo保存路径
     */
    private void createPath() {
        // Runs after initViews, so by the time the logo popup can be tapped, the camera button and
        // clip steps already have both paths set.
        logoFileName = ImageUtils.getImageLogoName();
        logoFileNametmp = ImageUtils.getImageLogoTempName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In landscape the title is left alone. onResume and onConfigurationChanged select item 17
        // in MutiItemController instead.
        if (!MyTools.isLandSpace (mContext)) {
            setTitle(R.string.setting_printinfo_txt);
        }
        selectPhotoInstance = new SelectPhotoUtils(getActivity(), this);
        // Set before registering with the parent, because the parent can read the key through
        // getKeyCode.
        keyCode = System.currentTimeMillis();
        try {
            // The cast throws ClassCastException if the host activity does not implement
            // InfaceFragmentParent. The exception is logged and the field stays null, so result
            // relaying and listener removal are skipped.
            infaceFragmentParent = (InfaceFragmentParent) getActivity();
            if (infaceFragmentParent != null) {
                infaceFragmentParent.setOnFragmentResultListenter(this);
            }
        } catch (Exception e) {
            NLog.e("EE", "infaceFragmentParent Error:" + e.toString());
        }
        factoryInfoPresent = new FactoryInfoPresent(mContext);
        // initViews needs mContentView and preferences, so it must run after the view is created.
        // It also builds its own FactoryInfoPresent.
        initViews();
        createPath();
        Log.e("msp", "printeditFragment onActivityCreate()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("PrintEditInfo", "onCreate");
        // Registers against the host activity for the "login" action only. onDestroy unregisters
        // it.
        registerBroadcastReceiver();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Product flags are checked in this order and the first true one picks the layout;
        // otherwise the default layout is used. Every layout must contain all ids looked up in
        // initViews.
        if (GDApplication.isThrottle()) {
            return inflater.inflate(R.layout.fragment_print_info_tk, container, false);
        } else if (GDApplication.is_matco()) {
            return inflater.inflate(R.layout.fragment_print_info_mt, container, false);
        } else if (GDApplication.isPadX()) {
            return inflater.inflate(R.layout.mine_printeditinfo_padx, container, false);
        }
        return inflater.inflate(R.layout.mine_printeditinfo, container, false);
    }

    private void initViews() {
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        preferManager = PreferencesManager.getInstance(mContext);
        factoryInfoPresent = new FactoryInfoPresent(mContext);

        // Most views are found through the activity and the country and tester views through
        // mContentView. A missing id leaves a null that fails at the first setter or listener call
        // below.
        tvendTime = (TextView) getActivity().findViewById(R.id.tvend_time);
        tvGarageName = (ClearEditText) getActivity().findViewById(R.id.tvGarageName);
        layoutGarageName = getActivity().findViewById(R.id.layoutGarageName);

        layoutCompanyAddress = getActivity().findViewById(R.id.layoutCompanyAddress);
        tvCompanyAddress = (ClearEditText) getActivity().findViewById(R.id.tvCompanyAddress);

        tvTelephone = (ClearEditText) getActivity().findViewById(R.id.tvTelephone);
        layoutTelephone = getActivity().findViewById(R.id.layoutTelephone);

        tvEmail = (ClearEditText) getActivity().findViewById(R.id.tvEmail);
        layoutEmail = getActivity().findViewById(R.id.layoutEmail);

        layoutZipcode = getActivity().findViewById(R.id.layoutCompanyZipcode);
        tvZipcode = (ClearEditText) getActivity().findViewById(R.id.tvCompanyZipcode);

        layoutFax = getActivity().findViewById(R.id.layoutFax);
        tvFax = (ClearEditText) getActivity().findViewById(R.id.tvFax);

        layoutAddressLine1 = getActivity().findViewById(R.id.layoutCompanyAddressLine1);
        tvAddress1 = (ClearEditText) getActivity().findViewById(R.id.tvCompanyAddressLine1);

        layoutAddressLine2 = getActivity().findViewById(R.id.layoutCompanyAddressLine2);
        tvAddress2 = (ClearEditText) getActivity().findViewById(R.id.tvCompanyAddressLine2);

        layoutAddressCity = getActivity().findViewById(R.id.layoutCompanyAddressCity);
        tvAddressCity = (ClearEditText) getActivity().findViewById(R.id.tvCompanyAddressCity);

        layoutAddressProvince = getActivity().findViewById(R.id.layoutCompanyAddressProvince);
        tvAddressProvince = (ClearEditText) getActivity().findViewById(R.id.tvCompanyAddressProvince);
        layoutCountry = mContentView.findViewById(R.id.layoutCompanyContry);
        tvCountry = (ClearEditText) mContentView.findViewById(R.id.tvCompanyContry);
        ivCountry = (ImageView) mContentView.findViewById(R.id.iv_company_country);
        ivCountry.setOnClickListener(this);
        tvCountry.setOnClickListener(this);

        layoutTesterInfo = mContentView.findViewById(R.id.layout_tester_info);
        tvTesterInfo = (ClearEditText) mContentView.findViewById(R.id.tv_tester_info);
        ivTesterInfo = (ImageView) mContentView.findViewById(R.id.iv_tester_info);
        sv_print_info = (ScrollView) mContentView.findViewById(R.id.sv_print_info);
        edit_panle = (LinearLayout) mContentView.findViewById(R.id.edit_panle);
        ivTesterInfo.setOnClickListener(this);
        tvTesterInfo.setOnClickListener(this);
        // Shows the last tester stored by FactoryInfoPresent. showInputReportDialog refreshes it
        // after the tester dialog closes.
        tvTesterInfo.setText(factoryInfoPresent.getLastTester());

        // On MM3 the fields capitalise their first letter, and phone and fax use NA formatting.
        // The country and tester rows are hidden and fax is shown. NA format on the telephone also
        // skips the phone check in savePrintInfo, since that check tests isNAPhoneFormat.
        if (Tools.isMM3(mContext)) {
            tvGarageName.setFirstLetterCaps(true);

            tvCompanyAddress.setFirstLetterCaps(true);

            tvTelephone.setNAPhoneFormat(true);

            tvEmail.setFirstLetterCaps(true);

            tvZipcode.setFirstLetterCaps(true);

            tvFax.setNAPhoneFormat(true);

            tvAddress1.setFirstLetterCaps(true);

            tvAddress2.setFirstLetterCaps(true);

            tvAddressCity.setFirstLetterCaps(true);

            tvAddressProvince.setFirstLetterCaps(true);

            layoutCountry.setVisibility(View.GONE);
            layoutTesterInfo.setVisibility(View.GONE);

            layoutFax.setVisibility(View.VISIBLE);

            edit_panle.setPadding(0, 24, 0, 0);
        }

        btn_save = (Button) getActivity().findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        image = (ImageView) getActivity().findViewById(R.id.pop_iv01);
        // These two product checks swap in a different placeholder logo before any server image is
        // loaded.
        if (Tools.isArtiminiProject(mContext) || Tools.isPhoenixPro(mContext)) {
            image.setImageDrawable(mContext
                    .getResources().getDrawable(R.drawable.u2_normal_dorritro));
        }
        image.setOnClickListener(this);
        // Chinese-locale mode applies only when the locale is Chinese and the product is not MM3,
        // not matco and not the table report style. Email is relabelled as start hour, zipcode as
        // store type, and an end-time row is shown.
        if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco()
                && !Tools.isReportStyleTable(mContext)) {
            layoutFax.setVisibility(View.GONE);
            layoutAddressLine1.setVisibility(View.GONE);
            layoutAddressLine2.setVisibility(View.GONE);
            layoutAddressCity.setVisibility(View.GONE);
            layoutAddressProvince.setVisibility(View.GONE);
            // The address-line rows are hidden in this mode, so focus jumps from garage name
            // straight to the single company address field.
            tvGarageName.setNextFocusForwardId(R.id.tvCompanyAddress);

            tvZipcode.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvTelephone.setInputType(InputType.TYPE_CLASS_PHONE);

            layoutCountry.setVisibility(View.GONE);
            layoutTesterInfo.setVisibility(View.GONE);
            TextView zipTitle = (TextView) getActivity().findViewById(R.id.zip_title);
            TextView emilTitle = (TextView) getActivity().findViewById(R.id.emil_title);

            getActivity().findViewById(R.id.endtimelayout).setVisibility(View.VISIBLE);
            TextView endTimeTitle = (TextView) getActivity().findViewById(R.id.end_time_title);

            tvEmail.setOnClickListener(this);
            tvZipcode.setOnClickListener(this);

            tvendTime.setOnClickListener(this);
            tvCompanyAddress.setOnClickListener(this);

            // These fields are made non-focusable so no keyboard opens. Their values can then come
            // only from the time, category and address pickers started in onClick.
            tvEmail.setFocusable(false);
            tvZipcode.setFocusable(false);
            tvendTime.setFocusable(false);

            tvCompanyAddress.setFocusable(false);
            tvEmail.setHint("请选择");
            tvendTime.setHint("请选择");

            tvZipcode.setHint("请选择");

            zipTitle.setText("门店类型");
            emilTitle.setText("开始营业时间");
            endTimeTitle.setText("结束营业时间");
        } else {
            // Other modes use the structured address lines and hide the single address row.
            // savePrintInfo checks a row with isShown before requiring it, so hiding this row
            // removes its required check.
            layoutCompanyAddress.setVisibility(View.GONE);
            tvGarageName.setNextFocusForwardId(R.id.tvCompanyAddressLine1);
            if (Tools.isReportStyleTable(mContext)) {
                layoutFax.setVisibility(View.VISIBLE);
            }
        }
        // The serial number keys both this fetch and the save. If it is missing, savePrintInfo
        // stores "" in the record but still passes the raw value to saveFactoryInfo.
        serialNum = preferManager.get("serialNo");
        // Both callbacks dismiss the dialog. Each then returns if the fragment is no longer
        // added, so no views are touched after detach.
        LoadDialog.show(mContext);
        factoryInfoPresent.getFactoryInfo(serialNum, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                LoadDialog.dismiss(mContext);
                if (!isAdded()) return;
                if (bundle != null && bundle.containsKey("shopInfo")) {
                    // The fetched record replaces the working copy. Values the form does not edit,
                    // such as district, therefore stay on it and are passed to the next save.
                    saveShopInfo = (ShopInfo) bundle.getSerializable("shopInfo");
                    setShopInfo(saveShopInfo);
                    reportLogoPath = saveShopInfo.getPhoto_url();
                    // The logo comes from the record's photo URL, loaded by Glide into the logo
                    // view.
                    Glide.with(mContext).load(reportLogoPath).into(image);
                }
            }

            @Override
            public void onFailure(int code) {
                LoadDialog.dismiss(mContext);
                if (!isAdded()) return;
            }
        });
    }

    private void setShopInfo(ShopInfo shopInfo) {
        // Uses the same mode test as initViews, so each value lands in the field that mode
        // displays. Null or empty values become "".
        if (shopInfo == null) return;
        tvGarageName.setText(TextUtils.isEmpty(shopInfo.getCompany_fullname()) ? "" : shopInfo.getCompany_fullname());
        tvTelephone.setText(TextUtils.isEmpty(shopInfo.getTelephone()) ? "" : shopInfo.getTelephone());
        tvCountry.setText(TextUtils.isEmpty(shopInfo.getCountry()) ? "" : shopInfo.getCountry());
        tvFax.setText(TextUtils.isEmpty(shopInfo.getFax()) ? "" : shopInfo.getFax());
        if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco()
                && !Tools.isReportStyleTable(mContext)) {
            if (!StringUtils.isEmpty(shopInfo.getCompany_address())) {
                // Runs only when company_address is set. The parts are joined with no separator,
                // so "A", "B", "C", "D" gives "ABCD", the same form result 1000 builds in
                // onActivityResult.
                StringBuilder companyAddressStringBuffer = new StringBuilder();
                companyAddressStringBuffer.append(StringUtils.isEmpty(shopInfo.getProvince()) ? "" : shopInfo.getProvince());
                companyAddressStringBuffer.append(StringUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
                companyAddressStringBuffer.append(StringUtils.isEmpty(shopInfo.getDistrict()) ? "" : shopInfo.getDistrict());
                companyAddressStringBuffer.append(TextUtils.isEmpty(shopInfo.getCompany_address()) ? "" : shopInfo.getCompany_address());
                tvCompanyAddress.setText(companyAddressStringBuffer.toString());
            }

            if (!StringUtils.isEmpty(shopInfo.getStore_type())) {
                // The stored store type must parse as an integer to be turned into a label. The
                // raw code goes into the tag, so savePrintInfo saves the code rather than the
                // label.
                tvZipcode.setText(SeleteCarterDiag.getCatergry(Integer.valueOf(shopInfo.getStore_type())));
                tvZipcode.setTag(shopInfo.getStore_type());
            }
            if (!StringUtils.isEmpty(shopInfo.getStart_business_hours())) {
                tvEmail.setText(shopInfo.getStart_business_hours());
            }
            if (!StringUtils.isEmpty(shopInfo.getEnd_business_hours())) {
                tvendTime.setText(shopInfo.getEnd_business_hours());
            }
        } else {
            // Non-Chinese mode fills the structured address, email and zipcode. Fax is written
            // again with the same value as above.
            tvAddress1.setText(TextUtils.isEmpty(shopInfo.getAddressline1()) ? "" : shopInfo.getAddressline1());
            tvAddress2.setText(TextUtils.isEmpty(shopInfo.getAddressline2()) ? "" : shopInfo.getAddressline2());
            tvAddressCity.setText(TextUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
            tvAddressProvince.setText(TextUtils.isEmpty(shopInfo.getAddressProvince()) ? "" : shopInfo.getAddressProvince());
            tvEmail.setText(TextUtils.isEmpty(shopInfo.getEmail()) ? "" : shopInfo.getEmail());
            tvZipcode.setText(TextUtils.isEmpty(shopInfo.getZipcode()) ? "" : shopInfo.getZipcode());
            tvFax.setText(TextUtils.isEmpty(shopInfo.getFax()) ? "" : shopInfo.getFax());
        }
    }

    /**
     * 弹出选择框
     */
    private void showPopupWindow() {
        // Centres the popup under the logo with xOff = (logo width − popup width) / 2. For
        // example, 300 and 540 give −120, so the popup extends 120 px left of the logo. It does
        // nothing while the popup is null.
        int popupWidth = image.getMeasuredWidth();
        if (mPopupWindow != null) {
            int xPopupWindow = mPopupWindow.getWidth();
            int xOff = (popupWidth - xPopupWindow) / 2;
            mPopupWindow.showAsDropDown(image, xOff, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Quick repeat taps on save are ignored.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                // Closes the keyboard before validation, so its toasts are not hidden behind it.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                savePrintInfo();
                break;
            case R.id.pop_iv01:
                // With a camera, getPopupWindowInstance toggles the popup. The first tap builds it
                // and showPopupWindow displays it; a tap while it is showing dismisses and nulls
                // it, so nothing is shown. Without a camera, the gallery opens directly.
                if (ComponentUtil.hasCamera()) {
                    getPopupWindowInstance();
                    showPopupWindow();
                    CommonUtils.hideKeyboard(getActivity());
                } else {
                    selectPhotoInstance.selectPhoto();
                    closePopupWindow();
                }
                break;
            case R.id.pop_btnLocalImage:
                selectPhotoInstance.selectPhoto();
                closePopupWindow();
                break;
            case R.id.pop_btnCamera:
                // The camera writes to the temp file. Its result arrives as request 1, which clips
                // that file into logoFileName.
                selectPhotoInstance.getCameraPhoto(logoFileNametmp);
                closePopupWindow();
                break;
            case R.id.pop_btnCancel:
                closePopupWindow();
                break;
            case R.id.tvEmail:
                // 9:00 and 22:00 are only defaults; showTime uses the field's current time when it
                // can parse one.
                showTime(tvEmail, 9, 0);
                break;
            case R.id.tvend_time:
                showTime(tvendTime, 22, 0);
                break;
            case R.id.tvCompanyZipcode:
                showCartergry();
                break;
            case R.id.tvCompanyAddress:
                // Repeat taps within 2000 ms are ignored. When tipGpsOpen returns true, the
                // address picker is not started.
                if (com.renvenix.x431pro.utils.Tools.isFastClick(2000L)) {
                    return;
                }
                if (com.renvenix.x431pro.utils.Tools.tipGpsOpen(mContext)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SeleteAddressActivity.class);
                // Started from the activity, so the result reaches the activity first and comes
                // here through the parent's call to onFragmentResult with request code 1000.
                getActivity().startActivityForResult(intent, 1000);
                break;
            case R.id.tvCompanyContry:
            case R.id.iv_company_country:
                intent = new Intent();
                intent.setClass(mContext, CountrySelectActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_COUNTRYINFO_CODE);
                break;
            // The tester text field has no break, so it falls through to the same dialog as the
            // tester icon.
            case R.id.tv_tester_info:
                //测试人员信息
            case R.id.iv_tester_info:
                InputTesterInfoDialog dialog = new InputTesterInfoDialog(mContext, 0);
                dialog.setFirstLetterCaps(true);
                // The dialog reports back through InputSelectReportFormat. showInputReportDialog
                // then reloads the tester text.
                dialog.setInputSelectReportFormat(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void showCartergry() {
        // The chosen label is shown as text and its numeric value is kept as a String tag.
        // savePrintInfo saves the tag as the store type.
        SeleteCarterDiag carterDiag = new SeleteCarterDiag(getActivity(),
                new SeleteCarterDiag.OnItemClickListener() {

                    @Override
                    public void onItemClick(String content, int value) {
                        tvZipcode.setText(content);
                        tvZipcode.setTag(String.valueOf(value));
                    }
                });
        carterDiag.setTitle(getString(R.string.repair_category));
        carterDiag.show();
    }

    public void showTime(final TextView textView, int defHour, int defMinute) {
        // Pre-selects the field's current time by splitting on ':'. For example, "08:30" gives
        // hour 8 and minute 30. Text without a colon keeps the defaults passed in.
        if (!StringUtils.isEmpty(textView.getText().toString())) {

            String[] s = textView.getText().toString().split(":");
            if (s.length > 1) {
                defHour = Integer.valueOf(s[0]);
                defMinute = Integer.valueOf(s[1]);
            }

        }

        // 24-hour picker. Single digits are zero-padded, so hour 7 and minute 5 become "07:05",
        // the form the split above reads back.
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
                String min = minute < 10 ? "0" + minute : minute + "";
                textView.setText(hour + ":" + min);
            }
        }, defHour, defMinute, true).show();
    }

    /**
     * 功能：保存打印信息
     */
    private void savePrintInfo() {
        // Checks run in order and the first failure shows a toast and returns, so nothing is saved
        // unless every check passes. Rows hidden in the current mode are skipped through isShown.
        companyNameText = tvGarageName.getText().toString();
        if (StringUtils.isEmpty(companyNameText)) {
            NToast.shortToast(
                    mContext,
                    mContext.getString(R.string.print_garage_name_txt)
                            + mContext.getString(R.string.content_can_not_null));
            return;
        }

        companyAddressText = tvCompanyAddress.getText().toString();
        if (layoutCompanyAddress.isShown() && StringUtils.isEmpty(companyAddressText)) {
            NToast.shortToast(mContext,
                    mContext.getString(R.string.print_company_address_txt)
                            + mContext.getString(R.string.content_can_not_null));
            return;
        }

        addressLine1 = tvAddress1.getText().toString();
        addressLine2 = tvAddress2.getText().toString();
        // An error is raised only when both address-line rows are visible and both lines are
        // empty; one filled line is enough.
        if (layoutAddressLine1.isShown() && layoutAddressLine2.isShown() &&
                StringUtils.isEmpty(addressLine1) && StringUtils.isEmpty(addressLine2)) {
            NToast.shortToast(mContext, mContext.getString(R.string.address_line_error_tips));
            return;
        }

        addressProvince = tvAddressProvince.getText().toString();
        if (layoutAddressProvince.isShown() && StringUtils.isEmpty(addressProvince)) {
            NToast.shortToast(mContext, mContext.getString(R.string.address_province_tips));
            return;
        }

        addressCity = tvAddressCity.getText().toString();
        if (layoutAddressCity.isShown() && StringUtils.isEmpty(addressCity)) {
            NToast.shortToast(mContext, mContext.getString(R.string.address_city_error_tips));
            return;
        }
        companyZipcodeText = tvZipcode.getText().toString();
        companyPhoneNumberText = tvTelephone.getText().toString();
        // The phone is required and format-checked only in Chinese locale without NA format.
        // Otherwise any text, including empty, is accepted.
        if (Tools.isChineseLocal() && !tvTelephone.isNAPhoneFormat()) {
            if (StringUtils.isEmpty(companyPhoneNumberText)) {
                NToast.shortToast(mContext, R.string.factoryphone_null);
                return;
            } else if (!StringUtils.isPhone(companyPhoneNumberText)) {
                NToast.shortToast(mContext, R.string.phone_number_error);
                return;
            }
        }
        companyEmailText = tvEmail.getText().toString();
        companyFaxText = tvFax.getText().toString();
        // The fetch can store a null record if the bundle held null under "shopInfo", so a fresh
        // one is created here.
        if (saveShopInfo == null) {
            saveShopInfo = new ShopInfo();
        }
        saveShopInfo.setSerial_number(StringUtils.isEmpty(serialNum) ? "" : serialNum);
        saveShopInfo.setCompany_fullname(companyNameText);
        saveShopInfo.setTelephone(companyPhoneNumberText);
        saveShopInfo.setCountry(tvCountry.getText().toString());

        // Chinese mode saves the store-type code from the tag ("" if no category was picked) and
        // the start and end hours, without checking zipcode or email. The other mode requires
        // zipcode and a well-formed email, then saves the structured address.
        if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco()
                && !Tools.isReportStyleTable(mContext)) {
            saveShopInfo.setStore_type(tvZipcode.getTag() == null ? "" : (String) tvZipcode.getTag());
            saveShopInfo.setStart_business_hours(companyEmailText);
            saveShopInfo.setEnd_business_hours(tvendTime.getText().toString());
        } else {
            if (StringUtils.isEmpty(companyZipcodeText)) {
                NToast.shortToast(mContext, mContext.getString(R.string.register_hint_zipcode)
                        + mContext.getString(R.string.content_can_not_null));
                return;
            }
            if (StringUtils.isEmpty(companyEmailText)) {
                NToast.shortToast(mContext, mContext.getString(R.string.register_hint_email)
                        + mContext.getString(R.string.content_can_not_null));
                return;
            } else if (!StringUtils.isEmail(companyEmailText)) {
                NToast.shortToast(mContext, R.string.register_email_format);
                return;
            }
            saveShopInfo.setEmail(companyEmailText);
            saveShopInfo.setZipcode(companyZipcodeText);
            saveShopInfo.setFax(companyFaxText);
            saveShopInfo.setAddressline1(addressLine1);
            saveShopInfo.setAddressline2(addressLine2);
            saveShopInfo.setCity(addressCity);
            saveShopInfo.setAddressProvince(addressProvince);
        }

        // saveFactoryInfo takes no callback here, so the success toast is shown straight after the
        // call.
        factoryInfoPresent.saveFactoryInfo(serialNum, saveShopInfo);
        NToast.longToast(mContext, R.string.print_save_info_success_txt);
        if (isChangPhoto) {
            FileUtils.isFileExits(logoFileName);
        }
    }

    /**
     * 功能：关闭弹出框
     */
    private void closePopupWindow() {
        // Nulls the popup after dismissing, so getPopupWindowInstance builds a new one next time.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 功能：获取弹出框实例
     */
    private void getPopupWindowInstance() {
        // A popup that is showing is dismissed and nulled. One that exists but is hidden is shown.
        // A null popup is built here and shown by the caller.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
                return;
            } else {
                showPopupWindow();
            }
        } else {
            initPopuptWindow();
        }
    }

    /**
     * 功能：初始化弹出框
     */
    private void initPopuptWindow() {
        // 获取屏幕和PopupWindow的width和height
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Portrait uses half the width and a quarter of the height, so 1080×1920 gives 540×480.
        // Landscape uses a third of each, so 1920×1080 gives 640×360.
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View popupWindow = layoutInflater.inflate(R.layout.layout_report_logo_popup_dialog, null);
        Button btnCamera = (Button) popupWindow.findViewById(R.id.pop_btnCamera);
        Button btnLocalImage = (Button) popupWindow.findViewById(R.id.pop_btnLocalImage);
        Button btnCancel = (Button) popupWindow.findViewById(R.id.pop_btnCancel);
        btnCamera.setOnClickListener(this);
        btnLocalImage.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if (screenHeight > screenWidth)
            mPopupWindow = new PopupWindow(popupWindow, screenWidth / 2, screenHeight / 4);
        else
            mPopupWindow = new PopupWindow(popupWindow, screenWidth / 3, screenHeight / 3);
        // Focus, outside touch and a background drawable are set together, so a tap outside the
        // popup dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A showing popup is rebuilt at the new screen size and shown again. A hidden popup is
        // left alone.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            initPopuptWindow();
            if (mPopupWindow != null) {
                showPopupWindow();
            }
        }
        // Portrait restores the title. In landscape with the content visible, item 17 in
        // MutiItemController is selected, as in onResume.
        if (!MyTools.isLandSpace (mContext)) {
            setTitle(R.string.setting_printinfo_txt);
        } else {
            if (mContentView != null && mContentView.getVisibility() == View.VISIBLE) {
                MutiItemController.getInstance().selectItem(17);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Any exception from the activity checks is swallowed. The result listener is cleared
            // below in either case, so the parent stops relaying results to this view.
            if (infaceFragmentParent != null && !getActivity().isFinishing()) {
                infaceFragmentParent.removeListener(keyCode);
                closePopupWindow();
            }
        } catch (Exception e) {

        }
        if (infaceFragmentParent != null) {
            infaceFragmentParent.setOnFragmentResultListenter(null);
        }
    }

    @Override
    public void onPause() {
        // Restores the soft input mode saved in onResume, which must have run first to set
        // mWindow.
        closePopupWindow();
        super.onPause();
        mWindow.setSoftInputMode(mLastSoftInputMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainActivity == null) {
            mWindow = getActivity().getWindow();
        } else {
            mWindow = mainActivity.getWindow();
        }
        // Saves the window's current mode before forcing ADJUST_RESIZE, so fields stay above the
        // keyboard while editing. onPause puts the saved mode back.
        mLastSoftInputMode = mWindow.getAttributes().softInputMode;
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (MyTools.isLandSpace (mContext)) {
            if (mContentView != null && mContentView.getVisibility() == View.VISIBLE) {
                MutiItemController.getInstance().selectItem(17);
            }
        }
    }

    /**
     * 该方法对应activity的onActivityResult
     *
     * @param requestCode 跳转页面的标记
     * @param resultCode  跳转页面的返回标记
     * @param data        返回数据的intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Also reached through onFragmentResult when the parent relays a result. Only RESULT_OK is
        // handled; any other result deletes the temp camera file, whatever the request code.
        isRunActivity = true;
        Activity activiy = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result: clips the temp file into logoFileName, but only when the SD card
                // check passes.
                case 1: // 选择相机
                    if (Tools.checkSDCard()) {
                        selectPhotoInstance.startClipImage(logoFileNametmp, logoFileName, false);
                    }
                    break;
                case 2: // 选择图库的图片
                    // Gallery result: resolves the picked Uri to a file path and clips that into
                    // logoFileName.
                    path = SelectPhotoUtils.getPath(getActivity(), data.getData());
                    selectPhotoInstance.startClipImage(path, logoFileName, false);
                    break;
                case 3: // 裁剪返回
                    if (data != null) {
                        Bundle resultBundle = data.getExtras();
                        if (resultBundle != null) {
                            // The old bitmap is recycled before the new one is assigned and shown.
                            // This is the only reference released here.
                            if (bmp != null) {
                                bmp.recycle();
                            }
                            bmp = (Bitmap) resultBundle.getParcelable("data");
                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                            image.setImageBitmap(bmp);
                            image.setVisibility(View.VISIBLE);
                            reportLogoPath = logoFileName;
                            // A clip result stores the logo path in preferences. A compress result
                            // (case 4) instead sets it on the record as the shop photo.
                            preferManager.put("report_logo_path", reportLogoPath);
                            isChangPhoto = true;
                        }
                    }
                    break;
                case 4: // 压缩回来
                    // 保存压缩后的图片
                    if (bmp != null) {
                        bmp.recycle();
                    }
                    // Compress result: decodes the file already written at logoFileName rather
                    // than reading extras.
                    bmp = BitmapFactory.decodeFile(logoFileName);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    image.setImageBitmap(bmp);
                    image.setVisibility(View.VISIBLE);
                    reportLogoPath = logoFileName;
                    if (saveShopInfo != null) {
                        saveShopInfo.setShopPhoto(reportLogoPath);
                    }
                    isChangPhoto = true;
                    break;
                case REQUEST_COUNTRYINFO_CODE:
                    // The country picker returns its text under "display". An empty value leaves
                    // the field and record unchanged.
                    String country = data.getExtras().getString("display");
                    if (!TextUtils.isEmpty(country)) {
                        tvCountry.setText(country);
                        if (saveShopInfo != null) {
                            saveShopInfo.setCountry(country);
                        }
                    }
                    break;
                case 1000:
                    ShopInfo shopinfo = (ShopInfo) data.getSerializableExtra("data");
                    if (shopinfo != null) {
                        // Shown as one joined string, as in setShopInfo, while the four parts are
                        // kept separately on the record for saving.
                        tvCompanyAddress.setText(shopinfo.getProvince() + shopinfo.getCity() + shopinfo.getDistrict() + shopinfo.getCompany_address());
                        saveShopInfo.setProvince(shopinfo.getProvince());
                        saveShopInfo.setCity(shopinfo.getCity());
                        saveShopInfo.setDistrict(shopinfo.getDistrict());
                        saveShopInfo.setCompany_address(shopinfo.getCompany_address());

                    }
                    break;
                case 5:
                    if (data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        NLog.i("PhotoScan", "bundle:" + extras.toString());
                        String resultType = extras.getString("resulType");
                        path = extras.getString("resultPath");
                        NLog.i("PhotoScan", "resulType:" + resultType + " resultPath:" + path);
                        // Scan result: type "0" is a photo and is clipped like a gallery pick.
                        // Type "1" is a video and is refused with a toast. Other types are
                        // ignored.
                        if ("0".equals(resultType)) {
                            selectPhotoInstance.startClipImage(path, logoFileName, false);
                        } else if ("1".equals(resultType)) {
                            NToast.shortToast(mContext, "很抱歉，暂时不支持视频，请重新拍照");
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // 对失败的情况进行处理
            FileUtils.deleteFile(logoFileNametmp);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Relay from the parent activity for results started with
        // getActivity().startActivityForResult.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        // Only the first back press (repeat count 0) closes the popup. It returns false so the
        // back event is still handled as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closePopupWindow();
        }
        return false;
    }

    @Override
    public long getKeyCode() {
        return keyCode;
    }

    @Override
    public void onDestroy() {
        // Frees the logo bitmap, then unregisters the receiver that onCreate registered on the
        // activity.
        if (bmp != null) {
            bmp.recycle();
        }
        bmp = null;
        super.onDestroy();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equalsIgnoreCase("login");
        }
    };


    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("login");
        getActivity().registerReceiver(mReceiver, filter);
    }
    @Override
    public void setReportFileName(String str) {

    }

    @Override
    public void showInputReportDialog(int style) {
        // The field is null-checked because this can run before initViews has bound the views.
        super.showInputReportDialog(style);
        if(tvTesterInfo != null){
            tvTesterInfo.setText(factoryInfoPresent.getLastTester());
        }

    }

}
