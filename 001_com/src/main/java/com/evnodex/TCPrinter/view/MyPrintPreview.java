/*
 * Renders a printable diagnostic report inside a scrolling container, filled by one of two entry
 * points. refreshPicView shows the serial stored in preferences, the current print time, a pre- or
 * post-repair label from report_state, a shop header from a ShopInfoBean, and one report image
 * loaded from a local path. refreshPrintData instead builds the body from a PrinterBean: vehicle
 * fields, plus a JSON list parsed into fault-code and data-stream rows. Both pick the QR image by
 * language and its caption by network state. setReport_state must run before a refresh for the
 * label to match, and recycleBitmap frees the bitmaps that refreshPicView keeps in fields.
 */
package com.evnodex.TCPrinter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnodex.TCPrinter.model.FaultCodeBean;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.TCPrinter.utils.ImageTools;
import com.evnodex.model.PrinterBean;
import com.evnodex.utils.JsonUtils;
import com.evtavo.thinkbase.utils.NetUtils;

import java.util.List;

/**
 * Rows are only ever added to mLl_preview_content and never removed here, so each refresh appends
 * below whatever earlier refreshes left.
 */
public class MyPrintPreview extends NestedScrollView {

    /**
     * 报告的状态 0 维修前，1 维修后
     */
    public int report_state;
    //sn码
    private TextView mTv_sn;
    //打印时间
    private TextView mTv_print_time;
    //报告类型
    private TextView mTv_report_state;
    //门店标识 整体
    private LinearLayout mLl_shop_layout;
    //门店标识 logo
    private ImageView mIv_shop_logo;
    //二维码
    private ImageView mIv_preview_qr;
    //二维码 路径描述
    private TextView mTv_preview_qr;
    //门店名称
    private TextView mTv_shop_name;
    //门店地址
    private TextView mTv_shop_address;
    //门店电话
    private TextView mTv_shop_phone;
    //报告时间
    private TextView mTv_report_time;
    //车辆信息
    private LinearLayout mLl_car_layout;
    //年份
    private TextView mTv_car_year;
    //诊断软件版本
    private TextView mTv_soft_version;
    //车型
    private TextView mTv_car_model;
    //车牌
    private TextView mTv_car_plate;
    //里程
    private TextView mTv_car_mileage;
    //VIN
    private TextView mTv_car_vin;
    //内容总区域
    private LinearLayout mLl_preview_content;

    //门店logo
    private Bitmap shopLogoBitmap;
    //内容
    private Bitmap contentBitmap;
    /**
     * Kept from the constructor for inflating rows, reading preferences and resources, and
     * checking the network.
     */
    private Context mContext;

    /**
     * Both constructors default to pre-repair (0) and inflate the layout at once, so every view
     * field is set before any refresh call.
     */
    public MyPrintPreview(Context context) {
        super(context);
        report_state = 0;
        mContext = context;
        initView(context);
    }

