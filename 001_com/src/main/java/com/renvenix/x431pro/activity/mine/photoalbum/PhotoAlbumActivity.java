/*
 * Shows the images listed in the device's MediaStore as a grid, either as one flat list or grouped
 * by year, month or day, with a date header row before each group. Loading queries MediaStore on
 * an IO thread, and newest-first order lets each group be cut wherever the date changes. The grid
 * starts with about 40 entries and adds 30 more as the user scrolls. Edit mode lets the user pick
 * photos and delete their files. Tapping a thumbnail opens a preview, which gets the full path
 * list through LruCacheManager.
 */
package com.renvenix.x431pro.activity.mine.photoalbum;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.framework.common.LruCacheManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.TcPhotoAlbumBinding;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.common.Constants;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evtavo.main.widget.recyclerview.MultiItemTypeAdapter;
import com.evtavo.main.widget.recyclerview.base.ItemViewDelegate;
import com.evtavo.main.widget.recyclerview.base.ViewHolder;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.widget.GifTagImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoAlbumActivity extends BaseMvvmActivity {
    /**
     * Holds the cast of the base class binding made in initViewObservable; every view access in
     * this class goes through it.
     */
    public TcPhotoAlbumBinding mPhotoAlbumBinding;
    private MultiItemTypeAdapter recycleadapter;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult only starts
     * loading when the result carries this code.
     */
    public static final int requestCodewrite = 1111111;
    /**
     * Current tab: 0 all, 1 year, 2 month, 3 day. It picks the source list in refreshAdapter and
     * onLoadMore, the swipe target and the thumbnail size.
     */
    private int mType = 0;
    private GridLayoutManager gridLayoutManager;
    /**
     * Number of entries from the current source list already copied into mAdapterList; onLoadMore
     * continues from this offset.
     */
    private int mCount = 40;
    //关于recyclview布局
    private List<MediaPhoto> mAdapterList = new ArrayList<>();
    /**
     * One PhotoInfo per entry of mediaPhotoList, in the same order, so a photo's order value is
     * its index here when passed to the preview.
     */
    private ArrayList<PhotoInfo> mImageList = new ArrayList<>();
    /**
     * Grouped lists that mix header items (id -2) with photos. classMediaPhoto replaces each one
     * whole on the IO thread; volatile makes the new reference visible to the main thread.
     */
    private volatile List<MediaPhoto> mediaPhotosYear = new ArrayList<>();
    private volatile List<MediaPhoto> mediaPhotosMonth = new ArrayList<>();
    private volatile List<MediaPhoto> mediaPhotosDay = new ArrayList<>();
    /**
     * Grid span count for the current tab: 6 for all and year, 5 for month, 4 for day. A header
     * row spans this many columns.
     */
    private int mode = 6;
    /**
     * True while edit mode is on; content items then show their selection marker.
     */
    private boolean isEditor = false;
    /**
     * Photos picked for deletion. It holds no header items, because only content items can be
     * toggled or added by select-all.
     */
    public List<MediaPhoto> mSelectPhoto = new ArrayList<>();
    private boolean mIsSelectAll;

    @Override
    public String getTootBarTitle() {
        return getString(R.string.photo);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.tc_photo_album, 0, null);
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public void initViewObservable() {
        // All other methods read mPhotoAlbumBinding, so this cast has to run before them.
        mPhotoAlbumBinding = (TcPhotoAlbumBinding) mBinding;

    }

    @Override
    public void initView() {
        super.initView();
        //将progressbar放到屏幕中央
        mPhotoAlbumBinding.csrlRefresh.setProgressViewOffset(true, -20, 100);
        //设置下拉高度
        //样式progersbar
        mPhotoAlbumBinding.csrlRefresh.setDistanceToTriggerSync(300);
        // The spinner is switched on here and stays on during the first load; onError switches it
        // off.
        mPhotoAlbumBinding.csrlRefresh.setColorSchemeResources(R.color.themeColor);
        mPhotoAlbumBinding.csrlRefresh.setRefreshing(true);
        // Builds the adapter and layout manager before any data exists, so refreshAdapter can
        // later swap the contents.
        initRecycleAdapter();
    }

    /**
     * Deletes the files of the selected photos on an IO thread, then reloads the whole album on
     * the main thread. An empty selection only shows a toast.
     */
    public void deleteSelectPhotos() {
        if (mSelectPhoto.size() == 0) {
            NToast.shortToast(this, getString(R.string.photo_select_nothing));
            return;
        }
        // With more than 15 photos selected, an extra progress toast appears before deletion
        // starts.
        if (mSelectPhoto.size() > 15) {
            NToast.shortToast(this, getString(R.string.photo_delete_ing));
        }
        // Copies the selection so the IO thread works on a fixed list while the main thread may
        // still change mSelectPhoto.
        List<MediaPhoto> selectedPhotos = new ArrayList<>(mSelectPhoto);
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            for (MediaPhoto item : selectedPhotos) {
                File file = new File(item.getFilePath());
                if (file.exists()) {
                    // Files that do not exist or cannot be deleted are skipped without an error.
                    // Only a successful delete removes the ThinkFileManager record and the
                    // MediaStore row.
                    if (file.delete()) {
                        //删除成功还需要删除数据库缓存和交易的缓存。
                        ThinkFileManager.getInstance().deleteThinkFileByImg(item.getFilePath());
                        // Removes the MediaStore row whose _data column equals the deleted path,
                        // so the next query no longer returns it.
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{item.getFilePath()});
                    }
                }
            }
            // Emits a single value after the loop, whatever number of files was actually removed.
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        mSelectPhoto.clear();
                        // Reloads from MediaStore instead of editing the lists in place, so
                        // headers and order values are rebuilt around the removed photos.
                        startLoadData();
                        NToast.shortToast(PhotoAlbumActivity.this, getString(R.string.photo_delete_suc));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the deletion loop throws on the IO thread.
                        NToast.shortToast(PhotoAlbumActivity.this, getString(R.string.photo_delete_error));
                    }

                    @Override
                    public void onComplete() {
                        NToast.shortToast(PhotoAlbumActivity.this, getString(R.string.photo_delete_error));
                    }
                });

    }

    @Override
    public void initListener() {
        super.initListener();
        // Each tab sets mType, highlights its own button in white and the others in black, then
        // rebuilds the first page. The mCount of 40 set here is overwritten by refreshAdapter with
        // the real page size.
        mPhotoAlbumBinding.rgPhotoAlbum.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_year) {
                mType = 1;
                mCount = 40;
                mPhotoAlbumBinding.rbYear.setTextColor(getResources().getColor(R.color.white));
                mPhotoAlbumBinding.rbMonth.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbDay.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbAll.setTextColor(getResources().getColor(R.color.black));
                refreshAdapter(mType);
            } else if (checkedId == R.id.rb_month) {
                mType = 2;
                mCount = 40;
                mPhotoAlbumBinding.rbYear.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbMonth.setTextColor(getResources().getColor(R.color.white));
                mPhotoAlbumBinding.rbDay.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbAll.setTextColor(getResources().getColor(R.color.black));
                refreshAdapter(mType);
            } else if (checkedId == R.id.rb_day) {
                mType = 3;
                mCount = 40;
                mPhotoAlbumBinding.rbYear.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbMonth.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbDay.setTextColor(getResources().getColor(R.color.white));
                mPhotoAlbumBinding.rbAll.setTextColor(getResources().getColor(R.color.black));
                refreshAdapter(mType);
            } else if (checkedId == R.id.rb_all) {
                mType = 0;
                mCount = 40;
                mPhotoAlbumBinding.rbYear.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbMonth.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbDay.setTextColor(getResources().getColor(R.color.black));
                mPhotoAlbumBinding.rbAll.setTextColor(getResources().getColor(R.color.white));
                refreshAdapter(mType);
            }
        });

        // Shared click handler for the edit, delete and select-all buttons, told apart by view id.
        View.OnClickListener onClickListener = view -> {
            if (view.getId() == R.id.tv_edit) {
                // Edit mode is refused while no photos are loaded.
                if (mediaPhotoList == null || mediaPhotoList.size() == 0) {
                    NToast.shortToast(view.getContext(), getString(R.string.photo_data_null));
                } else {
                    // Leaving edit mode drops the selection, resets select-all and hides the
                    // delete and select-all buttons. Rebinding through refreshAdapter then hides
                    // every marker.
                    if (isEditor) {
                        isEditor = false;
                        mIsSelectAll = false;
                        mPhotoAlbumBinding.tvAll.setTag("uncheck");
                        mPhotoAlbumBinding.tvAll.setText(R.string.select_all);
                        mSelectPhoto.clear();
                        refreshAdapter(mType);
                        mPhotoAlbumBinding.tvDelete.setVisibility(View.GONE);
                        mPhotoAlbumBinding.tvAll.setVisibility(View.GONE);
                        mPhotoAlbumBinding.tvEdit.setText(R.string.photo_right_edit);
                    } else {
                        // Entering edit mode shows the extra buttons and rebinds so every content
                        // item shows its marker.
                        mPhotoAlbumBinding.tvDelete.setVisibility(View.VISIBLE);
                        mPhotoAlbumBinding.tvAll.setVisibility(View.VISIBLE);
                        mPhotoAlbumBinding.tvEdit.setText(R.string.photo_edit_press);
                        isEditor = true;
                        refreshAdapter(mType);
                    }
                }
            } else if (view.getId() == R.id.tv_delete) {
                deleteSelectPhotos();
            } else if (view.getId() == R.id.tv_all) {
                // The button's tag, "check" or "uncheck", stores the select-all state that the
                // text shows.
                if ("check".equals(mPhotoAlbumBinding.tvAll.getTag())) {
                    mIsSelectAll = false;
                    mSelectPhoto.clear();
                    refreshAdapter(mType);
                    mPhotoAlbumBinding.tvAll.setTag("uncheck");
                    mPhotoAlbumBinding.tvAll.setText(R.string.select_all);
                } else {
                    mIsSelectAll = true;
                    mSelectPhoto.clear();
                    // Select-all takes every photo in mediaPhotoList, including pages not yet
                    // loaded into the grid, but no header items.
                    mSelectPhoto.addAll(mediaPhotoList);
                    refreshAdapter(mType);
                    mPhotoAlbumBinding.tvAll.setTag("check");
                    mPhotoAlbumBinding.tvAll.setText(R.string.unselect_all);
                }
            }
        };
        mPhotoAlbumBinding.tvEdit.setOnClickListener(onClickListener);
        mPhotoAlbumBinding.tvDelete.setOnClickListener(onClickListener);
        mPhotoAlbumBinding.tvAll.setOnClickListener(onClickListener);
    }

    //初始化recycle的adapter
    public void initRecycleAdapter() {
        // The adapter reads mAdapterList directly, so every change to that list must be followed
        // by a notify call.
        recycleadapter = new MultiItemTypeAdapter<MediaPhoto>(this, mAdapterList);
        recycleadapter.addItemViewDelegate(new AlbumTitleItem());
        recycleadapter.addItemViewDelegate(new AlbumContentItem());
        mPhotoAlbumBinding.rcvPhotoalbum.setAdapter(recycleadapter);
        // Starts with 4 spans; refreshAdapter sets the real span count and a matching lookup for
        // each tab.
        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header items carry id -2 and fill the whole row; photos take one cell.
                if (mAdapterList.get(position).getId() == -2) {
                    //这个位置对应的标题
                    return 4;
                } else {
                    //不是标题
                    return 1;
                }

            }

        });
        // A horizontal drag switches tabs in a cycle. Dragging right goes all, day, month, year,
        // then all again (mType 0, 3, 2, 1, 0); dragging left goes the other way. Checking a
        // button fires the radio group listener above.
        mPhotoAlbumBinding.rcvPhotoalbum.setHorizontalDragg(scrollRight -> {
            if (scrollRight) {
                switch (mType) {
                    case 0:
                        mPhotoAlbumBinding.rbDay.setChecked(true);
                        break;
                    case 1:
                        mPhotoAlbumBinding.rbAll.setChecked(true);
                        break;
                    case 2:
                        mPhotoAlbumBinding.rbYear.setChecked(true);
                        break;
                    case 3:
                        mPhotoAlbumBinding.rbMonth.setChecked(true);
                        break;
                }
            } else {
                switch (mType) {
                    case 0:
                        mPhotoAlbumBinding.rbYear.setChecked(true);
                        break;
                    case 1:
                        mPhotoAlbumBinding.rbMonth.setChecked(true);
                        break;
                    case 2:
                        mPhotoAlbumBinding.rbDay.setChecked(true);
                        break;
                    case 3:
                        mPhotoAlbumBinding.rbAll.setChecked(true);
                        break;
                }
            }
        });
        // Adds the next 30 entries of the current source list as the user nears the end of the
        // grid.
        mPhotoAlbumBinding.rcvPhotoalbum.addOnScrollListener(new SmartRecyclerViewScrollLsnr(this) {
            @Override
            public void onLoadMore() {
                List<MediaPhoto> mDatas = new ArrayList<>();
                switch (mType) {
                    case 0:
                        mDatas = mediaPhotoList;
                        break;
                    case 1:
                        mDatas = mediaPhotosYear;
                        break;
                    case 2:
                        mDatas = mediaPhotosMonth;
                        break;
                    case 3:
                        mDatas = mediaPhotosDay;
                        break;
                }
                // Example with 100 source entries and mCount 40: entries 40 to 69 are added and
                // mCount becomes 70. Next, 100 is not above 100, so entries 70 to 99 are added and
                // mCount becomes 100. After that nothing happens.
                if (mDatas.size() > mCount) {
                    if (mDatas.size() > mCount + 30) {
                        mAdapterList.addAll(mDatas.subList(mCount, mCount + 30));
                        mCount = mCount + 30;
                        // mCount has already been increased, so mCount - 30 is the old offset and
                        // the first inserted position. This holds because mAdapterList.size()
                        // equals mCount.
                        recycleadapter.notifyItemRangeInserted(mCount - 30, 30);
                    } else {
                        mAdapterList.addAll(mDatas.subList(mCount, mDatas.size()));
                        // Notified before mCount is updated, so mCount is still the insert
                        // position here.
                        recycleadapter.notifyItemRangeInserted(mCount, mDatas.size() - mCount);
                        mCount = mDatas.size();
                    }
                }
            }
        });
        mPhotoAlbumBinding.rcvPhotoalbum.setLayoutManager(gridLayoutManager);
        // Keeps up to 200 item views in the cache so scrolling back does not rebind them and
        // reload thumbnails.
        mPhotoAlbumBinding.rcvPhotoalbum.setItemViewCacheSize(200);
    }

    @Override
    public void initData() {
        // Loading goes through the permission check, so nothing is queried until storage access is
        // settled.
        requestPermission();
    }

    public void requestPermission() {
        // Loading starts at once when write permission is already granted or not needed.
        // Otherwise the system permission dialog is shown with requestCodewrite, and loading
        // starts once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCodewrite);
            } else {
                startLoadData();
            }
        } else {
            startLoadData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is denied or the result is empty, no load starts and the grid stays empty.
        if (requestCode == requestCodewrite && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLoadData();
        }
    }

    /**
     * Clears the selection, builds the flat and grouped lists on an IO thread, then updates the
     * views and the adapter on the main thread.
     */
    public void startLoadData() {
        mSelectPhoto.clear();
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            Long startTime = System.currentTimeMillis();
            initMediaPhotoList();
            classMediaPhoto();
            // Logs how many milliseconds the query and grouping took.
            Log.d("wy", "time : " + (Long.valueOf(System.currentTimeMillis()).longValue() - startTime.longValue()));
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        mPhotoAlbumBinding.pbProgrees.setVisibility(View.GONE);
                        // Pull-to-refresh is turned off after the first load; later reloads come
                        // only from deletion or permission results.
                        mPhotoAlbumBinding.csrlRefresh.setEnabled(false);
                        // With no photos, the empty view replaces the grid, edit mode ends and all
                        // toolbar buttons are hidden.
                        if (mediaPhotoList != null && mediaPhotoList.size() == 0) {
                            mPhotoAlbumBinding.photoListNull.setVisibility(View.VISIBLE);
                            mPhotoAlbumBinding.rcvPhotoalbum.setVisibility(View.GONE);
                            isEditor = false;
                            mPhotoAlbumBinding.tvDelete.setVisibility(View.GONE);
                            mPhotoAlbumBinding.tvAll.setVisibility(View.GONE);
                            mPhotoAlbumBinding.tvEdit.setVisibility(View.GONE);
                            mPhotoAlbumBinding.tvEdit.setText(R.string.photo_right_edit);
                        } else {
                            mPhotoAlbumBinding.tvEdit.setVisibility(View.VISIBLE);
                        }
                        // Rebuilds the first page for the tab that is currently selected.
                        refreshAdapter(mType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPhotoAlbumBinding.pbProgrees.setVisibility(View.GONE);
                        mPhotoAlbumBinding.csrlRefresh.setRefreshing(false);
                        mPhotoAlbumBinding.csrlRefresh.setEnabled(false);
                        NToast.shortToast(PhotoAlbumActivity.this, getString(R.string.photo_data_null));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //初始化列表
    public void initMediaPhotoList() {
        // Builds the list in a local variable and publishes it only at the end, so the main thread
        // never sees a half-filled list.
        List<MediaPhoto> mediaPhotoList = new ArrayList<>();
        String[] cols = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE};
        // Sorted by DATE_ADDED, newest first. classMediaPhoto depends on this order so that photos
        // sharing a date sit next to each other.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        try {
        if (cursor != null && cursor.moveToFirst()) {
            // Counts only the photos that are kept, so order equals the photo's index in
            // mediaPhotoList and in mImageList.
            int order = 0;
            do {
                MediaPhoto mediaPhoto = new MediaPhoto();
                mediaPhoto.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                mediaPhoto.setFilePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                mediaPhoto.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
                mediaPhoto.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                mediaPhoto.setOrder(order);
                // Rows with a null path or a file no longer on disk are skipped.
                if(mediaPhoto.getFilePath() != null){
                    if(FileUtils.isFileExists(mediaPhoto.getFilePath())){
                        // Paths containing "EvtaVo" are left out of the album and so also out of
                        // the preview list and grouping.
                        if (!mediaPhoto.getFilePath().contains("EvtaVo")) {
                            mediaPhotoList.add(mediaPhoto);
                            order++;
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The preview list is rebuilt from the kept photos in the same order, keeping order values
        // valid as indexes.
        if (mImageList != null) {
            mImageList.clear();
        }
        for (MediaPhoto photo : mediaPhotoList) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(photo.getFilePath());
            mImageList.add(info);
        }
        this.mediaPhotoList = mediaPhotoList;
    }

    //根据分类刷新适配器
    public void refreshAdapter(int type) {

        // Copies the first page of the chosen list into the adapter, with header items counted in
        // the page size: 40 entries for the all, year and month tabs, 39 for day. It also sets the
        // span count for that tab.
        List<MediaPhoto> mDatas = new ArrayList<>();
        switch (type) {
            case 0:
                if (mediaPhotoList.size() > 40) {
                    mDatas.addAll(mediaPhotoList.subList(0, 40));

                } else {
                    mDatas.addAll(mediaPhotoList);
                }
                mode = 6;

                break;
            case 1:
                if (mediaPhotosYear.size() > 40) {
                    mDatas.addAll(mediaPhotosYear.subList(0, 40));

                } else {
                    mDatas.addAll(mediaPhotosYear);
                }
                mode = 6;

                break;
            case 2:
                if (mediaPhotosMonth.size() > 40) {
                    mDatas.addAll(mediaPhotosMonth.subList(0, 40));

                } else {
                    mDatas.addAll(mediaPhotosMonth);
                }
                mode = 5;
                break;
            case 3:
                // The day tab uses a first page of 39 entries instead of 40.
                if (mediaPhotosDay.size() > 39) {
                    mDatas.addAll(mediaPhotosDay.subList(0, 39));

                } else {
                    mDatas.addAll(mediaPhotosDay);
                }
                mode = 4;

                break;
        }
        // 分页加载从已显示的条目之后继续
        mCount = mDatas.size();
        gridLayoutManager.setSpanCount(mode);
        // The lookup is replaced so headers span the new mode value rather than the 4 set at
        // creation.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapterList.get(position).getId() == -2) {
                    //这个位置对应的标题
                    return mode;
                } else {
                    //不是标题
                    return 1;
                }

            }

        });

        // The adapter list is replaced in place because the adapter keeps a reference to this same
        // list object.
        mAdapterList.clear();
        mAdapterList.addAll(mDatas);
        recycleadapter.notifyDataSetChanged();
    }

    //按照输入的测量改为时间
    public String formatDate(Long data) {
        // createTime holds MediaStore DATE_ADDED seconds, so it is multiplied by 1000 for Date.
        // The text uses the default time zone, so the grouping keys follow the device's local
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(data * 1000));
        return date;
    }

    /**
     * Turns a grouping key into header text: a 4-character "yyyy" stays as is, "yyyy-MM" becomes
     * "MM/yyyy" and "yyyy-MM-dd" becomes "dd/MM/yyyy". Any other length gives an empty string.
     */
    public String translateDate(String formatDate) {
        StringBuilder title = new StringBuilder();
        if (formatDate.length() == 4) {
            //年度
            title.append(formatDate);
        } else if (formatDate.length() == 7) {
            //月度
            title.append(formatDate.substring(5));
            title.append("/");
            title.append(formatDate.substring(0, 4));
        } else if (formatDate.length() == 10) {
            //日
            title.append(formatDate.substring(8));
            title.append("/");
            title.append(formatDate.substring(5, 7));
            title.append("/");
            title.append(formatDate.substring(0, 4));
        }
        return title.toString();
    }

    // 按年、月、日分组，每组前插入一个标题项
    public void classMediaPhoto() {
        // Walks the newest-first list and compares each photo's year, month and day prefix with
        // the previous photo's. A header is inserted wherever the prefix changes. Example: if p0
        // and p1 share a day and p2 falls on another day of the same month, the day list is H, p0,
        // p1, H, p2 and the month list is H, p0, p1, p2.
        List<MediaPhoto> mediaPhotosDay = new ArrayList<>();
        List<MediaPhoto> mediaPhotosMonth = new ArrayList<>();
        List<MediaPhoto> mediaPhotosYear = new ArrayList<>();
        for (int i = 0; i < mediaPhotoList.size(); i++) {
            if (i == 0) {
                // The prefixes are cut from "yyyy-MM-dd HH:mm:ss": 4 characters for year, 7 for
                // month, 10 for day. translateDate tells them apart by these lengths.
                String year = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 4);
                String month = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 7);
                String day = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 10);
                // The first photo always opens a group in all three lists.
                mediaPhotosYear.add(makeNewPhoto(year));
                mediaPhotosYear.add(mediaPhotoList.get(0));
                mediaPhotosMonth.add(makeNewPhoto(month));
                mediaPhotosMonth.add(mediaPhotoList.get(0));
                mediaPhotosDay.add(makeNewPhoto(day));
                mediaPhotosDay.add(mediaPhotoList.get(0));
            } else {
                int previous = i - 1;
                String year = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 4);
                String lastYear = formatDate(mediaPhotoList.get(previous).getCreateTime()).substring(0, 4);
                String month = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 7);
                String lastMonth = formatDate(mediaPhotoList.get(previous).getCreateTime()).substring(0, 7);
                String day = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 10);
                String lastDay = formatDate(mediaPhotoList.get(previous).getCreateTime()).substring(0, 10);
                if (year.equals(lastYear)) {
                    mediaPhotosYear.add(mediaPhotoList.get(i));
                } else {
                    mediaPhotosYear.add(makeNewPhoto(year));
                    mediaPhotosYear.add(mediaPhotoList.get(i));
                }
                if (month.equals(lastMonth)) {
                    mediaPhotosMonth.add(mediaPhotoList.get(i));
                } else {
                    mediaPhotosMonth.add(makeNewPhoto(month));
                    mediaPhotosMonth.add(mediaPhotoList.get(i));
                }
                if (day.equals(lastDay)) {
                    mediaPhotosDay.add(mediaPhotoList.get(i));
                } else {
                    mediaPhotosDay.add(makeNewPhoto(day));
                    mediaPhotosDay.add(mediaPhotoList.get(i));
                }
            }
        }
        // The three lists are assigned only after they are complete, so the main thread sees
        // either the old or the new set.
        this.mediaPhotosYear = mediaPhotosYear;
        this.mediaPhotosMonth = mediaPhotosMonth;
        this.mediaPhotosDay = mediaPhotosDay;
    }

    /**
     * Binds header items, whose file path field holds the date key made by makeNewPhoto.
     */
    public class AlbumTitleItem implements ItemViewDelegate<MediaPhoto> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.album_title_item;
        }

        @Override
        public boolean isForViewType(MediaPhoto item, int position) {
            if (item.getId() == -2) {
                return true;
            } else {
                return false;
            }

        }

        @Override
        public void convert(ViewHolder holder, MediaPhoto mCenterInfo, MediaPhoto lastT, int position, int itemCounts) {
            TextView tv_album_title = (TextView) holder.getView(R.id.tv_album_title);
            tv_album_title.setText(translateDate(mCenterInfo.getFilePath()));
        }
    }

    /**
     * Binds photo cells: the selection marker, the tap actions, a thumbnail size based on the
     * screen width and loading through Glide.
     */
    public class AlbumContentItem implements ItemViewDelegate<MediaPhoto> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.photo_page_item;
        }

        @Override
        public boolean isForViewType(MediaPhoto item, int position) {
            if (item.getId() != -2) {
                return true;
            } else {
                return false;
            }

        }

        @Override
        public void convert(ViewHolder holder, MediaPhoto mediaPhoto, MediaPhoto lastT, int position, int itemCounts) {
            GifTagImageView iv_shopping_mall_item = (GifTagImageView) holder.getView(R.id.iv_photopage_item);
            ImageView iv_selected = (ImageView) holder.getView(R.id.iv_selected);
            // The marker shows in edit or select-all mode. Its checked state comes from whether
            // mSelectPhoto contains this photo, so a rebind keeps the selection.
            if (mIsSelectAll || isEditor) {
                if (mSelectPhoto.contains(mediaPhoto)) {
                    iv_selected.setSelected(true);
                } else {
                    iv_selected.setSelected(false);
                }
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                iv_selected.setVisibility(View.GONE);
            }
            // A tap flips the marker at once and updates mSelectPhoto without rebinding the item.
            iv_selected.setOnClickListener(v -> {
                if (iv_selected.isSelected()) {
                    iv_selected.setSelected(false);
                } else {
                    iv_selected.setSelected(true);
                }
                toggSelectPhoto(mediaPhoto);
            });

            iv_shopping_mall_item.setOnClickListener(view -> {
                Log.d("wy", "click" + mediaPhoto.getOrder());
                // order is the photo's index in mImageList, which the preview receives as its
                // start position.
                startPreViewActivity(mediaPhoto.getOrder());
            });
            // The screen width is read on every bind to size the thumbnail.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int margin = getResources().getDimensionPixelSize(R.dimen.dp_5);
            // 100 px is used only when mType is outside 0 to 3.
            int mImageItem = 100;
            // Side = (49/64 of width - margins - 20) / columns: 4 for month, 5 for all and year, 3
            // for day. Example with width 1280 and margin 10: 980 - 100 - 20 = 860, and 860 / 5 =
            // 172 for all; (980 - 60 - 20) / 3 = 300 for day.
            switch (mType) {
                case 2:
                    mImageItem = (screenWidth * 49 / 64 - margin * 8 - 20) / 4;
                    break;
                case 0:
                case 1:
                    mImageItem = (screenWidth * 49 / 64 - margin * 10 - 20) / 5;
                    break;
                case 3:
                    mImageItem = (screenWidth * 49 / 64 - margin * 6 - 20) / 3;
                    break;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mImageItem, mImageItem);
            iv_shopping_mall_item.setLayoutParams(params);
            // Decodes the file at the cell size with a 10% thumbnail first; the placeholder
            // drawable is shown while loading and when loading fails.
            Glide.with(PhotoAlbumActivity.this)
                    .load(new File(mediaPhoto.getFilePath()))
                    .centerCrop()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(mImageItem, mImageItem)
                    .placeholder(R.drawable._picker_shape_default_image)
                    .error(R.drawable._picker_shape_default_image).into(iv_shopping_mall_item);
        }
    }

    // 分组标题项，文件路径字段存放日期文本
    public MediaPhoto makeNewPhoto(String time) {
        // Header items are marked by id -2, which the view type checks and span lookups test. The
        // date key is stored in the file path field.
        MediaPhoto mediaPhoto = new MediaPhoto();
        mediaPhoto.setId(-2L);
        mediaPhoto.setFilePath(time);
        return mediaPhoto;
    }

    public void startPreViewActivity(int mPosition) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        //当前位置
        intent.putExtra("currentPosition", mPosition);
        // The whole path list goes into LruCacheManager under PHOTO_ALBUM_DATA before the preview
        // starts, and only the index travels in the Intent.
        LruCacheManager.getInstance().put(Constants.PHOTO_ALBUM_DATA, mImageList);
        startActivity(intent);
    }

    /**
     * Adds or removes the photo from the selection, then updates the select-all button. Because
     * the selection is compared with mediaPhotoList, selecting every photo one by one also
     * switches it to "check".
     */
    public void toggSelectPhoto(MediaPhoto mPhoto) {
        Log.d("wy", "mSelect:" + mSelectPhoto.contains(mPhoto) + "mSelectPhoto.size()" + mSelectPhoto.size());
        if (mSelectPhoto.contains(mPhoto)) {
            mSelectPhoto.remove(mPhoto);
        } else {
            mSelectPhoto.add(mPhoto);
        }
        // The button state is set by comparing the selection size with the number of photos in
        // mediaPhotoList.
        if (mAdapterList.size() != 0 && mSelectPhoto != null) {
            if (mSelectPhoto.size() == mediaPhotoList.size()) {
                mPhotoAlbumBinding.tvAll.setText(R.string.unselect_all);
                mPhotoAlbumBinding.tvAll.setTag("check");
            } else {
                mPhotoAlbumBinding.tvAll.setTag("uncheck");
                mPhotoAlbumBinding.tvAll.setText(R.string.select_all);
            }
        }
    }

    /**
     * Flat, newest-first list of kept photos. It is replaced whole by initMediaPhotoList and read
     * by the main thread, hence volatile.
     */
    private volatile List<MediaPhoto> mediaPhotoList = new ArrayList<>();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only calls the base class.
        super.onWindowFocusChanged(hasFocus);
    }
}
