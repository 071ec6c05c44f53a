/*
 * Shows device photos grouped by folder in a grid and lets the user pick up to
 * PhotoSelectContral.MAX_CHOOSE_SIZE of them. The picks are returned through the static
 * mOnSelectPhotoListener. getPhotos reads the folders on a worker thread, then fills
 * mAllPhotoFolderList and mCurPhotoList (the first folder) on the UI thread. A delayed handler
 * message then refreshes both adapters and enables the grid. mSelectPhotoList is shared with
 * PhotoListAdapter and with PhotoUtils.getAllPhotoFolder, and photoItemClick toggles entries in
 * it. resultData reports the picks, finishes and clears PhotoSelectContral. With a maximum of 1, a
 * single tap returns at once; otherwise the title menu or the count text confirms.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.adapter.FolderListAdapter;
import com.renvenix.x431pro.activity.setting.adapter.PhotoListAdapter;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.renvenix.x431pro.activity.setting.logic.PhotoUtils;
import com.renvenix.x431pro.module.setting.model.PhotoFolderInfo;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.service.onSelectPhotoListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 图片选择
 */
public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    
    private GridView mGvPhotoList;

    private PhotoListAdapter mPhotoListAdapter;

    /**
     * The grid adapter holds this same instance, so the list is always cleared and refilled in
     * place, never replaced.
     */
    private List<PhotoInfo> mCurPhotoList;

    private TextView mTvSubTitle;

    /**选择数量*/
    private TextView mTvChooseCount;

    private ListView mLvFolderList;

    private FolderListAdapter mFolderListAdapter;

    /**
     * The folder adapter holds this instance, so it is likewise refilled in place by getPhotos.
     */
    private List<PhotoFolderInfo> mAllPhotoFolderList;

    /***选择图片列表*/
    private ArrayList<PhotoInfo> mSelectPhotoList = new ArrayList<PhotoInfo>();

    private TextView mTvEmptyView;

    private ImageView ivFolderArrow;

    /**
     * Code of the delayed message that refreshAdapter posts once loading is done.
     */
    private final int HANDLER_REFRESH_LIST_EVENT = 1002;

    /**设置选择回调监听*/
    public static  onSelectPhotoListener mOnSelectPhotoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        if (GDApplication.is_matco()){
            disableSession();
        }
        findViews();
        refreshSelectCount();
        getPhotos();
        // This plain title replaces the count title that refreshSelectCount just set. The count
        // comes back when the refresh message calls refreshSelectCount after loading.
        setTitle(R.string.select_pic);
        // A confirm menu item is added only when more than one photo may be chosen; with a maximum
        // of 1 a tap returns directly.
        if (PhotoSelectContral.MAX_CHOOSE_SIZE>1){
            resetTitleRightMenu(new int[]{R.string.sure});
        }

    }

    @Override
    public void rightClick(int clickIndex, View view) {
        // Only one right menu item is ever added, so clickIndex is not inspected. An empty
        // selection reaches resultData and is reported as a failure.
        super.rightClick(clickIndex, view);
       //选择确认
       resultData(mSelectPhotoList);
    }

    private void findViews() {
        mGvPhotoList = (GridView) findViewById(R.id.gv_photo_list);
        mGvPhotoList.setOnItemClickListener(this);

        mLvFolderList = (ListView) findViewById(R.id.lv_folder_list);
        mLvFolderList.setOnItemClickListener(this);

        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTvSubTitle.setOnClickListener(this);

        ivFolderArrow = (ImageView) findViewById(R.id.iv_folder_arrow);
        ivFolderArrow.setOnClickListener(this);

        mTvChooseCount = (TextView) findViewById(R.id.tv_choose_count);
        mTvChooseCount.setOnClickListener(this);

        mTvEmptyView = (TextView) findViewById(R.id.tv_empty_view);
        // The grid shows this view while its list is empty, and its text switches between waiting
        // and no_photo.
        mGvPhotoList.setEmptyView(mTvEmptyView);

        mAllPhotoFolderList = new ArrayList<PhotoFolderInfo>();
        mFolderListAdapter = new FolderListAdapter(this, mAllPhotoFolderList);
        mLvFolderList.setAdapter(mFolderListAdapter);

        mCurPhotoList = new ArrayList<PhotoInfo>();
        // The adapter gets the selection list so it can draw check marks from the same list that
        // photoItemClick edits.
        mPhotoListAdapter = new PhotoListAdapter(this, mCurPhotoList, mSelectPhotoList);
        mGvPhotoList.setAdapter(mPhotoListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The folder list and the grid share this listener and are told apart by the parent's id.
        if (parent.getId() == R.id.lv_folder_list) {
            folderItemClick(position);
        } else {
            photoItemClick(view, position);
        }
    }

    private void folderItemClick(int position) {
        // A folder whose photo list is null leaves the grid empty, and the empty view then reads
        // no_photo.
        mCurPhotoList.clear();
        PhotoFolderInfo photoFolderInfo = mAllPhotoFolderList.get(position);
        if (photoFolderInfo.getPhotoList() != null) {
            mCurPhotoList.addAll(photoFolderInfo.getPhotoList());
        }
        mPhotoListAdapter.notifyDataSetChanged();

        mTvSubTitle.setText(photoFolderInfo.getFolderName());
        mFolderListAdapter.setSelectFolder(photoFolderInfo);
        mFolderListAdapter.notifyDataSetChanged();

        mLvFolderList.setVisibility(View.GONE);
        mLvFolderList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_right_to_left_in));

        if (mCurPhotoList.size() == 0) {
            mTvEmptyView.setText(R.string.no_photo);
        }
    }

    private void photoItemClick(View view, int position) {
        PhotoInfo photoInfo = mCurPhotoList.get(position);
        // With a maximum of 1, the tapped photo is added and returned immediately, with no
        // toggling and no count.
        if(PhotoSelectContral.MAX_CHOOSE_SIZE==1){//如果图片选择最大值为=1时，直接返回
            mSelectPhotoList.add(photoInfo);
            resultData(mSelectPhotoList);
            return;
        }
        boolean newflag = false;//是否新选数据
        if (!mSelectPhotoList.contains(photoInfo)) {
            // When the selection is full, tapping an unselected photo only shows a toast. For
            // example, with a maximum of 9 and 9 picked, a tenth tap changes nothing.
            if (mSelectPhotoList.size() == PhotoSelectContral.MAX_CHOOSE_SIZE) {
                NToast.shortToast(mContext, getString(R.string.select_max_tips));
                return;
            }
            mSelectPhotoList.add(photoInfo);
            newflag = true;
        } else {
            // Deselecting removes the first entry whose path matches by TextUtils.equals, not the
            // object found by contains, and stops there.
            try {
                Iterator<PhotoInfo> it = mSelectPhotoList.iterator();
                while (it.hasNext()) {
                    PhotoInfo s = it.next();
                    if (s != null && TextUtils.equals(s.getPhotoPath(), photoInfo.getPhotoPath())) {
                        it.remove();
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        refreshSelectCount();

        // The tapped cell's check mark is flipped directly through its view holder. The whole grid
        // is rebound only when the view carries no holder tag.
        PhotoListAdapter.PhotoViewHolder tag = (PhotoListAdapter.PhotoViewHolder) view.getTag();
        if (tag != null) {
            if (newflag) {
                tag.mIvChecked.setActivated(true);
            } else {
                tag.mIvChecked.setActivated(false);
            }
        } else {
            mPhotoListAdapter.notifyDataSetChanged();
        }
    }

    public void refreshSelectCount() {
        if (PhotoSelectContral.MAX_CHOOSE_SIZE!=1){ //如果图片最大=1时，没有 确定按钮
            // For example, 3 picked with a maximum of 9 gives the title select_pic followed by
            // "(3/9)". A null list counts as 0.
            setTitle(getString(R.string.select_pic) + "(" + (mSelectPhotoList==null ? 0 : mSelectPhotoList.size()) + "/" + PhotoSelectContral.MAX_CHOOSE_SIZE + ")");
        }
    }

    private void getPhotos() {
        mTvEmptyView.setText(R.string.waiting);
        // The grid stays disabled until the refresh message re-enables it after loading.
        mGvPhotoList.setEnabled(false);
        //初始化，显示所有图片
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The worker thread only reads the photos. The lists behind the adapters are
                // refilled on the main thread, and the adapters are notified later, on mHanlder's
                // thread.
                final List<PhotoFolderInfo> photoFolderInfos = PhotoUtils.getAllPhotoFolder(PhotoSelectActivity.this, mSelectPhotoList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAllPhotoFolderList.clear();
                        mAllPhotoFolderList.addAll(photoFolderInfos);

                        mCurPhotoList.clear();
                        // After loading, the grid starts with the first folder's photos, or stays
                        // empty if there is no folder or its list is null.
                        if (photoFolderInfos.size() > 0 && photoFolderInfos.get(0).getPhotoList() != null) {
                            mCurPhotoList.addAll(photoFolderInfos.get(0).getPhotoList());
                        }
                        refreshAdapter();
                    }
                });
            }
        }.start();
    }

    private void refreshAdapter() {
        // Adapters are notified and the grid is enabled 100 ms after the lists were filled.
        mHanlder.sendEmptyMessageDelayed(HANDLER_REFRESH_LIST_EVENT, 100);
    }
    
    private Handler mHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_REFRESH_LIST_EVENT) {
                refreshSelectCount();
                mPhotoListAdapter.notifyDataSetChanged();
                mFolderListAdapter.notifyDataSetChanged();

                // Only the first folder is checked, since that is the folder the grid shows after
                // loading.
                if (mAllPhotoFolderList.get(0).getPhotoList() == null || mAllPhotoFolderList.get(0).getPhotoList().isEmpty()) {
                    mTvEmptyView.setText(R.string.no_photo);
                }
                mGvPhotoList.setEnabled(true);
            }
        };
    };

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The title and the arrow both toggle the folder list, sliding it in when shown and out
        // when hidden.
        if (viewId == R.id.tv_sub_title || viewId == R.id.iv_folder_arrow) {
        	if (mLvFolderList.getVisibility() == View.VISIBLE) {
        		mLvFolderList.setVisibility(View.GONE);
        		mLvFolderList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_left_to_right_out));
        	} else {
        		mLvFolderList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_right_to_left_in));
        		mLvFolderList.setVisibility(View.VISIBLE);
        	}
        } else if (viewId == R.id.tv_choose_count) {//确定按钮
            //回传图片地址list数据
            resultData(mSelectPhotoList);
        }
    }
    
    /**
     * The listener gets success only when at least one photo is selected, and otherwise gets
     * failure with the photo_list_empty text. In every case the activity finishes and
     * PhotoSelectContral.clear runs.
     */
    private void resultData(ArrayList<PhotoInfo> selectPhotoList){//回传图片地址list数据. 
        if (mOnSelectPhotoListener !=null){
            if (selectPhotoList !=null && selectPhotoList.size()>0){
                mOnSelectPhotoListener.onSelectPhotoSuccess(selectPhotoList);
            }else {
                NLog.d("PhotoSelect:","resultData:error:"+getString(R.string.photo_list_empty));
                mOnSelectPhotoListener.onSelectPhotoFailure(getString(R.string.photo_list_empty));
            }
        }
        finish();
        PhotoSelectContral.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling resultData, so the listener hears nothing and
        // PhotoSelectContral.clear is not called here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
           finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count is re-read from resources, so it can differ per configuration.
        mGvPhotoList.setNumColumns(getResources().getInteger(R.integer.photo_select_columns));
    }
}
