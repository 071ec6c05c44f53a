/*
 * Collects the shop details printed on diagnostic reports, loads them from the server for this
 * device's serial number, validates the edited values on confirm and hands them back for saving.
 * It then asks the report-format listener to open the next input dialog. One locale and product
 * test picks between two field layouts. In the first, the address comes from an address-picker
 * activity and "location" events, and the zipcode, email and fax fields become store type and
 * business-hours pickers. In the second, the address is typed into separate lines. The logo can be
 * replaced from the camera or gallery through a popup, and the results come back through
 * onActivityResult. That method must be forwarded by the host, and setInputSelectReportFormat must
 * be called before any button or logo tap.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventFilter;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.EventManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.setting.SeleteAddressActivity;
import com.renvenix.x431pro.activity.setting.logic.FactoryInfoPresent;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.PrintInfoProperties;
import com.renvenix.x431pro.utils.SelectPhotoUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.image.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Report testing institutions settings dialog box
 */
public class InputTestInstitutionsDialog extends InputReportDialog {
    /**
     * Inflated once in the constructor; both fetch callbacks check it for null before touching any
     * view.
     */
    private View mContentView = null;
    
    /**
     * These hold the raw text last read by saveIntitutionsInfo; in the first layout strZipcode
     * holds the store-type label, and strCompanyEmail and strFax hold the start and end business
     * hours.
     */
    private String strCompanyName = "";       // Garage Name
    private String strCompanyAddress = "";    // Company Address
    private String strCompanyPhone = "";      // Company Phone Number
    private String strCompanyEmail = "";      // Company Email
    private String strZipcode = "";           // Zipcode
    private String strFax = "";               // Company Fax
    private String strLogoPath = "";          // logo

    /**
     * Only validated and saved in the second layout, where the separate address line fields stay
     * visible.
     */
    private String addressLine1; // Address 1
    private String addressLine2; // Address 2
    private String addressCity; // City
    private String addressProvince; // Province
    private LinearLayout llCompanyFax;
    private EditText editShopName, editAddress, editZipcode, editEmail, editPhone, editFax;
    private EditText editAddressLine1, editAddressLine2, editCity, editProvince;
    private ReportInputDialogManager.InputSelectReportFormat reportFormat = null;
    private PreferencesManager preferManager;
    private String serialNum;
    /**
     * Replaced by the fetched ShopInfo in onSuccess; location events and saveIntitutionsInfo write
     * into whatever object it holds at that moment, so fetched fields this dialog does not edit
     * are sent back unchanged on save.
     */
    private ShopInfo saveShopInfo = new ShopInfo();
    private FactoryInfoPresent factoryInfoPresent;

