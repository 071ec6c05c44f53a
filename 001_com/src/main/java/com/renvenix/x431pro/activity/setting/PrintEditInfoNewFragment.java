/*
 * Shows and edits the shop details printed on reports, and saves them to the server. initViews
 * picks its fields by locale: the Chinese layout has an address picker, category, business hours
 * and a logo image, while other layouts have separate address lines, city, province and fax.
 * Fields are filled first from the cached PrintInfoProperties and then from the server through
 * request(REQ_GET_PRINT_INFO), doInBackground and onSuccess. Tapping the logo opens the camera or
 * album through SelectPhotoUtils, and onActivityResult clips the picture into a fixed file and
 * shows it. onResume saves the window's soft-input mode and onPause restores it, so the two must
 * run as a pair.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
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
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.module.user.model.ShopInfoResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.PrintInfoProperties;
import com.renvenix.x431pro.utils.SelectPhotoUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyImeOptionsEditText;
import com.renvenix.x431pro.widget.dialog.SeleteCarterDiag;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 打印设置 页
 */
public class PrintEditInfoNewFragment extends BaseFragment implements OnActivityResultListenter, View.OnClickListener {
    /**
     * Set to the host activity only when it implements the parent interface. Results the parent
     * forwards reach onFragmentResult through it. It is registered in onActivityCreated and
     * cleared in onDestroyView.
     */
    private InfaceFragmentParent infaceFragmentParent = null;
    private ClearEditText tvCompanyAddress;
    private ClearEditText tvFax;

    private ClearEditText tvAddress1;
    private ClearEditText tvAddress2;
    private ClearEditText tvAddressCity;
    private ClearEditText tvAddressProvince;

    /**
     * These containers exist only in the non-Chinese layouts. layoutFax is made visible only on
     * MM3 devices, and the visibility of layoutAddressProvince decides whether savePrintInfo
     * builds a combined address.
     */
    LinearLayout layoutFax;
    LinearLayout layoutAddressLine1;
    LinearLayout layoutAddressLine2;
    LinearLayout layoutAddressCity;
    LinearLayout layoutAddressProvince;

    /**
     * Null while no popup is built; closePopupWindow sets it back to null, so the next logo tap
     * builds a new window.
     */
    private PopupWindow mPopupWindow;
    /**
     * Holds the creation time in milliseconds, set in onActivityCreated. getKeyCode returns it and
     * onDestroyView passes it to removeListener, so it identifies this fragment to the parent.
     */
    private long keyCode = 0;
    private PrintInfoProperties properties;
    private UserAction userAction;
    /**
     * Request ids passed to request(); doInBackground, onSuccess and onFailure switch on them.
     */
    private static final int REQ_SET_PRINT_INFO = 100;
    private static final int REQ_GET_PRINT_INFO = 101;
    private String serialNum;
    private PreferencesManager preferManager;
    /**
     * Rebuilt by each savePrintInfo call just before REQ_SET_PRINT_INFO is issued.
     */
    RequestParams params;
    private SelectPhotoUtils selectPhotoInstance;
    /**
     * The logo bitmap now shown. It is recycled before each replacement and in onDestroy to free
     * its pixel memory.
     */
    private Bitmap bmp;
    private String path;
    /**
     * The camera writes to logoFileNametmp; clipping always writes its output to logoFileName,
     * which case 4 of onActivityResult decodes.
     */
    private static final String logoFilePath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "report_logo";
    private static final String logoFileName = logoFilePath + File.separator + "report_logo.png";
    private static final String logoFileNametmp = logoFilePath + File.separator + "report_logo_tmp.png";
    LinearLayout vertlayout;
    LinearLayout landlayout;
    Button save;
    Button addres;
    private ImageView image;
    /**
     * 门店相册路径
     */
    private String aliyunPath;
    Button startTime;
    Button endTime;
    Button catergry;
    MyImeOptionsEditText shopname;//门店名称
    MyImeOptionsEditText business;//经营范围
    MyImeOptionsEditText zipcode;//邮政编码
    MyImeOptionsEditText email;//邮箱地址
    MyImeOptionsEditText phone;//电话
    MyImeOptionsEditText publicnum;//公众号
    MyImeOptionsEditText website;//公司网址
    /**
     * Saved in onResume and restored in onPause, so the ADJUST_RESIZE mode applies only while this
     * fragment is resumed.
     */
    private int mLastSoftInputMode;
    private Window mWindow;

