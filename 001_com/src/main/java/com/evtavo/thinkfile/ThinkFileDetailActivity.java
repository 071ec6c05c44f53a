/*
 * Shows one vehicle archive: a customer header and a list of the archive's stored records, such as
 * reports, pictures and data recordings, filtered by the selected tab. The archive arrives as the
 * parcelable "data" extra. loadData queries thinkFileRequest with the current tab type and hands
 * the rows to ThinkFileDetailAdapter, which picks a layout and a click route from each record's
 * type. Up to MAX_SIZE_SHARE files can be ticked and sent to ShareToEmailActivity from the
 * toolbar. Changing the customer or the header picture sets isModify and persists the archive, and
 * onBackPressed then returns the updated archive with its list position.
 */
package com.evtavo.thinkfile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.framework.utils.NToast;
import com.lihang.GlideRoundTransform;
import com.evtavo.customer.CustmerInfoBean;
import com.evtavo.customer.CustomerActivity;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ThinkFileDetailLayoutBinding;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.evtavo.thinkbase.service.onSelectPhotoListener;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.utils.ImageUtils;
import com.evtavo.thinkbase.utils.NToastPro;
import com.evtavo.thinkbase.utils.Tools;
import com.evtavo.thinkbase.view.ActionPopupWindow;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.Router;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThinkFileDetailActivity extends BaseMvvmActivity implements View.OnClickListener, onSelectPhotoListener {
    /**
     * Request codes matched in onActivityResult. TAKE_PICTURE and SELECET_A_PICTURE_AFTER_KIKAT
     * both replace the archive picture.
     */
    public static final int TAKE_PICTURE = 0x000001;
    public static final int SELECET_A_PICTURE_AFTER_KIKAT = 0x000002;
    public static final int RESULT_REQUEST_CODE = 3;
    public static final int RESULT_ZOOM_CODE = 4;
    public static final int RESULT_SEND_EMAIL = 5;
    /**
     * Base directory for camera shots. The camera item of the photo popup appends the current time
     * in milliseconds and ".jpg" to build the output file path.
     */
    public static final String FILE_VHOME = Environment.getExternalStorageDirectory() + "/EvtaVo/";

    //think file info
    private ThinkFileBean thinkFileBean;
    /**
     * Active tab filter: 1 is all, 2 is reports, 10 is pictures and 12 is data recordings. It also
     * tells changBackground which tab to un-highlight. loadData may query 13 instead of 2 without
     * changing this field.
     */
    private int type = 1;
    /**
     * Has no assignment in this class, so its value comes from Component.inject in
     * initViewObservable. Every query, update and delete of archive data goes through it.
     */
    ThinkFileRequest thinkFileRequest;

    Common mCommon;
    /**
     * Camera output path, kept from the moment the camera is launched until the TAKE_PICTURE
     * result arrives.
     */
    private String path;
    //camera
    private ActionPopupWindow mPhotoPopupWindow;

    /**
     * Launch flag from the intent, defaulting to 1. Only the value 2 makes the customer header
     * layout visible.
     */
    private int flag;

    /**
     * List position supplied by the caller, handed back unchanged in the result set by
     * onBackPressed.
     */
    private int pos;
    //数据是否修改
    boolean isModify;
    /**
     * Upper bound on ticked files for one share, also shown as the denominator in the toolbar
     * title.
     */
    final int MAX_SIZE_SHARE = 8;
    private static final int CHOOSE_CUSTOMER = 1001;
    private ThinkFileDetailLayoutBinding mFileBinding;
    private ThinkFileDetailAdapter adapter;
    Gloading.Holder recycleGloading;

    @Override
    public void initViewObservable() {
        // Injection runs before anything else, because mCommon and thinkFileRequest are not
        // assigned anywhere else in this class and are used by loadData further down.
        Component.inject(this);
        mFileBinding = (ThinkFileDetailLayoutBinding) mBinding;
        mFileBinding.img.setOnClickListener(this);
        mFileBinding.itemThinkFileMainImg.setOnClickListener(this);
        mFileBinding.all.setOnClickListener(this);
        mFileBinding.diagnoseReport.setOnClickListener(this);
        mFileBinding.dataStrem.setOnClickListener(this);
        mFileBinding.edit.setOnClickListener(this);
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:ss");
        recycleGloading = Gloading.getDefault().wrap(mFileBinding.recyclerView);
        pos = getIntent().getIntExtra("pos", 0);
        flag = getIntent().getIntExtra("flag", 1);
        if (flag == 2) {
            mFileBinding.headLayout.setVisibility(View.VISIBLE);
        }
        thinkFileBean = (ThinkFileBean) getIntent().getParcelableExtra("data");
        mToolbar.setLeftText(thinkFileBean.getMake());
        mFileBinding.itemThinkFileMainMake.setText(thinkFileBean.getMake());
        // Year and model are joined only when a year exists. For example, year 2015 and model Golf
        // give "2015,Golf", while a null year hides the model as well.
        String modelYear = "";
        if (thinkFileBean.getYear() != null) modelYear += thinkFileBean.getYear();
        if (thinkFileBean.getModel() != null && !TextUtils.isEmpty(modelYear)) {
            modelYear += ("," + thinkFileBean.getModel());
        }
        mFileBinding.itemThinkFileMainModelYear.setText(modelYear);
        mFileBinding.itemThinkFileMainVin.setText("VIN:" + thinkFileBean.getVin());
        // With nested scrolling off and auto-measure on, the list measures to its full content
        // instead of scrolling by itself.
        mFileBinding.recyclerView.setFocusable(false);
        mFileBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((LinearLayoutManager) mFileBinding.recyclerView.getLayoutManager()).setSmoothScrollbarEnabled(true);
        mFileBinding.recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        mFileBinding.recyclerView.setNestedScrollingEnabled(false);
        // Header first, then records. loadData also creates the adapter, which getSelectedPathList
        // and the share action below both read.
        setThinkFile();//think file main layout
        loadData();//load records
        mToolbar.setOnLeftTextClickListener(v -> onBackPressed());
        // Share action: it collects the ticked files that still exist, passes them and the archive
        // VIN to ShareToEmailActivity, and waits for RESULT_SEND_EMAIL to clear the ticks. With
        // nothing collected, it only shows a toast asking for at least one item.
        mToolbar.addRightAction(mToolbar.new TextAction("", v -> {
            ArrayList<String> pathList = getSelectedPathList();
            if (pathList.size() > 0) {
                Intent intent = new Intent(this, ShareToEmailActivity.class);
                intent.putStringArrayListExtra("pathList", pathList);
                if (!TextUtils.isEmpty(thinkFileBean.getVin())) intent.putExtra("vin", thinkFileBean.getVin());
                startActivityForResult(intent, RESULT_SEND_EMAIL);
            } else {
                NToastPro.shortToast(this, getString(R.string.min_select_items, 1));
            }
        }));
        resetRightTitle(0);
    }

    /**
     * Builds the toolbar title from the share label looked up by resource name. For example, 3
     * ticked files give "<label>(3/8)".
     */
    private void resetRightTitle(int checkedCount) {
        String shareTitle = Tools.getStringIdentifier(this, "btn_share");
        mToolbar.setRightTitleText(shareTitle + "(" + checkedCount + "/" + MAX_SIZE_SHARE + ")");
    }

    /**
     * Walks every row in the adapter and keeps the paths of ticked records whose file is still on
     * disk. The result can therefore be shorter than the number of ticked rows, and it is empty
     * before any tick.
     */
    private ArrayList<String> getSelectedPathList() {
        ArrayList<String> pathList = new ArrayList<>();
        for (ThinkFileHistory fileHistory : adapter.getData()) {
            if (fileHistory.isCheck()) {
                if (fileHistory.getPath() != null && new File(fileHistory.getPath()).exists()) {
                    pathList.add(fileHistory.getPath());
                }
            }
        }
        return pathList;
    }

    /**
     * Clears every tick, redraws the whole list and resets the count in the title to 0. It runs
     * after the email screen returns.
     */
    private void resetSelect() {
        for (ThinkFileHistory thinkFileHistory : adapter.getData()) {
            if (thinkFileHistory.isCheck()) thinkFileHistory.setCheck(false);
        }
        adapter.notifyDataSetChanged();
        resetRightTitle(0);
    }

    @Override
    public void initViewModel() {
        thinkFileBean = (ThinkFileBean) getIntent().getParcelableExtra("data");
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        DataBindingConfig config = new DataBindingConfig(R.layout.think_file_detail_layout, 0, null);
        return config;
    }

    @Override
    public void initView() {
        super.initView();
        // The tab labels are set from the same lookups that switchData compares against. The tab
        // text and those lookups must stay equal, or a tap would change nothing except reloading.
        mFileBinding.all.setText(Tools.getStringIdentifier(this, "all_str"));
        mFileBinding.diagnoseReport.setText(Tools.getStringIdentifier(this, "report_theme_tail"));
        mFileBinding.dataStrem.setText(Tools.getStringIdentifier(this, "data_stream"));
        mFileBinding.img.setText(Tools.getStringIdentifier(this, "favor_picture"));

    }

    /**
     * Fills the header from the archive: picture, name, email and phone.
     */
    public void setThinkFile() {
        setImg(thinkFileBean.getUrlOrPath());
        mFileBinding.name.setText(thinkFileBean.getName());
        mFileBinding.email.setText(thinkFileBean.getEmail());
        mFileBinding.phone.setText(thinkFileBean.getPhone());
    }


    @Override
    public void onClick(View v) {
        // Edit opens the customer picker, which answers with CHOOSE_CUSTOMER. The header picture
        // opens the photo popup, built once. The four tab views all go to switchData.
        int id = v.getId();
        if (id == R.id.edit) {
            Intent intent = new Intent(this, CustomerActivity.class);
            intent.putExtra("choosecustomer", true);
            startActivityForResult(intent, CHOOSE_CUSTOMER);
        } else if (id == R.id.item_think_file_main_img) {
            initPhotoPopupWindow();
            mPhotoPopupWindow.show();

        } else if (id == R.id.all || id == R.id.diagnose_report || id == R.id.data_strem
                || id == R.id.img) {
            switchData((TextView) v);
        }

    }

    /**
     * Picks the tab by comparing the tapped view's text with the localized labels. The highlight
     * and type change only when the tab differs from the current one. Every tap, including one on
     * the active tab, reloads the list and resets the share count in the title to 0.
     */
    public void switchData(TextView tv) {
        String content = (String) tv.getText();
        if (content.equals(Tools.getStringIdentifier(this, "all_str")) && type != 1) {
            changBackground(1, type);
            type = 1;
        } else if (content.equals(Tools.getStringIdentifier(this, "report_theme_tail")) && type != 2) {
            changBackground(2, type);
            type = 2;
        } else if (content.equals(Tools.getStringIdentifier(this, "favor_picture")) && type != 10) {
            changBackground(10, type);
            type = 10;
        } else if (content.equals(Tools.getStringIdentifier(this, "data_stream"))) {
            if (type != 12) {
                changBackground(12, type);
                type = 12;
            }
        }
        loadData();
        resetRightTitle(0);
    }

    /**
     * Maps a type to its tab view. Type 13 shares the report tab with 2, and any unlisted type
     * falls back to the data stream tab.
     */
    private TextView getCurrentType(int type) {
        TextView textView = mFileBinding.dataStrem;
        switch (type) {
            case 1:
                textView = mFileBinding.all;
                break;
            case 2:
            case 13:
                textView = mFileBinding.diagnoseReport;
                break;
            case 10:
                textView = mFileBinding.img;
                break;
            case 12:
                textView = mFileBinding.dataStrem;
                break;
        }
        return textView;
    }

    /**
     * Gives the new tab the filled background and white text, then strips the background from the
     * previous tab and sets its text dark. The parameter type here is the previous tab, not the
     * field.
     */
    public void changBackground(int nowType, int type) {
        getCurrentType(nowType).setBackgroundResource(R.drawable.common_btn_bg_tcar);
        getCurrentType(nowType).setTextColor(Color.parseColor("#ffffff"));
        getCurrentType(type).setBackgroundResource(0);
        getCurrentType(type).setTextColor(Color.parseColor("#222222"));
    }

    /**
     * Loads a URL or a local path into the header image. The placeholder shows while loading, and
     * the image is center cropped, then rounded with a radius of 10 on each corner.
     */
    private void setImg(String img) {
        Glide.with(this)
                .load(img)
                .placeholder(R.drawable.think_file_head_df)
                .transform(new CenterCrop(), new GlideRoundTransform(getContext(), 10.0F, 10.0F, 10.0F, 10.0F))
                .into(mFileBinding.itemThinkFileMainImg);

    }

    SimpleDateFormat formatter;


    /**
     * List adapter for one archive's records. The view type of each row is the record's own type
     * value.
     */
    class ThinkFileDetailAdapter extends BaseDelegateMultiAdapter<ThinkFileHistory, BaseViewHolder> {

        public ThinkFileDetailAdapter() {
            super(new ArrayList<>());
            // Returning getType directly means each record type must be registered below to get a
            // layout. Picture types 10 and 11 use the image row, and the other registered types
            // use the text row.
            setMultiTypeDelegate(new BaseMultiTypeDelegate<ThinkFileHistory>() {
                @Override
                public int getItemType(List<? extends ThinkFileHistory> data, int position) {
                    return data.get(position).getType();
                }
            });
            getMultiTypeDelegate().addItemType(1,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(2,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(3,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(4,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(7,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(10,
                    R.layout.think_detail_img_item_layout);
            getMultiTypeDelegate().addItemType(11,
                    R.layout.think_detail_img_item_layout);
            getMultiTypeDelegate().addItemType(12,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(13,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(14,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(15,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(16,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(17,
                    R.layout.think_detail_item_layout);
            getMultiTypeDelegate().addItemType(18,
                    R.layout.think_detail_item_layout);

        }

        @Override
        protected void convert(BaseViewHolder helper, ThinkFileHistory item) {
            // Fills a row by type. The text types set a label and an icon, picture types load a
            // thumbnail, and every row then gets the checkbox, the time, the date header and the
            // row click.
            switch (helper.getItemViewType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                case 12:
                case 13:
                case 14:
                case 15:
                case 17:
                    helper.setGone(R.id.sendMail, true);
                    if (item.getType() == 1) {
                        helper.setText(R.id.name, R.string.thinkfile_fault_code);
                        helper.setImageResource(R.id.icon, R.drawable.think_file_fault_code);
                    } else if (item.getType() == 2) {
                        helper.setText(R.id.name, R.string.thinkfile_flow_report);
                        helper.setImageResource(R.id.icon, R.drawable.think_file_record_icon);
                    } else if (item.getType() == 3) {
                        helper.setText(R.id.name, R.string.thinkfile_full_report);
                        helper.setImageResource(R.id.icon, R.drawable.think_file_report);
                    } else if (item.getType() == 12) {
                        helper.setText(R.id.name, getString(R.string.data_record) + "(" + FileUtils.getFileName(item.getPath()) + ")");
                        helper.setImageResource(R.id.icon, R.drawable.think_file_record_icon);
                        helper.setGone(R.id.sendMail, true);
                    } else if (item.getType() == 13) {
                        helper.setText(R.id.name, R.string.report_obd_m);
                        helper.setImageResource(R.id.icon, R.drawable.think_file_report);
                        helper.setGone(R.id.sendMail, true);
                    } else if (item.getType() == 14) {
                        //文件名称截取后
                        helper.setText(R.id.name, FileUtils.getFileName(item.getPath()));
                        helper.setImageResource(R.id.icon, R.drawable.think_file_report_pdf);
                        helper.setGone(R.id.sendMail, true);
                    } else if (item.getType() == 7) {
                        helper.setText(R.id.name, R.string.thinkfile_adas_report);
                        helper.setImageResource(R.id.icon, R.drawable.think_file_report);
                        helper.setGone(R.id.sendMail, true);
                    } else if (item.getType() == 15) {
                        helper.setText(R.id.name, R.string.combined_report);
                        helper.setImageResource(R.id.icon, R.drawable.icon_combined_report);
                        helper.setGone(R.id.sendMail, true);
                    } else if (item.getType() == 17) {
                        helper.setText(R.id.name, R.string.battery_pack_report);
                        helper.setImageResource(R.id.icon, R.drawable.think_file_report);
                        helper.setGone(R.id.sendMail, true);
                    }
                    // When the archive has an email, sendReport is used. Otherwise
                    // ShareToEmailActivity opens with this single file as share_url, adding the
                    // record's VIN when it is not empty.
                    helper.findView(R.id.sendMail).setOnClickListener(v -> {
                        String url = item.getPath();
                        if (thinkFileBean.getEmail() != null) {
                            //如果有邮件发邮件
                            sendReport(url, item);
                        } else {
                            //无邮件跳转分享界面
                            Intent intent = new Intent(ThinkFileDetailActivity.this, ShareToEmailActivity.class);
                            intent.putExtra("share_url", url);
                            if (!TextUtils.isEmpty(item.getVin())) intent.putExtra("vin", item.getVin());
                            startActivity(intent);
                        }
                    });
                    break;
                case 16:
                    helper.setText(R.id.name, R.string.obfcm_report);
                    helper.setImageResource(R.id.icon, R.drawable.think_file_report);
                    helper.setGone(R.id.sendMail, true);
                    break;
                case 18:
                    helper.setText(R.id.name, R.string.odo_check_report);
                    helper.setImageResource(R.id.icon, R.drawable.think_file_report);
                    helper.setGone(R.id.sendMail, true);
                    break;
                case 10:
                case 11:
                    // Tapping a thumbnail opens the image viewer with this one path, or shows a
                    // toast when the file is gone.
                    helper.findView(R.id.icon).setOnClickListener(v -> {
                        if (FileUtils.isFileExists(item.getPath())) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(item.getPath());
                            mCommon.openImg(ThinkFileDetailActivity.this, list, true, 0);
                        } else {
                            NToast.shortToast(ThinkFileDetailActivity.this, R.string.pic_has_deleted);
                        }
                    });
                    // The thumbnail is requested at 300 by 400 pixels, not at the full size of the
                    // photo.
                    Glide.with(ThinkFileDetailActivity.this)
                            .load(item.getPath())
                            .override(300, 400)
                            .into((ImageView) helper.getView(R.id.icon));
                    break;
            }
            // The checkbox is hidden for every type except 10 (picture) and 14 (PDF file name), so
            // only those rows can be ticked for sharing.
            helper.setGone(R.id.iv_checkbox, !(item.getType() == 10
                    || item.getType() == 14));
            helper.getView(R.id.iv_checkbox).setSelected(item.isCheck());
            helper.getView(R.id.iv_checkbox).setOnClickListener(v -> {
                // The count includes only checked records whose file still exists, so it can be
                // lower than the number of ticked boxes. Unchecking recomputes the toolbar title;
                // checking sets it from this count plus one.
                int originCheck = getSelectedPathList().size();
                if (item.isCheck()) {
                    item.setCheck(false);
                    adapter.notifyItemChanged(helper.getLayoutPosition());
                    resetRightTitle(getSelectedPathList().size());
                } else {
                    // Ticking stops at MAX_SIZE_SHARE. With 8 existing files already counted, a
                    // ninth tap only shows the limit toast and leaves the row unticked.
                    if (originCheck < MAX_SIZE_SHARE) {
                        item.setCheck(true);
                        adapter.notifyItemChanged(helper.getLayoutPosition());
                        resetRightTitle(originCheck + 1);
                    } else {

                        NToastPro.shortToast(ThinkFileDetailActivity.this, getString(R.string.max_select_items, MAX_SIZE_SHARE));
                    }
                }
            });
            // The row shows the hour and minute. The day is shown separately as a group header.
            helper.setText(R.id.time, TimeUtils.millis2String(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            String date = TimeUtils.millis2String(item.getCreateTime(), "yyyy-MM-dd");
            helper.setText(R.id.date, date);
            // Date header: the first row always shows its day. A later row hides it when its day
            // matches the day of the row above, so records of one day appear under a single
            // header.
            if (helper.getLayoutPosition() == 0) {
                helper.setVisible(R.id.date, true);
            } else {
                ThinkFileHistory fileHistory = getItem(helper.getLayoutPosition() - 1);
                String prevDate = TimeUtils.millis2String(fileHistory.getCreateTime(), "yyyy-MM-dd");
                helper.setGone(R.id.date, date.equals(prevDate));
            }
            // Routes a row tap by view type. Online reports need a network and no pending
            // technician info, and otherwise the offline report opens by report id. Type 7 always
            // opens offline, 12 plays a recording, 13 and the remaining types open a PDF, and 16
            // opens the OBFCM report.
            helper.itemView.setOnClickListener(v -> {
                if (helper.getItemViewType() == 1
                        || helper.getItemViewType() == 2
                        || helper.getItemViewType() == 3
                        || helper.getItemViewType() == 4
                        || helper.getItemViewType() == 15
                        || helper.getItemViewType() == 17
                        || helper.getItemViewType() == 18) {
                    if (AppUtils.isNetworkConnected(ThinkFileDetailActivity.this)) {
                        if (AppUtils.isNeedAddTechnicianInfo()) {
                            //跳转至报告查看的任务
                            Router.withApi(DiagnoseRouter.class).toOffineReport(item.getReportId());
                        } else {
                            Router.withApi(DiagnoseRouter.class).toOnLineReport(true, item.getPath(), "", item.getReportId(), thinkFileBean.getEmail());
                        }
                    } else {
                        //跳转至报告查看的任务
                        Router.withApi(DiagnoseRouter.class).toOffineReport(item.getReportId());
                    }
                } else if (helper.getItemViewType() == 7) {
                    Router.withApi(DiagnoseRouter.class).toOffineReport(item.getReportId());
                } else if (helper.getItemViewType() == 12) {
                    // A recording's data lives in the record path plus ".tc". If that file is
                    // missing, a dialog offers to delete the record, and after the delete the list
                    // is reloaded.
                    String path = item.getPath() + ".tc";
                    if (FileUtils.isFileExists(path)) {
                        Router.withApi(DiagnoseRouter.class).toDataStremPlay(path, 1);
                    } else {
                        MessageDialog messageDialog = new MessageDialog(ThinkFileDetailActivity.this, R.string.thinkfile_record_file_is_not_exist);
                        messageDialog.setAlphaOnClickListener(R.string.delete, true, view -> {
                            thinkFileRequest.deleteThinkFileHistory(item.getId());
                            loadData();
                        });
                        messageDialog.show();
                    }
                } else if (helper.getItemViewType() == 13) {
                    Router.withApi(DiagnoseRouter.class).toPdfReport(item.getPath(), null, 3, false);
                } else if (helper.getItemViewType() == 16) {
                    Router.withApi(DiagnoseRouter.class).toReport(item.getReportId(), "OBFCM");
                } else {
                    // Only type 14 tries to pass a car id, parsed from the record's VIN field. A
                    // VIN containing letters, or a null one, throws NumberFormatException and the
                    // PDF opens without an id.
                    Long carId = null;
                    if (item.getType() == 14) {
                        try {
                            carId = Long.parseLong(item.getVin());
                        } catch (NumberFormatException e) {
                            // vin is not a numeric id, open without it
                        }
                    }
                    if (carId != null) {
                        Router.withApi(DiagnoseRouter.class).toPdfReport(item.getPath(), null, 3, false, carId);
                    } else {
                        Router.withApi(DiagnoseRouter.class).toPdfReport(item.getPath(), null, 3, false);
                    }
                }

            });

        }
    }

    private void sendReport(String url, ThinkFileHistory thinkFileHistory) {
    }

    /**
     * Queries the records of this archive for the current tab, creating the adapter on the first
     * call only. Later calls reuse it and replace its list.
     */
    private void loadData() {
        int loadType = type;
        // For the EOBDEVI soft pack, compared without case, the report tab queries type 13 records
        // instead of 2. The type field keeps 2, so the tab highlight is unaffected.
        if (loadType == 2 && thinkFileBean.getSoftPackId().equalsIgnoreCase("EOBDEVI")) {
            loadType = 13;
        }
        List<ThinkFileHistory> thinkFileHistoryList = thinkFileRequest.getThinkFileHistory(thinkFileBean.getId() + "",
                thinkFileBean.getVin(), thinkFileBean.getSoftPackId(), 0, loadType);
        if (adapter == null) {
            adapter = new ThinkFileDetailAdapter();
            mFileBinding.recyclerView.setAdapter(adapter);
            adapter.setFooterWithEmptyEnable(true);
        }
        // Filtering runs before the empty check. A result made only of missing pictures therefore
        // shows the empty state, not an empty list.
        filterData(thinkFileHistoryList);
        if (thinkFileHistoryList == null || thinkFileHistoryList.size() <= 0) {
            adapter.setUseEmpty(true);
            adapter.setList(null);
            recycleGloading.showEmpty();
        } else {

            adapter.setList(thinkFileHistoryList);
            recycleGloading.showLoadSuccess();
        }

    }

    /**
     * Removes picture records of type 10 or 11 whose file no longer exists. Other types are kept
     * even when their file is missing. A null list is left alone.
     */
    private void filterData(List<ThinkFileHistory> thinkFileHistoryList) {
        if (thinkFileHistoryList != null) {
            // Removal goes through the iterator so the list can shrink while it is walked without
            // a ConcurrentModificationException.
            Iterator<ThinkFileHistory> it = thinkFileHistoryList.iterator();
            while (it.hasNext()) {
                ThinkFileHistory record = it.next();
                // drop picture records whose file no longer exists
                if ((record.getType() == 10 || record.getType() == 11) && !FileUtils.isFileExists(record.getPath())) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onSelectPhotoSuccess(List<PhotoInfo> list) {
        // Only the first chosen photo is used. It becomes the archive picture, is saved through
        // updata and is shown at once.
        if (list == null || list.size() == 0) return;
        isModify = true;
        String img = list.get(0).getPhotoPath();
        thinkFileBean.setUrl(img);
        thinkFileRequest.updata(thinkFileBean);
        setImg(img);
    }

    @Override
    public void onSelectPhotoFailure(String msg) {

    }

    private void initPhotoPopupWindow() {
        // The popup is built once and reused on later header taps.
        if (mPhotoPopupWindow != null) {
            return;
        }
        mPhotoPopupWindow = ActionPopupWindow.builder()
                .item1Str(getString(R.string.choose_from_photo))
                .item2Str(getString(R.string.choose_from_camera))
                .bottomStr(getString(R.string.cancel))
                .isOutsideTouch(true)
                .isFocus(true)
                .backgroundAlpha(0.8f)
                .with(this)
                .item1ClickListener(() -> {
                    // Gallery pick: the result comes back through onSelectPhotoSuccess, registered
                    // on mCommon as this activity.
                    mCommon.selectPhoto(this, null, null);
                    mCommon.setonSelectPhotoListener(this);
                    mPhotoPopupWindow.hide();
                })
                .item2ClickListener(() -> {
                    // Camera: a fresh time-stamped file under FILE_VHOME is stored in path before
                    // launch, so the TAKE_PICTURE result can read the picture from it.
                    path = FILE_VHOME + System.currentTimeMillis() + ".jpg";
                    mCommon.selectPhoto(this, null, path);
                    mPhotoPopupWindow.hide();
                })
                .bottomClickListener(() -> mPhotoPopupWindow.hide())
                .build();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    setImg(path);
                    thinkFileBean.setUrl(path);
                    thinkFileRequest.updata(thinkFileBean);
                    isModify = true;
                    break;
                case SELECET_A_PICTURE_AFTER_KIKAT:
                    // The gallery answer is a content URI. mCommon converts it to a path before it
                    // is stored and shown.
                    String selectedPath = mCommon.getPath(this, data.getData());
                    thinkFileBean.setUrl(selectedPath);
                    thinkFileRequest.updata(thinkFileBean);
                    setImg(selectedPath);
                    isModify = true;
                    break;
                // Copies the chosen customer into the header and the archive, then saves once
                // through updata. isModify is set as soon as any data returns, even when it holds
                // no customer.
                case CHOOSE_CUSTOMER:
                    if (data != null) {
                        isModify = true;
                        CustmerInfoBean custmerInfoBean = (CustmerInfoBean) data.getSerializableExtra("choosecustomer");
                        if (custmerInfoBean != null) {
                            mFileBinding.name.setText(custmerInfoBean.getCustom_name());
                            mFileBinding.email.setText(custmerInfoBean.getEmail());
                            mFileBinding.phone.setText(custmerInfoBean.getPhone_number());
                            String vin = data.getStringExtra("choose_customer_vin");
                            // The VIN changes only when the picker returned a non-empty one.
                            // Otherwise the archive keeps its own.
                            if (!TextUtils.isEmpty(vin)) {
                                mFileBinding.itemThinkFileMainVin.setText(vin);
                                thinkFileBean.setVin(vin);
                            }
                            thinkFileBean.setName(custmerInfoBean.getCustom_name());
                            thinkFileBean.setEmail(custmerInfoBean.getEmail());
                            thinkFileBean.setPhone(custmerInfoBean.getPhone_number());
                            // A customer logo id replaces the archive picture with a converted
                            // image URL. Without one, the current picture stays.
                            if (!TextUtils.isEmpty(custmerInfoBean.getLogo_id())) {
                                String imgUrl = ImageUtils.imagePathConvertV2(custmerInfoBean.getLogo_id() == null ? "0" : custmerInfoBean.getLogo_id(), 140, 140, 45);
                                setImg(imgUrl);
                                thinkFileBean.setUrl(imgUrl);
                            }
                            thinkFileRequest.updata(thinkFileBean);
                        }
                    }
                    break;
                // After the email screen returns, all ticks are cleared and the share count drops
                // to 0.
                case RESULT_SEND_EMAIL:
                    resetSelect();
                default:
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // A result is sent only after a change. -1 is RESULT_OK, and the caller gets back its list
        // position and the updated archive.
        if (isModify) {
            Intent intent = new Intent();
            intent.putExtra("pos", pos);
            intent.putExtra("data", thinkFileBean);
            setResult(-1, intent);
        }

        super.onBackPressed();
    }
}
