/*
 * Shows the device's screenshots in a grid beside a list of capture times, and lets the user tick
 * photos to share or delete them. onActivityCreated builds the views and adapters, loads the
 * photos and their times, and then adds a title counter. The selection list selectItemsPhoto is
 * given to the grid adapter along with mHandler, and it is read by the share, delete and zip
 * steps. mHandler's message 0 redraws the count. Tapping a time narrows the grid to photos whose
 * time contains that entry. The share button sends one photo directly, or zips several in the
 * background and then uploads the file by email.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.activity.setting.adapter.DateIndexAdapter;
import com.renvenix.x431pro.activity.setting.adapter.PhotoSelectAdapter;
import com.renvenix.x431pro.activity.setting.logic.PhotoUtils;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.report.action.ShareReportAction;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.evtavo.thinkbase.bean.PhotoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScreenShotFragment extends BaseFragment {
    /**
     * Full list from PhotoUtils, reloaded by initData. Filtering copies from it and never changes
     * it.
     */
    private List<PhotoInfo> screenShotPhotoList;
    private PhotoSelectAdapter photoSelectAdapter;
    /**
     * Reused by every date filter: it is cleared, refilled and then handed to the grid adapter.
     */
    private List<PhotoInfo> filterPhotoList = new ArrayList<>();
    /**
     * Ticked photos. The same object is passed to PhotoSelectAdapter with mHandler, and the count
     * tip, share, zip and delete steps all read it.
     */
    private List<PhotoInfo> selectItemsPhoto = new ArrayList<>();


    private DateIndexAdapter dateIndexAdapter;
    /**
     * One entry per screenshot, in the same order, taken from each photo's time. It is the date
     * list's data.
     */
    private List<String> mLstDate = new ArrayList<>();
    private ListView mDateListView;// 拍摄时间
    /**
     * Index of the tapped time entry. It is kept after a delete so the same filter is reapplied,
     * and it is clamped in filterDateList if the list shrank.
     */
    private int mCurrentDatePosition;
    private LinearLayout bottom_layout_child;
    private GridView mGridView;
    private TextView tvCountTip;
    /**
     * Path of the zip written by doInBackground, which onSuccess reads to share it.
     */
    private String selectFilePath;
    /**
     * Used only as the denominator of the count tip.
     */
    private static final int MAX_SELECT = 9;
    public static final int REQ_ZIP_FILES = 100;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_shot, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must run first because initData fills the adapters it creates. initRightTitle
        // creates the counter that mHandler later updates.
        super.onActivityCreated(savedInstanceState);
        initView(mContentView);
        initData();
        initRightTitle();
    }

    private void initRightTitle() {
        tvCountTip = (TextView) LayoutInflater.from(mContext).inflate(R.layout.title_menu_view_report, null);
        // Starts with nothing selected, and the limit is written here as a literal.
        tvCountTip.setText("0/9");
        setTitleRightMenu(tvCountTip);
    }

    private void initData() {
        screenShotPhotoList = PhotoUtils.getScreenShotPhotoInfo(mContext);
        mLstDate.clear();
        // Builds mLstDate in step with the photo list, so both adapters get the same number of
        // entries.
        for (int i = 0; i < screenShotPhotoList.size(); i++) {
            mLstDate.add(screenShotPhotoList.get(i).getTime());
        }
        photoSelectAdapter.setmList(screenShotPhotoList);
        dateIndexAdapter.setData(mLstDate);
    }

    private void initView(View view){
        setTitle(R.string.screen_shot);
        // Starts on the still-empty mLstDate. initData fills it later through setData.
        dateIndexAdapter = new DateIndexAdapter(getActivity(), mLstDate);
        mDateListView = mContentView.findViewById(R.id.listview_date);
        mDateListView.setAdapter(dateIndexAdapter);
        mDateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap reported as a fast repeat is ignored, so the filter does not run twice.
                if (Tools.isFastClick()) {
                    return;
                }
                mCurrentDatePosition = position;
                filterDateList();
            }
        });
        // The themed background and the 2-pixel divider apply only when isThrottle is true.
        if (GDApplication.isThrottle()) {
            mDateListView.setBackgroundColor(Tools.getThemeColorRes(getActivity(), R.attr.ai_left_bg_color));
            mDateListView.setDivider(getActivity().getResources().getDrawable(Tools.getThemeRes(getActivity(), R.attr.setting_item_divider)));
            mDateListView.setDividerHeight(2);
        }
        mGridView = view.findViewById(R.id.grid_view);
        bottom_layout_child = view.findViewById(R.id.bottom_layout);
        resetBottomRightMenuByFragment(bottom_layout_child, rightBottomClickInterface, R.string.btn_share, R.string.btn_delmode);
        // On isMaxLite, the share button's text is replaced with the email-share label.
        if (GDApplication.isMaxLite()) {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.btn_share), getString(R.string.button_share_by_email));
        }
        // screenShotPhotoList is still null here because initData runs after initView. The adapter
        // gets the list later through setmList.
        photoSelectAdapter = new PhotoSelectAdapter(mContext,screenShotPhotoList,selectItemsPhoto,mHandler);
        mGridView.setAdapter(photoSelectAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(MyTools.isFastClick(700, 41217)){
                    return;
                }
                // The viewer receives a one-item list holding only the tapped photo. The photo is
                // looked up in the adapter's current data, which may be filtered, so the position
                // matches the grid.
                ArrayList<PhotoInfo> info = new ArrayList<>();
                info.add(photoSelectAdapter.getDatas().get(position));
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("photoList",info);
                startActivity(intent);
            }
        });
    }

    /**
     * 根据日期筛选截图
     */
    private void filterDateList() {
        // 数据为空
        if (dateIndexAdapter.getCount() == 0) {
            return;
        }
        // 数据下标大于有效日期count
        if (mCurrentDatePosition > dateIndexAdapter.getCount() - 1) {
            mCurrentDatePosition = dateIndexAdapter.getCount() - 1;
        }
        dateIndexAdapter.setSelectPosition(mCurrentDatePosition);
        String selectedTime = (String) dateIndexAdapter.getItem(mCurrentDatePosition);

        if (TextUtils.isEmpty(selectedTime)) {
            return;
        }

        filterPhotoList.clear();
        // The "all photos" entry is recognised by comparing it with the localized string. It
        // copies every photo instead of matching times.
        if (mContext.getString(R.string.all_photo).equals(selectedTime)) {
            // 展示所有截图
            filterPhotoList.addAll(screenShotPhotoList);
            photoSelectAdapter.setmList(filterPhotoList);
            return;
        }

        // A photo is kept when its time string contains the selected entry, so one entry can match
        // many different times.
        for (int i = 0; i < screenShotPhotoList.size(); i++) {// 筛选截图
            if (screenShotPhotoList.get(i).getTime().contains(selectedTime)) {
                filterPhotoList.add(screenShotPhotoList.get(i));
            }
        }
        photoSelectAdapter.setmList(filterPhotoList);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int clickIndex, View v) {
            switch (clickIndex) {
                case 0: // share
                    if(selectItemsPhoto == null || selectItemsPhoto.size() == 0){
                        NToast.longToast(getActivity(), R.string.select_photo_empty);
                        return;
                    }
                    // A single photo is shared from its own file. Two or more are first zipped
                    // through the REQ_ZIP_FILES request handled in doInBackground and onSuccess.
                    if (selectItemsPhoto.size() == 1) {
                        String selectFilePath = selectItemsPhoto.get(0).getPhotoPath();
                        shareImage(selectFilePath);
                    } else {
                        request(REQ_ZIP_FILES);
                    }
                    break;
                case 1: // remove
                    // 选择截图为空
                    if(selectItemsPhoto == null || selectItemsPhoto.size() == 0){
                        NToast.longToast(getActivity(), R.string.select_photo_empty);
                        return;
                    }
                    new SelectMessageDialog() {
                        @Override
                        public void yesOnClickListener() {// 删除
                            // The loop runs backward so that remove(i) never shifts an element not
                            // yet visited. It ends with the selection empty.
                            for (int i = selectItemsPhoto.size() - 1; i >= 0; i--) {
                                FileUtils.deleteImage(mContext, selectItemsPhoto.get(i).getPhotoPath());
                                selectItemsPhoto.remove(i);
                            }
                            // Reloads the photos from disk and reapplies the current date filter.
                            // Message 0 then redraws the count as 0/9.
                            initData();
                            filterDateList();
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void noOnClickListener() {
                        }
                    }.showDialog(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public Object doInBackground(int requestId) throws HttpException {
        switch (requestId) {
            case REQ_ZIP_FILES:
                try {
                    // The current time in milliseconds gives each share its own zip name in the
                    // zip folder.
                    selectFilePath = PathUtils.getFileZipPath() + "/SHARE_REPORT" + System.currentTimeMillis() + ".zip";
                    List<File> zipfile = new ArrayList<File>();
                    for (int i = 0; i < selectItemsPhoto.size(); i++) {
                        zipfile.add(new File(selectItemsPhoto.get(i).getPhotoPath()));
                    }
                    ZipFileUtils.zipFiles(zipfile, new File(selectFilePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IOException it returns false, so onSuccess skips sharing. A true
                    // result means the zip was written.
                    return false;
                }
                return true;

            default:
                return super.doInBackground(requestId);
        }
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        switch (requestId) {
            case REQ_ZIP_FILES:
                LoadDialog.dismiss(getActivity());
                // Only an exact Boolean TRUE result leads to sharing, so a failed zip shows
                // nothing beyond closing the dialog.
                if (Boolean.TRUE.equals(result)) {
                    shareImage(selectFilePath);
                }
                break;
            default:
                super.onSuccess(requestId, result);
                break;
        }
    }

    /**
     * The parameter hides the field of the same name. The file is uploaded through
     * shareReportByEmail together with the device serial number, and the loading dialog stays up
     * until one of the callbacks closes it.
     */
    public void shareImage(String selectFilePath) {
        String serialNo = Tools.getCurrentSerialNum(mContext);
        LoadDialog.show(mContext);
        new ShareReportAction(mContext).shareReportByEmail(serialNo, selectFilePath, new PresenterCallback() {

            @Override
            public void onSuccess(Bundle data) {
                // The callback may arrive after the fragment has left its activity. In that case
                // it does nothing, not even closing the dialog or showing a toast.
                if (!isAdded()) {
                    return;
                }
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, R.string.tbox_upload_success);
                // Only a generated zip is deleted after the upload, whether it succeeded or
                // failed. A single shared screenshot keeps its original file.
                if (selectFilePath != null && selectFilePath.endsWith(".zip")) {
                    FileUtils.deleteFile(selectFilePath);// 删除压缩文件
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (!isAdded()) {
                    return;
                }
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, R.string.tbox_upload_fail);
                if (selectFilePath != null && selectFilePath.endsWith(".zip")) {
                    FileUtils.deleteFile(selectFilePath);// 删除压缩文件
                }
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the fragment is detached, before any view is touched.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Example: three ticked photos show "3/9".
                    tvCountTip.setText(selectItemsPhoto.size() + "/" + MAX_SELECT);
                    break;
                default:
                    break;
            }
        }
    };
}