    /**
     * Makes sure the logo directory exists and removes any logo left from an earlier run.
     * Otherwise case 4 in onActivityResult would see a stale file.
     */
    private void createPath() {
        File file = new File(logoFilePath);
        if (!file.exists()) {
            FileUtils.createFileSafely(file);
        }
        file = new File(logoFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("xlc","onCreate");
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!MyTools.isLandSpace(mContext))
            setTitle(R.string.setting_printinfo_txt);// 打印设置
        // The date is formatted with the pattern yyyyMMdd, giving eight digits, so the path reads
        // shop/, the date, /, the stored user_id and /shopphoto.png.
        aliyunPath="shop/"+new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis())+"/"+ PreferencesManager.getInstance(mContext).get("user_id")+"/shopphoto.png";
        // initViews looks up views with getActivity().findViewById, so it must run after the
        // fragment's view has been inflated and attached, which is the case here.
        initViews();
        selectPhotoInstance = new SelectPhotoUtils(getActivity(), this);
        keyCode = System.currentTimeMillis();
        // If the activity does not implement the interface, the cast throws. The exception is only
        // logged, infaceFragmentParent stays null and no results are forwarded.
        try {
            infaceFragmentParent = (InfaceFragmentParent) getActivity();
            if (infaceFragmentParent != null) {
                infaceFragmentParent.setOnFragmentResultListenter(this);
            }
        } catch (Exception e) {
            NLog.e("EE", "infaceFragmentParent Error:" + e.toString());
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This locale test must agree with the one in initViews, because each branch there looks
        // up ids that exist only in the layout chosen here.
        if (Tools.isChineseLocal()) {
            return inflater.inflate(R.layout.mine_printeditinfo_new_land, container, false);
        }
        // Matco builds use their own layout, which must carry the same ids as the non-Chinese
        // branch of initViews.
        return inflater.inflate(GDApplication.is_matco()?R.layout.fragment_print_info_mt: R.layout.mine_printeditinfo, container, false);
    }