    //这个方法是从xml布局文件中写入了控件之后会调用的
    public MyPrintPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        report_state = 0;
        mContext = context;
        initView(context);
    }

    /**
     * Adds no behaviour; measurement is left entirely to the scroll view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Inflating with this as root attaches the layout's children directly to the scroll view. Each
     * findViewById relies on that layout containing the id; otherwise the field stays null and a
     * later refresh fails on it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_print_preview, this);

        mTv_sn = findViewById(R.id.tv_sn);
        mTv_print_time = findViewById(R.id.tv_print_time);
        mTv_report_state = findViewById(R.id.tv_report_state);
        mLl_shop_layout = findViewById(R.id.ll_shop_layout);
        mIv_shop_logo = findViewById(R.id.iv_shop_logo);
        mIv_preview_qr = findViewById(R.id.iv_preview_qr);
        mTv_shop_name = findViewById(R.id.tv_shop_name);
        mTv_shop_address = findViewById(R.id.tv_shop_address);
        mTv_shop_phone = findViewById(R.id.tv_shop_phone);
        mTv_report_time = findViewById(R.id.tv_report_time);
        mLl_car_layout = findViewById(R.id.ll_car_layout);
        mTv_car_year = findViewById(R.id.tv_car_year);
        mTv_soft_version = findViewById(R.id.tv_soft_version);
        mTv_car_model = findViewById(R.id.tv_car_model);
        mTv_car_plate = findViewById(R.id.tv_car_plate);
        mTv_car_mileage = findViewById(R.id.tv_car_mileage);
        mTv_car_vin = findViewById(R.id.tv_car_vin);
        mLl_preview_content = findViewById(R.id.ll_preview_content);
        mTv_preview_qr = findViewById(R.id.tv_preview_qr);
    }

    /**
     * Fills the report for an image-based print. img_url names a local image file that becomes the
     * body, and a null shopInfoBean hides the whole shop header.
     */
    public void refreshPicView(ShopInfoBean shopInfoBean, String img_url) {
        // The serial comes from stored preferences under "serialNo", not from the caller.
        String sn = PreferencesManager.getInstance(mContext)
                .get("serialNo");
        mTv_sn.setText("SN:" + sn);
        //设置打印时间
        mTv_print_time.setText(DateUtils.getTimeForAmerican(String.valueOf(System.currentTimeMillis())));
        //设置报告生成模式
        if (getReport_state() == 0) {
            // Any report_state other than 0 shows the post-repair label.
            mTv_report_state.setText(getResources().getString(R.string.pre_repair));
        } else {
            mTv_report_state.setText(getResources().getString(R.string.post_repair));
        }

        //数据库查询的门店信息
        if (shopInfoBean != null) {
            //bitmap为空说明没有下载logo 显示gone
            NLog.e("tcprint", "shopInfoBean == " + shopInfoBean.toString());
            mLl_shop_layout.setVisibility(View.VISIBLE);
            // The logo is only attempted when a local path is stored. The decoded bitmap is kept
            // in shopLogoBitmap so that recycleBitmap can free it.
            if (!TextUtils.isEmpty(shopInfoBean.getLocalurl())) {
                shopLogoBitmap = ImageTools.getLocalBitmap(shopInfoBean.getLocalurl());
                if (shopLogoBitmap != null) {
                    mIv_shop_logo.setImageBitmap(shopLogoBitmap);
                    mIv_shop_logo.setVisibility(View.VISIBLE);
                } else {
                    // Only this class's code hides the logo, and a later refresh with a good
                    // logo makes it visible again.
                    mIv_shop_logo.setVisibility(View.GONE);
                }
            } else {
                NLog.e("tcprint", "shopInfoBean == null 数据库查询失败");
                mIv_shop_logo.setVisibility(View.GONE);
            }
            mTv_shop_name.setText(shopInfoBean.getShop_name());
            mTv_shop_address.setText(shopInfoBean.getAddress());
            mTv_shop_phone.setText(shopInfoBean.getPhone_number());

            // Here the report time is the shop record's creation time. When that time is null the
            // view is left untouched, so an earlier value stays on screen.
            if (shopInfoBean.getCreate_time() != null) {
                mTv_report_time.setText(DateUtils.getTimeForAmerican(shopInfoBean.getCreate_time()));
            }
        } else {
            mLl_shop_layout.setVisibility(View.GONE);
            NLog.e("tcprint", "shopInfoBean == null 数据库查询失败");
        }

        //车辆信息去掉
        mLl_car_layout.setVisibility(View.GONE);

        // Vehicle rows are always hidden for this kind of report. The image is wrapped in an
        // inflated print_img_layout and appended even if decoding fails; in that case the zoomable
        // view gets no image.
        if (!TextUtils.isEmpty(img_url)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.print_img_layout, null);
            SubsamplingScaleImageView view_print_iv = view.findViewById(R.id.big_bg);
            contentBitmap = ImageTools.getLocalBitmap(img_url);
            if (contentBitmap != null) {
                // When ImageTools.isLongImage returns false for this height and width, the bitmap
                // is turned by 270 degrees first. The rotated result replaces contentBitmap, so
                // recycleBitmap frees that one.
                if (!ImageTools.isLongImage(contentBitmap.getHeight(), contentBitmap.getWidth())) {
                    contentBitmap = ImageTools.rotateBitmap(contentBitmap, 270);
                }
                view_print_iv.setImage(ImageSource.bitmap(contentBitmap));
            }
            mLl_preview_content.addView(view);
        }

        //判断语言 2维码
        if (LanguageUtils.getLanguage().equals("zh")) {
            // A language code of exactly "zh" selects the Chinese QR drawable; every other
            // language gets the default one.
            mIv_preview_qr.setImageResource(R.drawable.qr_cn);
        } else {
            mIv_preview_qr.setImageResource(R.drawable.qr);
        }
        // Here the caption depends only on connectivity, whereas refreshPrintData also requires a
        // report URL.
        if (NetUtils.isNetworkConnected(mContext)) {//有网络
            mTv_preview_qr.setText(mContext.getResources().getString(R.string.printer_title_scan_qr_code));
        } else {
            mTv_preview_qr.setText(mContext.getResources().getString(R.string.printer_title_scan_qr_code_visit_offical));
        }
        // Requests a redraw once all text and images are set.
        postInvalidate();
    }

    /**
     * 刷新打印界面
     */
    public void refreshPrintData(PrinterBean printerBean, ShopInfoBean shopInfoBean) {
        // A null printerBean is only logged and no view is touched, but a redraw is still
        // requested at the end.
        if (printerBean != null) {
            NLog.e("tcprint", "printerBean == " + printerBean.toString());
            // Unlike refreshPicView, the serial shown is the one stored with the print record.
            mTv_sn.setText("SN:" + printerBean.getSn());
            //设置打印时间
            mTv_print_time.setText(DateUtils.getTimeForAmerican(String.valueOf(System.currentTimeMillis())));
            //设置报告生成模式
            if (getReport_state() == 0) {
                mTv_report_state.setText(getResources().getString(R.string.pre_repair));
            } else {
                mTv_report_state.setText(getResources().getString(R.string.post_repair));
            }
            //数据库查询的门店信息
            if (shopInfoBean != null) {
                //bitmap为空说明没有下载logo
                Log.e("tcprint", "shopInfoBean == " + shopInfoBean.toString());
                mLl_shop_layout.setVisibility(View.VISIBLE);
                // The decoded logo lives only in a local variable, so recycleBitmap does not free
                // it. If decoding fails, the logo view keeps its previous visibility and image.
                if (!TextUtils.isEmpty(shopInfoBean.getLocalurl())) {
                    Bitmap bgBitmap = ImageTools.getLocalBitmap(shopInfoBean.getLocalurl());

                    if (bgBitmap != null) {
                        mIv_shop_logo.setImageBitmap(bgBitmap);
                        mIv_shop_logo.setVisibility(View.VISIBLE);
                    }
                } else {
                    NLog.e("tcprint", "shopInfoBean == null 数据库查询失败");
                    mIv_shop_logo.setVisibility(View.GONE);
                }
                mTv_shop_name.setText(shopInfoBean.getShop_name());
                mTv_shop_address.setText(shopInfoBean.getAddress());
                mTv_shop_phone.setText(shopInfoBean.getPhone_number());
                if (printerBean.getReportTime() != null) {
                    // The time shown comes from printerBean's report time, and the row is only
                    // filled when that time exists.
                    mTv_report_time.setText(DateUtils.getTimeForAmerican(printerBean.getReportTime()));
                }
            } else {
                mLl_shop_layout.setVisibility(View.GONE);
                NLog.e("tcprint", "shopInfoBean == null 数据库查询失败");
            }

            //设置车辆信息
            String vinStr = printerBean.getVin();
            // Spaces out the VIN with a space before each character, so "1HG" becomes " 1 H G".
            if (!TextUtils.isEmpty(vinStr)) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < vinStr.length(); i++) {
                    builder.append(" " + vinStr.charAt(i));
                }
                mTv_car_vin.setText(builder.toString());
            } else {
                mTv_car_vin.setText("");
            }
            if (!TextUtils.isEmpty(printerBean.getYear())) {
                mTv_car_year.setText(printerBean.getYear());
            } else {
                mTv_car_year.setText("");
            }
            if (!TextUtils.isEmpty(printerBean.getVersion())) {
                mTv_soft_version.setText(printerBean.getVersion());
            } else {
                mTv_soft_version.setText("");
            }
            // Make and model are joined with a slash when both are present, so make "Ford" and
            // model "Focus" give "Ford/Focus". Either one alone is shown as is, and neither gives
            // an empty line.
            if (!TextUtils.isEmpty(printerBean.getMake())) {
                if (!TextUtils.isEmpty(printerBean.getModel())) {
                    mTv_car_model.setText(printerBean.getMake() + "/" + printerBean.getModel());
                } else {
                    mTv_car_model.setText(printerBean.getMake());
                }
            } else {
                if (!TextUtils.isEmpty(printerBean.getModel())) {
                    mTv_car_model.setText(printerBean.getModel());
                } else {
                    mTv_car_model.setText("");
                }
            }
            if (!TextUtils.isEmpty(printerBean.getPlate())) {
                mTv_car_plate.setText(printerBean.getPlate());
            } else {
                mTv_car_plate.setText("");
            }
            // Both branches pass the raw mileage to Tools.recoverMileage, so its formatting
            // applies even when the value is empty or null.
            if (!TextUtils.isEmpty(printerBean.getMileage())) {
                mTv_car_mileage.setText(Tools.recoverMileage(printerBean.getMileage()));
            } else {
                mTv_car_mileage.setText(Tools.recoverMileage(printerBean.getMileage()));
            }
            //设置内容区
            if (!TextUtils.isEmpty(printerBean.getJson())) {
                Gson gson = new Gson();
                // The JSON is parsed as a list of FaultCodeBean; a null or empty result adds no
                // rows.
                List<FaultCodeBean> faultCodeBeanList = JsonUtils.parseJsonToList(printerBean.getJson()
                        , new TypeToken<List<FaultCodeBean>>() {
                        }.getType());
                if (faultCodeBeanList != null && !faultCodeBeanList.isEmpty()) {
                    for (int i = 0; i < faultCodeBeanList.size(); i++) {
                        // The report type decides the rows for each item: "1" adds fault codes,
                        // "2" data streams, and "3" both with fault codes first. Any other value
                        // adds nothing. The loop index numbers the system headers.
                        if (printerBean.getReportType().equals("1")) {
                            //故障码
                            addFaultCodeView(faultCodeBeanList.get(i), i);
                        } else if (printerBean.getReportType().equals("2")) {
                            //数据流
                            addDataStreamView(faultCodeBeanList.get(i));
                        } else if (printerBean.getReportType().equals("3")) {
                            //故障码
                            addFaultCodeView(faultCodeBeanList.get(i), i);
                            //数据流
                            addDataStreamView(faultCodeBeanList.get(i));
                        }
                    }
                }
            } else {
                NLog.e("tcprint", "内容区的json为空");
            }
            //判断语言 2维码
            if (LanguageUtils.getLanguage().equals("zh")) {
                mIv_preview_qr.setImageResource(R.drawable.qr_cn);
            } else {
                mIv_preview_qr.setImageResource(R.drawable.qr);
            }
            // The scan-to-view caption needs both a non-empty report URL and a network connection;
            // otherwise the official-site caption is shown.
            if (!TextUtils.isEmpty(printerBean.getReportUrl()) && NetUtils.isNetworkConnected(mContext)) {//有网络并且有url
                mTv_preview_qr.setText(mContext.getResources().getString(R.string.printer_title_scan_qr_code));
            } else {
                mTv_preview_qr.setText(mContext.getResources().getString(R.string.printer_title_scan_qr_code_visit_offical));
            }
        } else {
            NLog.e("tcprint", "printerBean == null 数据库查询失败");
        }
        postInvalidate();
    }

    /**
     * 添加故障码View
     */
    private void addFaultCodeView(FaultCodeBean faultCodeBean, int index) {
        // A null bean adds nothing. A system header is added only when the system name is
        // non-empty, numbered from the 1-based position, so index 0 with "Engine" gives
        // "1.Engine".
        if (faultCodeBean != null) {
            List<FaultCodeBean.DtcsBean> list = faultCodeBean.getDtcs();
            if (!TextUtils.isEmpty(faultCodeBean.getSystem())) {
                View systemView = LayoutInflater.from(mContext).inflate(R.layout.layout_print_system, null);
                TextView tv_system_name = systemView.findViewById(R.id.tv_system_name);
                TextView tv_system_state = systemView.findViewById(R.id.tv_system_state);
                tv_system_name.setText((index + 1) + "." + faultCodeBean.getSystem());
                // The header's mark is × when the item has at least one trouble code, and √ when
                // the list is null or empty.
                if (list != null && !list.isEmpty()) {
                    //有故障
                    tv_system_state.setText("×");
                } else {
                    //无故障
                    tv_system_state.setText("√");
                }
                mLl_preview_content.addView(systemView);
            }
            // Each trouble code becomes its own row, appended after the header, with code and
            // description indented by two spaces.
            if (list != null && !list.isEmpty()) {
                for (int j = 0; j < list.size(); j++) {
                    FaultCodeBean.DtcsBean dtcsBean = list.get(j);
                    View dtcView = LayoutInflater.from(mContext).inflate(R.layout.layout_print_faultcode, null);
                    TextView tv_fault_name = dtcView.findViewById(R.id.tv_fault_name);
                    TextView tv_fault_description = dtcView.findViewById(R.id.tv_fault_description);
                    tv_fault_name.setText("  " + dtcsBean.getCode());
                    tv_fault_description.setText("  " + dtcsBean.getFault_description());
                    mLl_preview_content.addView(dtcView);
                }
            }
            // Logs the item and its code count, which is 0 when the list is null.
            NLog.e("tcprint", " 故障码  faultCodeBean == " + faultCodeBean.toString() + " list == "
                    + (list == null ? 0 : list.size()));
        }
    }

    /**
     * 添加数据流内容
     */
    private void addDataStreamView(FaultCodeBean faultCodeBean) {
        // Adds one row per data-stream entry, in list order. A null entry still adds a row, left
        // with the layout's own texts.
        if (faultCodeBean != null) {
            List<FaultCodeBean.DatastreamsBean> list = faultCodeBean.getDatastreams();
            if (list != null && !list.isEmpty()) {
                for (int j = 0; j < list.size(); j++) {
                    FaultCodeBean.DatastreamsBean dtcsBean = list.get(j);
                    View dtcView = LayoutInflater.from(mContext).inflate(R.layout.layout_print_datastream, null);
                    TextView tv_datastream_title = dtcView.findViewById(R.id.tv_datastream_title);
                    TextView tv_datastream_value = dtcView.findViewById(R.id.tv_datastream_value);
                    TextView tv_datastream_unit = dtcView.findViewById(R.id.tv_datastream_unit);
                    if (dtcsBean != null) {
                        tv_datastream_title.setText(dtcsBean.getTitle());
                        tv_datastream_value.setText(dtcsBean.getValue());
                        tv_datastream_unit.setText(dtcsBean.getUnit());
                    }
                    mLl_preview_content.addView(dtcView);
                }
            }
            NLog.e("tcprint", "数据流  faultCodeBean == " + faultCodeBean.toString() + " list == "
                    + (list == null ? 0 : list.size()));
        }
    }

    public int getReport_state() {
        return report_state;
    }

    /**
     * report_state is read only when a refresh runs, so changing it afterwards does not alter the
     * label already shown.
     */
    public void setReport_state(int report_state) {
        this.report_state = report_state;
    }


    /**
     * 回收Bitmap
     */
    public void recycleBitmap() {
        // Frees the content image and the stored logo and clears both fields, skipping any already
        // recycled, so a second call does nothing more. Both bitmaps are still set on image views,
        // so call this only once the preview will not be drawn again.
        if (contentBitmap != null && !contentBitmap.isRecycled()) {
            contentBitmap.recycle();
            contentBitmap = null;
        }
        if (shopLogoBitmap != null && !shopLogoBitmap.isRecycled()) {
            shopLogoBitmap.recycle();
            shopLogoBitmap = null;
        }
    }

}