    private TimePickerDialog pickerDialog;
    /**
     * Photo selection tool class
     */
    private SelectPhotoUtils selectPhotoInstance;
    /**
     * Static, so every instance shares these two names; each constructor resets them through
     * createPath.
     */
    private static String logoFileName;
    private static String logoFileNametmp;
    private ImageView ivShopPicture;
    /**
     * Set by the gallery, album and crop results in onActivityResult and read when saving.
     */
    private boolean isChangPhoto;
    /**
     * Source file of the last gallery or album pick, passed to the crop step as its input.
     */
    private String path;
    // Built before the constructor assigns mContext
    private String aliyunPath = "shop/"
            + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Long.valueOf(System.currentTimeMillis())) + "/"
            + PreferencesManager.getInstance(this.mContext).get("user_id") + "/shopphoto.png";
    RequestParams params;

    private String photoUrl;
    private PrintInfoProperties properties;
    /**
     * Assigned at the start of the constructor and used for toasts, resources, Glide and the child
     * dialogs.
     */
    private Context mContext;

    /**
     * Sets up the view and buttons (alpha confirms, beta skips), picks the layout, starts the
     * server fetch behind a loading dialog and registers the location listener; nothing here
     * depends on setInputSelectReportFormat.
     */
    public InputTestInstitutionsDialog(Context context, int reportType) {
        super(context, reportType);
        mContext = context;
        setTitle(R.string.report_test_institutions);
        preferManager = PreferencesManager.getInstance(context);
        properties = PrintInfoProperties.getInstance();
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_input_institutions_info, null);
        getBtnAlpha().setVisibility(View.VISIBLE);
        getBtnBeta().setVisibility(View.VISIBLE);
        getBtnBeta().setText(R.string.skip);
        getBtnAlpha().setText(R.string.common_confirm);
        setButtonBackground(2);

        llCompanyFax = (LinearLayout) mContentView.findViewById(R.id.ll_company_fax);
        editShopName = (EditText) mContentView.findViewById(R.id.edit_company_name);
        editAddress = (EditText) mContentView.findViewById(R.id.edit_company_address);
        editZipcode = (EditText) mContentView.findViewById(R.id.edit_company_zipcode);
        editEmail = (EditText) mContentView.findViewById(R.id.edit_company_emial);
        // Only warns with a toast when focus leaves a bad address; it does not block input. In the
        // first layout the field is made non-focusable, so this check effectively runs only in the
        // second layout.
        editEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtils.isEmail(editEmail.getText().toString())) {
                        NToast.shortToast(mContext, R.string.register_email_format);
                    }
                }
            }
        });
        editPhone = (EditText) mContentView.findViewById(R.id.edit_company_phone);
        editFax = (EditText) mContentView.findViewById(R.id.edit_company_fax);

        editAddressLine1 = (EditText) mContentView.findViewById(R.id.edit_company_address_line1);
        editAddressLine2 = (EditText) mContentView.findViewById(R.id.edit_company_address_line2);
        editCity = (EditText) mContentView.findViewById(R.id.edit_company_address_city);
        editProvince = (EditText) mContentView.findViewById(R.id.edit_company_address_province);
        // The same four-part test appears again in saveIntitutionsInfo and setShopInfo; all three
        // must agree or fields would be shown, filled and saved under different meanings.
        if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco() && !Tools.isReportStyleTable(mContext))// 如果是中文且非MM3协议，不显示
        {
            llCompanyFax.setVisibility(View.VISIBLE);
            editFax.setVisibility(View.VISIBLE);
            editFax.setVisibility(View.VISIBLE);
            editAddressLine1.setVisibility(View.GONE);
            editAddressLine2.setVisibility(View.GONE);
            editCity.setVisibility(View.GONE);
            editProvince.setVisibility(View.GONE);

            // Non-focusable fields send a tap to onClick instead of opening the keyboard, where
            // each one opens its own picker.
            editAddress.setFocusable(false);
            editAddress.setOnClickListener(this);
            editZipcode.setFocusable(false);
            editZipcode.setOnClickListener(this);
            // The zipcode, email and fax fields are reused here as store type, business start time
            // and business end time, which is why only their hints change.
            editZipcode.setHint(R.string.shop_type);
            editEmail.setFocusable(false);
            editEmail.setOnClickListener(this);
            editEmail.setHint(R.string.shop_business_start);
            editFax.setFocusable(false);
            editFax.setOnClickListener(this);
            editFax.setHint(R.string.shop_business_end);
        } else {
            // The single address field is hidden, so the isShown check in saveIntitutionsInfo
            // skips it. Fax appears only for table-style reports, where the email field's IME
            // action moves the cursor on to it.
            editAddress.setVisibility(View.GONE);
            if (Tools.isReportStyleTable(mContext)) {
                llCompanyFax.setVisibility(View.VISIBLE);
                editFax.setVisibility(View.VISIBLE);
                editEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }

        ivShopPicture = (ImageView) mContentView.findViewById(R.id.iv_shop_picture);
        // Custom builds show a different default logo until the fetched photo loads.
        if (Tools.isArtiminiProject(mContext)
                || Tools.isPhoenixPro(mContext)) {// 定制版
            ivShopPicture.setImageDrawable(mContext.getResources().getDrawable(R.drawable.u2_normal_dorritro));
        }
        ivShopPicture.setOnClickListener(this);
        // The same serial number identifies the shop record both when loading here and when saving
        // in saveIntitutionsInfo.
        serialNum = preferManager.get("serialNo");
        factoryInfoPresent = new FactoryInfoPresent(mContext);
        // Stays up until either callback dismisses it.
        LoadDialog.show(mContext);
        factoryInfoPresent.getFactoryInfo(serialNum, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle data) {
                if (mContentView == null){
                    return;
                }
                LoadDialog.dismiss(mContext);
                // The bundle key is "shopInfo". If it is missing, saveShopInfo becomes null,
                // setShopInfo returns without filling anything and photo_url falls back to "".
                saveShopInfo = (ShopInfo) data.getSerializable("shopInfo");
                setShopInfo(saveShopInfo);
                String photo_url = saveShopInfo == null ? "" : saveShopInfo.getPhoto_url();
                if (!StringUtils.isEmpty(photo_url)) {
                    // photo_url is loaded as given: a web address or a local path.
                    Glide.with(mContext)
                            .load(photo_url)
                            .placeholder(R.drawable.ic_tk_logo_unknow).into(ivShopPicture);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (mContentView == null){
                    return;
                }
                LoadDialog.dismiss(mContext);
            }
        });
        // Must run before any photo action, because the camera, crop and result steps all read the
        // two static file names.
        createPath();
        // Each ShopInfo posted under the "location" filter rewrites the address text as province,
        // city, district and street joined with no separator; for example the parts "A", "B", "C"
        // and "12 Road" show as "ABC12 Road". The same four parts are copied into saveShopInfo so
        // the save sends them.
        EventFilter filter = new EventFilter("location", 1000);
        EventManager.getInstance().addEventListener(filter, new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                ShopInfo res = (ShopInfo) event.getResult();
                editAddress.setText(res.getProvince() + res.getCity() + res.getDistrict() + res.getCompany_address());
                saveShopInfo.setProvince(res.getProvince());
                saveShopInfo.setCity(res.getCity());
                saveShopInfo.setDistrict(res.getDistrict());
                saveShopInfo.setCompany_address(res.getCompany_address());
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Re-applies the dialog size every time the dialog becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setDialogSize();
    }

    /**
     * The temp name receives the raw camera capture; the final name receives the cropped image
     * that is displayed and saved.
     */
    private void createPath() {
        logoFileName =  ImageUtils.getImageLogoName();
        logoFileNametmp = ImageUtils.getImageLogoTempName();
    }

    /**
     * Set the interface jump listener selected by report type
     * @param fromfrag
     */
    public void setInputSelectReportFormat(ReportInputDialogManager.InputSelectReportFormat fromfrag){
        // The photo helper is built here from the owner activity, so the logo actions, and both
        // buttons through reportFormat, need this call first.
        reportFormat = fromfrag;
        selectPhotoInstance = new SelectPhotoUtils(mContext, getOwnerActivity());
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    // Button click event
    @Override
    public void onClick(View v) {
        // Confirm (button1) moves on only after the save succeeds; skip (button2) moves on without
        // saving. Both close the logo popup, dismiss this dialog and then open the next dialog
        // with argument 1.
        int viewId = v.getId();
        if (viewId == R.id.button1){
            //Save garage information
            boolean isSave = saveIntitutionsInfo();
            if (!isSave) {
                return;
            }
            closePopupWindow();
            isNeedSendADASMessage = false;
            this.dismiss();
            reportFormat.showInputReportDialog(1);
        }else if (viewId == R.id.button2){
            closePopupWindow();
            isNeedSendADASMessage = false;
            this.dismiss();
            reportFormat.showInputReportDialog(1);
        }else if (viewId == R.id.iv_shop_picture){
            // With a camera the popup offers camera, gallery or cancel; without one the gallery
            // opens directly.
            if (ComponentUtil.hasCamera()) {
                getPopupWindowInstance();
                showPopupWindow();
            } else {
                selectPhotoInstance.selectPhoto();
                closePopupWindow();
            }

        }else if (viewId == R.id.pop_btnLocalImage){
            selectPhotoInstance.selectPhoto();
            closePopupWindow();

        }else if (viewId == R.id.pop_btnCamera){
            selectPhotoInstance.getCameraPhoto(logoFileNametmp);
            closePopupWindow();

        } else if (viewId == R.id.pop_btnCancel){
            closePopupWindow();

        } else if (viewId == R.id.edit_company_address){
            // A tap is dropped when Tools.isFastClick(2000) returns true, which prevents repeated
            // taps from opening several address pickers.
            if(Tools.isFastClick(2000)){
                return;
            }
            Intent inent = new Intent(mContext, SeleteAddressActivity.class);
            getContext().startActivity(inent);
        } else if (viewId == R.id.edit_company_zipcode){
            showCartergry();
        } else if (viewId == R.id.edit_company_fax){
            // An empty field opens the picker at 22:00 for the end time; a stored "HH:mm" value
            // overrides this in showTime.
            showTime(editFax, 22, 0);
        } else if (viewId == R.id.edit_company_emial){
            // An empty field opens the picker at 9:00 for the start time.
            showTime(editEmail, 9, 0);
        }
    }

    /**
     * garage type method
     */
    private SeleteCarterDiag seleteCarterDiag;
    /**
     * The label is shown to the user, while the tag keeps the chosen index as a string;
     * saveIntitutionsInfo saves the tag as the store type.
     */
    private void showCartergry() {
        seleteCarterDiag = new SeleteCarterDiag(getContext(), new SeleteCarterDiag.OnItemClickListener() {

            @Override
            public void onItemClick(String string, int which) {
                editZipcode.setText(string);
                editZipcode.setTag(String.valueOf(which));
            }
        });
        seleteCarterDiag.setTitle("选择类别");
        seleteCarterDiag.show();
    }

    /**
     * time methods
     *
     * @param textView
     * @param hour
     * @param minu
     */
    public void showTime(final TextView textView, int hour, int minu) {
        // Text such as "08:30" splits into hour 8 and minute 30 to preset the picker; text without
        // a colon keeps the default time passed in.
        String[] string;
        if (!StringUtils.isEmpty(textView.getText().toString())) {
            string = textView.getText().toString().split(":");
            if (string.length > 1) {
                hour = Integer.valueOf(string[0]);
                minu = Integer.valueOf(string[1]);
            }
        }

        // Opens in 24-hour mode. The listener zero-pads both parts, so hour 9 and minute 5 become
        // "09:05", the same format this method parses back.
        pickerDialog = new TimePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT,
                new TimePickerDialog.OnTimeSetListener() {
                    // 点击时间timeSet保存时间
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String hourString;
                        String minuString;
                        if (hourOfDay < 10) {
                            hourString = "0" + hourOfDay;
                        } else {
                            hourString = hourOfDay + "";
                        }
                        if (minute < 10) {
                            minuString = "0" + minute;
                        } else {
                            minuString = minute + "";
                        }
                        textView.setText(hourString + ":" + minuString);
                    }
                }, hour, minu, true);
        pickerDialog.show();
    }

    /**
     * Save garage information
     */
    private boolean saveIntitutionsInfo() {
        // Reads every field and checks them in a fixed order, stopping at the first failure with a
        // toast. It returns true once saveShopInfo has been passed to the presenter, without
        // waiting for the server's answer.
        strCompanyName = editShopName.getText().toString();
        strCompanyAddress = editAddress.getText().toString();
        strCompanyPhone = editPhone.getText().toString();
        strCompanyEmail = editEmail.getText().toString();
        strZipcode = editZipcode.getText().toString();
        strFax = editFax.getText().toString();

        addressLine1 = editAddressLine1.getText().toString();
        addressLine2 = editAddressLine2.getText().toString();
        addressCity = editCity.getText().toString();
        addressProvince = editProvince.getText().toString();

        if (StringUtils.isEmpty(strCompanyName)) {
            NToast.shortToast(mContext, mContext.getString(R.string.print_garage_name_txt) + mContext.getString(R.string.content_can_not_null));
            editShopName.requestFocus();
            return false;
        }
        // isShown also accounts for hidden parent views, so the hidden address field in the second
        // layout skips this check.
        if (editAddress.isShown() && StringUtils.isEmpty(strCompanyAddress)) {
            NToast.shortToast(mContext, mContext.getString(R.string.print_company_address_txt)
                    + mContext.getString(R.string.content_can_not_null));
            return false;
        }
        // Only one of the two address lines needs text.
        if (editAddressLine1.isShown() && editAddressLine2.isShown()) {
            if (StringUtils.isEmpty(addressLine1) && StringUtils.isEmpty(addressLine2)) {
                NToast.shortToast(mContext, mContext.getString(R.string.address_line_error_tips));
                return false;
            }
        }
        if (editCity.getVisibility() == View.VISIBLE && StringUtils.isEmpty(addressCity)) {
            NToast.shortToast(mContext, mContext.getString(R.string.address_city_error_tips));
            return false;
        }
        if (editProvince.isShown() && StringUtils.isEmpty(addressProvince)) {
            NToast.shortToast(mContext, mContext.getString(R.string.address_province_tips));
            return false;
        }
        // The phone number is required and must pass StringUtils.isPhone in both layouts.
        if (StringUtils.isEmpty(strCompanyPhone)) {
            NToast.shortToast(mContext, R.string.factoryphone_null);
            return false;
        }
        if (!StringUtils.isPhone(strCompanyPhone)) {
            NToast.shortToast(mContext, R.string.mine_bind_phone_error);
            return false;
        }
        saveShopInfo.setSerial_number(serialNum);
        saveShopInfo.setCompany_fullname(strCompanyName);
        saveShopInfo.setTelephone(strCompanyPhone);
        // The store type comes from the tag and is "" if no category was ever picked; the hours
        // are stored as typed. The address parts are already in saveShopInfo from the fetch or the
        // latest location event.
        if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco() && !Tools.isReportStyleTable(mContext)) {
            saveShopInfo.setStore_type(editZipcode.getTag() == null ? "" : (String) editZipcode.getTag());
            saveShopInfo.setStart_business_hours(strCompanyEmail);
            saveShopInfo.setEnd_business_hours(strFax);

        } else {
            // In this layout zipcode and a valid email are required, while fax is saved even when
            // empty.
            if (StringUtils.isEmpty(strZipcode)) {
                NToast.shortToast(mContext, mContext.getString(R.string.register_hint_zipcode) + mContext.getString(R.string.content_can_not_null));
                return false;
            }
            if (StringUtils.isEmpty(strCompanyEmail)) {
                NToast.shortToast(mContext, mContext.getString(R.string.register_hint_email) + mContext.getString(R.string.content_can_not_null));
                return false;
            }
            if (!StringUtils.isEmail(strCompanyEmail)) {
                NToast.shortToast(mContext, R.string.register_email_format);
                return false;
            }
            saveShopInfo.setEmail(strCompanyEmail);
            saveShopInfo.setZipcode(strZipcode);
            saveShopInfo.setFax(strFax);
            saveShopInfo.setAddressline1(addressLine1);
            saveShopInfo.setAddressline2(addressLine2);
            // Uses the same city field that location events set in the other layout.
            saveShopInfo.setCity(addressCity);
            saveShopInfo.setAddressProvince(addressProvince);
        }
        if (isChangPhoto) {
            FileUtils.isFileExits(logoFileName);
        }

        // The save is only started through the presenter; its outcome is not reported back to this
        // dialog.
        factoryInfoPresent.saveFactoryInfo(serialNum, saveShopInfo);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set garage information
     */
    private void setShopInfo(ShopInfo shopInfo) {
        // Mirrors the layout test. The store type is stored as an index string and turned back
        // into its label with SeleteCarterDiag.getCatergry, and the tag keeps the index so an
        // unchanged value saves the same way.
        if (shopInfo == null) {
            return;
        }
        editShopName.setText(StringUtils.isEmpty(shopInfo.getCompany_fullname()) ? "" : shopInfo
                .getCompany_fullname());
        editPhone.setText(StringUtils.isEmpty(shopInfo.getTelephone()) ? "" : shopInfo.getTelephone());
        if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco()&& !Tools.isReportStyleTable(mContext)) {
            editEmail.setText(StringUtils.isEmpty(shopInfo.getStart_business_hours()) ? "" : shopInfo.getStart_business_hours());
            if (!StringUtils.isEmpty(shopInfo.getStore_type())) {
                editZipcode.setText(SeleteCarterDiag.getCatergry(Integer.valueOf(shopInfo.getStore_type())));
                editZipcode.setTag(shopInfo.getStore_type());
            }
            editFax.setText(StringUtils.isEmpty(shopInfo.getEnd_business_hours()) ? "" : shopInfo.getEnd_business_hours());

            String province = StringUtils.isEmpty(shopInfo.getProvince()) ? "" : shopInfo.getProvince();
            String city = StringUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity();
            String district = StringUtils.isEmpty(shopInfo.getDistrict()) ? "" : shopInfo.getDistrict();
            String address = TextUtils.isEmpty(shopInfo.getCompany_address()) ? "" : shopInfo.getCompany_address();
            // Joined without separators, the same way as the location listener, so loaded and
            // picked addresses look alike.
            String addressStr = province + city + district + address;
            editAddress.setText(addressStr);
        } else {
            editEmail.setText(StringUtils.isEmpty(shopInfo.getEmail()) ? "" : shopInfo.getEmail());
            editZipcode.setText(StringUtils.isEmpty(shopInfo.getZipcode()) ? "" : shopInfo.getZipcode());
            editFax.setText(StringUtils.isEmpty(shopInfo.getFax()) ? "" : shopInfo.getFax());
            editAddressLine1.setText(StringUtils.isEmpty(shopInfo.getAddressline1()) ? "" : shopInfo.getAddressline1());
            editAddressLine2.setText(StringUtils.isEmpty(shopInfo.getAddressline2()) ? "" : shopInfo.getAddressline2());
            editCity.setText(StringUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
            editProvince.setText(StringUtils.isEmpty(shopInfo.getAddressProvince()) ? "" : shopInfo
                    .getAddressProvince());
        }
    }

    /**
     * Receive the data returned by the image selection, camera and clipping interfaces
     * @param requestCode The request code of the second activity 
     * @param resultCode The return code for the second activity
     * @param data The returned Intent, handled according to requestCode
     */
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host must forward its results here. Code 1 crops the camera temp file, 2 crops a
        // gallery file, 5 handles album extras where "0" means an image to crop and "1" only shows
        // a toast, and 4 means cropping finished. Any result other than OK deletes the camera temp
        // file, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:// If the picture is selected from the camera
                    // SD card exists
                    if (Tools.checkSDCard()) {
                    	// The camera image is cropped only when Tools.checkSDCard passes;
                    	// otherwise the capture is left uncropped.
                    	selectPhotoInstance.startClipImage(logoFileNametmp, logoFileName, false);
                    }
                    break;
                case 2:// If it is a picture selected after the phone gallery
                    path = SelectPhotoUtils.getPath(getOwnerActivity(), data.getData());
                    selectPhotoInstance.startClipImage(path, logoFileName, false);
                    isChangPhoto = true;
                    break;
                case 5://处理相册或者相机回调信息
                    if(data.getExtras()!=null){
                        Bundle b = data.getExtras();
                        NLog.i("haizhi", "bundle:" + b.toString());
                        String resulType = b.getString("resulType");
                        path = b.getString("resultPath");
                        NLog.i("haizhi", "resulType:" + resulType + " resultPath:" + path);
                        if("0".equals(resulType)){
                            selectPhotoInstance.startClipImage(path, logoFileName, false);
                        }else if("1".equals(resulType)){
                            NToast.shortToast(mContext, "很抱歉，暂时不支持视频，请重新拍照");
                        }
                        isChangPhoto = true;
                    }
                    break;
                case 4://after cut picture
                    Glide.with(mContext)
                            .load("file://"+logoFileName)
                            .placeholder(R.drawable.ic_tk_logo_unknow).into(ivShopPicture);
                    if (saveShopInfo != null) {
                        saveShopInfo.setShopPhoto(logoFileName);
                    }
                    isChangPhoto = true;
                    break;
                default:
                    break;
            }
        } else {
            FileUtils.deleteFile(logoFileNametmp);
        }
    }

    /**
     * This field belongs to this dialog instance. closePopupWindow
     * sets it to null, so the next tap on the logo builds a new one.
     */
    private PopupWindow mPopupWindow;


    /**
     * 向下弹出popwindow
     */
    private void showPopupWindow() {
        if (mPopupWindow != null) {
            // The names are used as they stand: yoff is the width difference and xoff its
            // negative, so the popup's right edge lines up with the picture's. For example, a 540
            // px popup under a 200 px picture gives xoff -340.
            int yoff = mPopupWindow.getWidth() - ivShopPicture.getWidth();
            int xoff = -yoff;
            mPopupWindow.showAsDropDown(ivShopPicture, xoff, 0);
        }
    }

    /**
     * popwindow close
     */
    private void closePopupWindow() {
        // Nulling the field makes the next logo tap build a fresh popup.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Dismiss the popwindow if showing, otherwise create it
     */
    private void getPopupWindowInstance() {
        // A popup dismissed by an outside touch stays in the field and is reused here. If it is
        // still showing, it is dismissed, and onClick shows it again at once.
        if (null != mPopupWindow) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Create a popupwindow
     */
    private void initPopuptWindow() {
        // Portrait screens get half the width and a quarter of the height; others get a third of
        // each. For example, 1080x1920 portrait gives a 540x480 popup.
        DisplayMetrics metric=mContext.getResources().getDisplayMetrics();
        int screenHeight=metric.heightPixels;
        int screenWidth=metric.widthPixels;

        // popwindow layout
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.layout_report_logo_popup_dialog, null);

        // Button initialization
        Button btnCamera = (Button) popupWindow_view.findViewById(R.id.pop_btnCamera);
        Button btnLocalImage = (Button) popupWindow_view.findViewById(R.id.pop_btnLocalImage);
        Button btnCancel = (Button) popupWindow_view.findViewById(R.id.pop_btnCancel);

        // All three buttons route to this dialog's onClick, which matches them by id.
        btnCamera.setOnClickListener(InputTestInstitutionsDialog.this);
        btnLocalImage.setOnClickListener(InputTestInstitutionsDialog.this);
        btnCancel.setOnClickListener(InputTestInstitutionsDialog.this);

        // Create popwindow
        if (screenHeight>screenWidth) {
            mPopupWindow = new PopupWindow(popupWindow_view, screenWidth / 2, screenHeight / 4);
        }else {
            mPopupWindow = new PopupWindow(popupWindow_view, screenWidth / 3, screenHeight / 3);
        }
        // Focusable and dismissed by touches outside the popwindow
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable background is needed for outside touches to work
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Closes the category and time pickers so neither stays on screen after this dialog stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (seleteCarterDiag != null && seleteCarterDiag.isShowing()) {
            seleteCarterDiag.dismiss();
        }
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }
}