    private void initViews() {
        // Runs before any picker can open, so a logo left from an earlier session is gone first.
        createPath();
        resetTitleRightMenu(new int[] {R.drawable.select_right_top_btn_home});
        preferManager = PreferencesManager.getInstance(mContext);
        properties = PrintInfoProperties.getInstance();
        // The serial number is sent as serial_number when saving and is the lookup key for
        // getShopInfo.
        serialNum = preferManager.get("serialNo");
        shopname = getActivity().findViewById(R.id.tvGarageName);
        zipcode = getActivity().findViewById(R.id.tvCompanyZipcode);
        email = getActivity().findViewById(R.id.tvEmail);
        phone = getActivity().findViewById(R.id.tvTelephone);
        if (Tools.isChineseLocal()) {
            addres = getActivity().findViewById(R.id.address);
            addres.setOnClickListener(this);
            landlayout = getActivity().findViewById(R.id.land_layout);
            vertlayout = getActivity().findViewById(R.id.vert_layout);
            website = getActivity().findViewById(R.id.tvwebsite);
            startTime = getActivity().findViewById(R.id.tvstart_time);
            startTime.setOnClickListener(this);
            endTime = getActivity().findViewById(R.id.tvend_time);
            endTime.setOnClickListener(this);
            publicnum = getActivity().findViewById(R.id.tvpulic_num);
            business = getActivity().findViewById(R.id.tvbusiness);
            save = getActivity().findViewById(R.id.btn_save);
            save.setOnClickListener(this);
            image = getActivity().findViewById(R.id.pop_iv01);
            image.setOnClickListener(this);
            catergry = getActivity().findViewById(R.id.tvcatergry);
            catergry.setOnClickListener(this);
            // The Chinese layout restricts zipcode and phone to number keyboards.
            zipcode.setInputType(InputType.TYPE_CLASS_NUMBER);
            phone.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_CLASS_PHONE);
        } else {
            tvCompanyAddress = getActivity().findViewById(R.id.tvCompanyAddress);
            tvCompanyAddress.setVisibility(View.GONE);

            layoutFax = getActivity().findViewById(R.id.layoutFax);
            tvFax = getActivity().findViewById(R.id.tvFax);

            layoutAddressLine1 = getActivity().findViewById(R.id.layoutCompanyAddressLine1);
            tvAddress1 = getActivity().findViewById(R.id.tvCompanyAddressLine1);
            layoutAddressLine2 = getActivity().findViewById(R.id.layoutCompanyAddressLine2);
            tvAddress2 = getActivity().findViewById(R.id.tvCompanyAddressLine2);
            layoutAddressCity = getActivity().findViewById(R.id.layoutCompanyAddressCity);
            tvAddressCity = getActivity().findViewById(R.id.tvCompanyAddressCity);
            layoutAddressProvince = getActivity().findViewById(R.id.layoutCompanyAddressProvince);
            tvAddressProvince = getActivity().findViewById(R.id.tvCompanyAddressProvince);

            // Moves focus from the shop name straight to the first address line.
            shopname.setNextFocusForwardId(R.id.tvCompanyAddressLine1);
            // On MM3 devices the fields capitalise their first letter, the phone and fax fields
            // use North American formatting, and the fax row is shown.
            if (Tools.isMM3(mContext)) {
                shopname.setFirstLetterCaps(true);
                tvCompanyAddress.setFirstLetterCaps(true);

                phone.setNAPhoneFormat(true);
                email.setFirstLetterCaps(true);
                zipcode.setFirstLetterCaps(true);
                tvFax.setNAPhoneFormat(true);

                tvAddress1.setFirstLetterCaps(true);
                tvAddress2.setFirstLetterCaps(true);
                tvAddressCity.setFirstLetterCaps(true);
                tvAddressProvince.setFirstLetterCaps(true);

                layoutFax.setVisibility(View.VISIBLE);
            }
        }
        // Fills the fields from cached properties right away; the server reply from
        // REQ_GET_PRINT_INFO later overwrites them in onSuccess.
        setShopInfo(null);
        request(REQ_GET_PRINT_INFO);
    }

    /**
     * A null shopInfo means cached values: every field comes from properties and the method
     * returns early. With server data, the Chinese layout takes each value from shopInfo, while
     * the non-Chinese fields are still read from properties. The logo loads from getPhoto_url only
     * when it is non-empty.
     */
    private void setShopInfo(ShopInfo shopInfo) {
        if (shopInfo == null) {
            String logoPath = properties.get("report_logo_path");
            shopname.setText(properties.get("companyName"));
            phone.setText(properties.get("companyPhoneNumber"));
            email.setText(properties.get("companyEmail"));
            zipcode.setText(properties.get("company_zipcode"));
            if (Tools.isChineseLocal()) {
                addres.setText(properties.get("companyAddress"));
            } else {
                tvCompanyAddress.setText(properties.get("companyAddress"));
                tvFax.setText(properties.get("companyFax"));
                tvAddress1.setText(properties.get("address_line1"));
                tvAddress2.setText(properties.get("address_line2"));
                tvAddressCity.setText(properties.get("address_city"));
                tvAddressProvince.setText(properties.get("address_province"));
            }
            // A path that contains http anywhere is loaded as a URL. Any other path is treated as
            // a local file and given the file URI scheme before Glide loads it.
            if (image != null && !StringUtils.isEmpty(logoPath)) {
                if (!logoPath.contains("http")) {
                    Glide.with(mContext).load("file://" + logoPath).into(image);
                } else {
                    Glide.with(mContext).load(logoPath).into(image);
                }
            }

            // Ends here so the server-data branch below never runs for cached values.
            return;
        }
        if (Tools.isChineseLocal()) {
            shopname.setText(setStirng(shopInfo.getCompany_fullname()));// 公司名称
            addres.setText(setStirng(shopInfo.getCompany_address()));
            email.setText(setStirng(shopInfo.getEmail()));
            phone.setText(setStirng(shopInfo.getTelephone()));
            zipcode.setText(setStirng(shopInfo.getZip_code()));
            startTime.setText(setStirng(shopInfo.getStart_business_hours()));
            endTime.setText(setStirng(shopInfo.getEnd_business_hours()));
        } else {
            tvCompanyAddress.setText(properties.get("companyAddress"));
            tvFax.setText(properties.get("companyFax"));
            tvAddress1.setText(properties.get("address_line1"));
            tvAddress2.setText(properties.get("address_line2"));
            tvAddressCity.setText(properties.get("address_city"));
            tvAddressProvince.setText(properties.get("address_province"));
        }

        if (image != null && !StringUtils.isEmpty(shopInfo.getPhoto_url())) {
            Glide.with(mContext).load(shopInfo.getPhoto_url()).into(image);
        }
    }

    /**
     * Returns the input unchanged unless StringUtils.isEmpty reports it empty, in which case it
     * returns an empty string. Callers therefore always pass setText a non-null value.
     */
    public String setStirng(String string) {
        if (!StringUtils.isEmpty(string)) {
            return string;
        }
        return "";
    }

    /**
     * 选择公司类型
     */
    private void showCartergry(){
        // The chosen text goes straight into catergry; savePrintInfo sends it as company_type
        // unless it still equals the placeholder label.
        SeleteCarterDiag seleteCarterDiag=new SeleteCarterDiag(getActivity(), new SeleteCarterDiag.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                catergry.setText(text);
            }
        });
        seleteCarterDiag.setTitle("选择类别");
        seleteCarterDiag.show();
    }
    private void showPopupWindow() {
        if (mPopupWindow != null) {
            // Centres the popup under the image. For example, an image 300 px wide and a popup 200
            // px wide give xPos (300 - 200) / 2 = 50; a popup wider than the image gives a
            // negative offset.
            int xPos = (image.getMeasuredWidth() - mPopupWindow.getWidth()) / 2;
            mPopupWindow.showAsDropDown(image, xPos, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            // Repeated taps within the isFastClick interval are ignored, so a double tap cannot
            // send the save request twice.
            if (CommonUtils.isFastClick()) {
                return;
            }
            // 隐藏键盘
            InputMethodManager inputManger = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(v.getWindowToken(), 0);
            savePrintInfo();
        } else if (id == R.id.tvcatergry) {//选择公司类别
            if (CommonUtils.isFastClick()) {
                return;
            }
            showCartergry();
        } else if (id == R.id.pop_iv01) {//选择图片
            // With a camera, a Camera / Album / Cancel popup is shown; without one, the album
            // picker opens directly.
            if (ComponentUtil.hasCamera()) { // 有摄像头
                // If a popup is already showing, getPopupWindowInstance dismisses it and sets it
                // to null, and the showPopupWindow call below then does nothing, so a second tap
                // closes the popup. If no popup exists, one is built and then shown.
                getPopupWindowInstance();
                showPopupWindow();
                CommonUtils.hideKeyboard(getActivity());
            } else {
                selectPhotoInstance.selectPhoto();
                closePopupWindow();
            }
        } else if (id == R.id.pop_btnLocalImage) { // 本地图片
            selectPhotoInstance.selectPhoto();
            closePopupWindow();
        } else if (id == R.id.pop_btnCamera) { // 拍照
            // The camera writes to the temp file; case 1 of onActivityResult then clips that file
            // into logoFileName.
            selectPhotoInstance.getCameraPhoto(logoFileNametmp);
            closePopupWindow();
        } else if (id == R.id.pop_btnCancel) {
            closePopupWindow();
        } else if (id == R.id.address) {//地区
            // Started through the activity, not the fragment. Request code 1000 is handled in the
            // RESULT_OK branch of onActivityResult.
            getActivity().startActivityForResult(new Intent(getActivity(), SeleteAddressActivity.class), 1000);
        } else if (id == R.id.tvstart_time) {//开始时间
            // The defaults 9:00 and 22:00 are used only while the button's text is empty;
            // otherwise showTime parses the current text.
            showTime(startTime, 9, 0);
        } else if (id == R.id.tvend_time) {//结束时间
            showTime(endTime, 22, 0);
        }
    }
    /**
     * Set from the address picker result (request 1000). It is sent as lon and lat only when not
     * null.
     */
    private LatLng latLng;

    /**
     * 保存打印信息
     */
    private void savePrintInfo() {
        String shopname1 = shopname.getText().toString();
        if (StringUtils.isEmpty(shopname1)) {
            NToast.shortToast(mContext, mContext.getString(R.string.print_garage_name_txt) + mContext.getString(R.string.content_can_not_null));
            return;
        }
        String zipcode1 = zipcode.getText().toString();
        if (StringUtils.isEmpty(zipcode1)) {
            NToast.shortToast(mContext, mContext.getString(R.string.register_hint_zipcode) + mContext.getString(R.string.content_can_not_null));
            return;
        }
        String phone1 = phone.getText().toString();
        if (Tools.isChineseLocal(mContext)) {
            if (StringUtils.isEmpty(phone1)) {
                NToast.shortToast(mContext, R.string.factoryphone_null);// 请输入工厂电话
                return;
            } else if (!StringUtils.isPhone(phone1)) {
                NToast.shortToast(mContext, R.string.phone_number_error);// 请输入正确的电话号码
                return;
            }
        }

        String email1 = email.getText().toString();
        if (StringUtils.isEmpty(email1)) {
            NToast.shortToast(mContext, mContext.getString(R.string.register_hint_email) + mContext.getString(R.string.content_can_not_null));
            return;
        } else if (!StringUtils.isEmail(email1)) {
            NToast.shortToast(mContext, R.string.register_email_format);// 邮箱格式不正确
            return;
        }

        String addresss = null;
        String address1 = null;
        String address2 = null;
        String city = null;
        String province = null;
        if (Tools.isChineseLocal()) {
            addresss = addres.getText().toString();
            // An empty address is rejected only while the address button is on screen; when
            // hidden, the empty text is sent.
            if (addres.isShown() && StringUtils.isEmpty(addresss)) {
                NToast.shortToast(mContext, mContext.getString(R.string.print_company_address_txt) + mContext.getString(R.string.content_can_not_null));
                return;
            }
        } else {
            address1 = tvAddress1.getText().toString();
            address2 = tvAddress2.getText().toString();
            // At least one of the two address lines must be filled; the other may stay empty.
            if (StringUtils.isEmpty(address1) && StringUtils.isEmpty(address2)) {
                NToast.shortToast(mContext, mContext.getString(R.string.address_line_error_tips));
                return;
            }

            city = tvAddressCity.getText().toString();
            if (StringUtils.isEmpty(city)) {
                NToast.shortToast(mContext, mContext.getString(R.string.address_city_error_tips));
                return;
            }

            province = tvAddressProvince.getText().toString();
            if (StringUtils.isEmpty(province)) {
                NToast.shortToast(mContext, mContext.getString(R.string.address_province_tips));
                return;
            }

            // Joins the non-empty parts with single spaces. For example, line1 "A", an empty
            // line2, city "B" and province "C" give "A B C". When the province row is not visible,
            // addresss stays null and company_address is sent as null.
            if (layoutAddressProvince.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(province)) {
                StringBuilder builder = new StringBuilder();
                if (!StringUtils.isEmpty(address1)) {
                    builder.append(address1);
                    builder.append(" ");
                }
                if (!StringUtils.isEmpty(address2)) {
                    builder.append(address2);
                    builder.append(" ");
                }
                if (!StringUtils.isEmpty(city)) {
                    builder.append(city);
                    builder.append(" ");
                }

                if (!StringUtils.isEmpty(province)) {
                    builder.append(province);
                }
                addresss = builder.toString();
            }

        }
        params = new RequestParams();
        // Optional keys are added only when non-empty. The zip code has already been checked, but
        // the phone may be empty outside the Chinese locale and is then left out.
        if (!StringUtils.isEmpty(serialNum)) {
            params.put("serial_number", serialNum);
        }
        params.put("company_fullname", shopname1);
        params.put("company_address", addresss);
        if (!StringUtils.isEmpty(phone1)) {
            params.put("telephone", phone1);
        }
        params.put("email", email1);
        if (!StringUtils.isEmpty(zipcode1)) {
            params.put("zip_code", zipcode1);
        }
        if (Tools.isChineseLocal()) {
            if (latLng != null) {
                params.put("lon", String.valueOf(latLng.longitude));
                params.put("lat", String.valueOf(latLng.latitude));
            }
            // Compares the category text with the unselected placeholder label, so a category is
            // sent only after one has been picked.
            if (!catergry.getText().equals("选择分类")) {
                params.put("company_type", catergry.getText().toString());
            }
            params.put("main_business", business.getText().toString());
            params.put("establish_time", business.getText().toString());
            params.put("website", website.getText().toString());
            params.put("public_accounts", publicnum.getText().toString());
            params.put("start_business_hours", startTime.getText().toString());
            params.put("end_business_hours", endTime.getText().toString());
        } else {
            params.put("addressLine1", address1);
            params.put("addressLine2", address2);
            params.put("city", city);
            params.put("stateProvinceRegion", province);
            params.put("fax", tvFax.getText().toString());
        }

        // The save request is sent whether or not a logo file exists at logoFileName.
        request(REQ_SET_PRINT_INFO);
    }
    /**
     * Setting the field to null after dismissing makes getPopupWindowInstance build a new window
     * on the next tap.
     */
    private void closePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Toggles the popup: one that is showing is dismissed and cleared, one that exists but is
     * hidden is shown, and a missing one is built without being shown here.
     */
    private void getPopupWindowInstance() {
        if (null != mPopupWindow) {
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
     * Sizes the popup from the screen. In portrait it is half the width by a quarter of the
     * height; otherwise it is a third of each. For example, 1080×1920 gives 540×480. A background
     * drawable is set because older platform versions need one for outside touches to dismiss the
     * window.
     */
    private void initPopuptWindow() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int displayHight = dm.heightPixels;
        int displayWidth = dm.widthPixels;
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_report_logo_popup_dialog, null);
        Button btnCamera = (Button) layout.findViewById(R.id.pop_btnCamera); // 拍照
        Button btnLocalImage = (Button) layout.findViewById(R.id.pop_btnLocalImage); // 相册
        Button btnCancel = (Button) layout.findViewById(R.id.pop_btnCancel); // 取消
        btnCamera.setOnClickListener(this);
        btnLocalImage.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if (displayHight > displayWidth) {
            mPopupWindow = new PopupWindow(layout, displayWidth / 2, displayHight / 4);
        } else {
            mPopupWindow = new PopupWindow(layout, displayWidth / 3, displayHight / 3);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A visible popup is dismissed and rebuilt so its size follows the new display metrics,
        // then shown again under the image.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            initPopuptWindow();
            if (null != mPopupWindow) {
                showPopupWindow();
            }
        }
        if (!MyTools.isLandSpace(mContext))
            setTitle(R.string.setting_printinfo_txt);// 打印设置
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (landlayout != null)
                landlayout.setVisibility(View.VISIBLE);
        } else {
            if (landlayout != null)
                landlayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // getActivity() may already be null here. The exception that follows is swallowed, and
            // the listener reset below still runs.
            if (null != infaceFragmentParent && !getActivity().isFinishing()) {
                infaceFragmentParent.removeListener(keyCode);
                closePopupWindow();
            }
        } catch (Exception e) {
        }
        if (null != infaceFragmentParent) {
            infaceFragmentParent.setOnFragmentResultListenter(null);
        }
    }

    @Override
    public void onPause() {
        // Relies on onResume having set mWindow and mLastSoftInputMode earlier.
        closePopupWindow();
        super.onPause();
        mWindow.setSoftInputMode(mLastSoftInputMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prefers the BaseFragment mainActivity's window when it is set, and falls back to the
        // host activity's window.
        if (null == mainActivity) {
            mWindow = getActivity().getWindow();
        } else {
            mWindow = mainActivity.getWindow();
        }
        // Stores the current mode first so onPause can put it back after ADJUST_RESIZE is applied.
        mLastSoftInputMode = mWindow.getAttributes().softInputMode;
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Request codes 1 to 5 come from the photo flow run by selectPhotoInstance, and 1000 comes
     * from the address picker. Any result other than RESULT_OK deletes the temp camera file,
     * whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 2: // 相册
                        // Resolves the album item's URI to a file path, then clips it into
                        // logoFileName.
                        path = SelectPhotoUtils.getPath(getActivity(), data.getData());
                        selectPhotoInstance.startClipImage(path, logoFileName, false);
                        break;

                    case 1: // 拍照
                        // The camera capture is clipped only when the SD card check passes;
                        // otherwise nothing happens.
                        if (Tools.checkSDCard()) {
                            selectPhotoInstance.startClipImage(logoFileNametmp, logoFileName, false);
                        }
                        break;

                    case 3: // 裁剪
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                // The old bitmap is recycled before the new one replaces it, so
                                // its pixel memory is freed at once.
                                if (bmp != null) {
                                    bmp.recycle();
                                }
                                bmp = (Bitmap) bundle.getParcelable("data");
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                image.setImageBitmap(bmp);
                                image.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    case 4: // 裁剪后从文件读取
                        if (bmp != null) {
                            bmp.recycle();
                        }
                        // BitmapFactory.decodeFile returns null when the file is missing or cannot
                        // be decoded, and the image is then cleared.
                        bmp = BitmapFactory.decodeFile(logoFileName);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        image.setImageBitmap(bmp);
                        image.setVisibility(View.VISIBLE);
                        break;
                    case 5: // 多选图片
                        if (data.getExtras() != null) {
                            Bundle bundle = data.getExtras();
                            NLog.i("haizhi", "bundle:" + bundle.toString());
                            String resulType = bundle.getString("resulType");
                            path = bundle.getString("resultPath");
                            NLog.i("haizhi", "resulType:" + resulType + " resultPath:" + path);
                            // resulType "0" means a picture, which is clipped like an album pick;
                            // "1" means a video, which is refused with a toast.
                            if ("0".equals(resulType)) {// 图片
                                selectPhotoInstance.startClipImage(path, logoFileName, false);
                            } else if ("1".equals(resulType)) {// 视频
                                NToast.shortToast(mContext, "很抱歉，暂时不支持视频，请重新拍照");
                            }
                        }
                        break;
                        // Fills the address and, when present, the phone and shop name from the
                        // picker. Afterwards execution falls into default, which only breaks.
                        case 1000:
                            addres.setText(data.getStringExtra("address"));
                            if (!StringUtils.isEmpty(data.getStringExtra("phone"))) {
                                phone.setText(data.getStringExtra("phone"));
                            }
                            if (!StringUtils.isEmpty(data.getStringExtra("shopname"))) {
                                shopname.setText(data.getStringExtra("shopname"));
                            }
                            // The extra named "lat" carries the whole LatLng parcelable, which
                            // holds both coordinates.
                            latLng= data.getParcelableExtra("lat");
                        default:
                            break;
                }
                break;

            default:
                FileUtils.deleteFile(logoFileNametmp);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Results the parent activity forwards take the same path as direct results.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        // Only the first press of the Back key closes the popup. Returning false lets the parent
        // still handle Back as usual.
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
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_SET_PRINT_INFO:
                if (userAction == null) {
                    userAction = new UserAction(mContext);
                }
                return userAction.setShopInfo(null, null);
            case REQ_GET_PRINT_INFO:
                if (userAction == null) {
                    userAction = new UserAction(mContext);
                }
                return userAction.getShopInfo(serialNum);
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQ_SET_PRINT_INFO:
                BaseResponse baseResponse = (BaseResponse) result;
                // Code 0 means the save succeeded. The preference flag records the outcome so
                // other screens can check whether the last save worked.
                if (baseResponse.getCode() == 0) {
                    preferManager.put("sava_print_info_result", true);
                    NToast.longToast(mContext, R.string.print_save_info_success_txt);
                } else {
                    preferManager.put("sava_print_info_result", false);
                }
                break;
            case REQ_GET_PRINT_INFO:
                // If the view was destroyed before the reply arrived, the reply is dropped without
                // touching the fields.
                if (mContentView == null) {
                    return;
                }
                ShopInfoResponse response = (ShopInfoResponse) result;
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        // Shows the server data, then caches it in the properties, so the next
                        // setShopInfo(null) starts from these values.
                        setShopInfo(response.getData());
                        Tools.saveShopInfoToProperties(response.getData());
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean getUserVisibleHint() {
        Log.d("xlc","getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("xlc","onHiddenChanged");
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        switch (requestCode) {
            // A failed load is ignored, so the cached values filled by setShopInfo(null) stay on
            // screen.
            case REQ_GET_PRINT_INFO:
                break;

            case REQ_SET_PRINT_INFO:
                // A failed save sets the same flag that onSuccess sets to false.
                preferManager.put("sava_print_info_result", false);
                break;

            default:
                break;
        }
    }
    /**
     * Non-empty text is expected in hour:minute form; both parts are parsed and replace the
     * default values. The dialog uses 24-hour mode, and the listener pads each part to two digits,
     * so 9 and 5 become "09:05".
     */
    public  void showTime(final TextView tv, int hour,int minute) {
        if (!StringUtils.isEmpty(tv.getText().toString())){
            String []jiange=  tv.getText().toString().split(":");
            hour=Integer.valueOf(jiange[0]);
            minute=Integer.valueOf(jiange[1]);
        }
        TimePickerDialog time_dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String shi="";
                String fen="";
                if (hourOfDay<10){
                    shi="0"+hourOfDay;
                }else{
                    shi=hourOfDay+"";
                }
                if (minute<10){
                    fen="0"+minute;
                }else{
                    fen=minute+"";
                }
                tv.setText(shi+":"+fen);
            }
        }, hour,
                minute, true);
        time_dialog.show();

    }
    @Override
    public void onDestroy() {
        // Frees the last logo bitmap and drops the reference before the fragment is destroyed.
        if(bmp!=null){
            bmp.recycle();
        }
        bmp = null;
        super.onDestroy();
    }
}
