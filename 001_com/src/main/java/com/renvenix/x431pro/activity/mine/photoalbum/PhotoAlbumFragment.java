/*
 * Shows the device's images in a paged grid that can be grouped by year, month or day. Once
 * storage permission is settled, startLoadData queries MediaStore on an IO thread and builds the
 * flat list mediaPhotoList. It also builds three grouped lists, in which a header entry with id -2
 * comes before each new year, month or day. Back on the main thread it hands the first page to
 * refreshAdapter. mType picks which list is shown and the thumbnail width, mCount counts how many
 * of its items are in mAdapterList, and the scroll listener appends further pages from the same
 * list. The tab group and a horizontal drag on the grid both change mType.
 */
package com.renvenix.x431pro.activity.mine.photoalbum;

import android.Manifest;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.TcPhotoAlbumBinding;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.evtavo.main.widget.recyclerview.MultiItemTypeAdapter;
import com.evtavo.main.widget.recyclerview.base.ItemViewDelegate;
import com.evtavo.main.widget.recyclerview.base.ViewHolder;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.widget.GifTagImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 相册
 *
 */
public class PhotoAlbumFragment extends BaseMvvmFragment  {
    private TcPhotoAlbumBinding mPhotoAlbumBinding;
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    public static final int requestCodewrite = 1111111;
    /**
     * Which list is on screen: 0 all photos, 1 by year, 2 by month, 3 by day; AlbumContentItem
     * also uses it to pick the thumbnail width.
     */
    private int mType = 0;
    /**
     * Number of items of the current list already copied into mAdapterList; onLoadMore pages on
     * from this index, and every tab change resets it to the first page size of 40.
     */
    private int mCount = 40;
    /**
     * True once the background load has filled the lists and handed them to the main thread.
     */
    private boolean mLoaded = false;
    /**
     * Adapter over mAdapterList with one header delegate and one photo delegate.
     */
    private MultiItemTypeAdapter recycleadapter;
    /**
     * Items currently shown: a prefix of the list chosen by mType, refilled by refreshAdapter and
     * extended by onLoadMore.
     */
    private List<MediaPhoto> mAdapterList = new ArrayList<MediaPhoto>();

    /**
     * One entry per photo in mediaPhotoList, in the same order, each wrapping the file path in a
     * GlideUrl; rebuilt on every load.
     */
    private List<ImageBean> mImageBeans = new ArrayList<>();//图片集合
    /**
     * All kept photos, newest first, in MediaStore order; null until the first load runs.
     */
    private List<MediaPhoto> mediaPhotoList;//展示的数据集合
    /**
     * Grouped views of mediaPhotoList: each run of photos that share a year, month or day has a
     * header from makeNewPhoto in front of it.
     */
    private List<MediaPhoto> mediaPhotosYear = new ArrayList<MediaPhoto>();
    private List<MediaPhoto> mediaPhotosMonth = new ArrayList<MediaPhoto>();
    private List<MediaPhoto> mediaPhotosDay = new ArrayList<MediaPhoto>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Grid column count for the current view: 5 for all and year, 4 for month, 3 for day, the same
     * divisors used for the thumbnail width.
     */
    private int mode = 5;
    /**
     * When true, each thumbnail shows a selection mark that reflects mSelectPhoto.
     */
    private boolean isEditor = false;//是否为编辑模式
    public List<MediaPhoto> mSelectPhoto = new ArrayList<>();//编辑模式所选择图片的集合

    @Override
    protected void initViewModel() {
        mPhotoAlbumBinding = (TcPhotoAlbumBinding) mBinding;
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.tc_photo_album, 0, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        MutiItemController.getInstance().selectItem(53);
    }

    @Override
    public void initView(View view) {
        // The indicator spins from here until onNext, which also turns off the pull gesture.
        mPhotoAlbumBinding.csrlRefresh.setProgressViewOffset(true, -20, 100);
        mPhotoAlbumBinding.csrlRefresh.setDistanceToTriggerSync(300);
        mPhotoAlbumBinding.csrlRefresh.setColorSchemeResources(R.color.themeColor);
        mPhotoAlbumBinding.csrlRefresh.setRefreshing(true);
        initRecycleAdapter();
    }


    @Override
    public void initListener(){
        super.initListener();
        // Each tab sets mType, resets mCount to the first page and shows its own label in white
        // with the rest in black. refreshAdapter returns at once until loading has finished, so a
        // tab picked early only takes effect when onNext calls refreshAdapter with the stored
        // mType.
        mPhotoAlbumBinding.rgPhotoAlbum.setOnCheckedChangeListener((radioGroup,checkid)-> {
            if (checkid == R.id.rb_year) {//按年排列
                mType = 1;
                mCount = 40;
                mPhotoAlbumBinding.rbYear.setTextColor(ColorUtils.getColor(R.color.white));
                mPhotoAlbumBinding.rbMonth.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbDay.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbAll.setTextColor(ColorUtils.getColor(R.color.black));
                refreshAdapter(mType);
            } else if (checkid == R.id.rb_month) {//按月
                mType = 2;
                mCount = 40;
                mPhotoAlbumBinding.rbYear.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbMonth.setTextColor(ColorUtils.getColor(R.color.white));
                mPhotoAlbumBinding.rbDay.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbAll.setTextColor(ColorUtils.getColor(R.color.black));
                refreshAdapter(mType);
            } else if (checkid == R.id.rb_day) {//按天
                mType = 3;
                mCount = 40;
                mPhotoAlbumBinding.rbYear.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbMonth.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbDay.setTextColor(ColorUtils.getColor(R.color.white));
                mPhotoAlbumBinding.rbAll.setTextColor(ColorUtils.getColor(R.color.black));
                refreshAdapter(mType);
            } else if (checkid == R.id.rb_all) {//全部
                mType = 0;
                mCount = 40;
                mPhotoAlbumBinding.rbYear.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbMonth.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbDay.setTextColor(ColorUtils.getColor(R.color.black));
                mPhotoAlbumBinding.rbAll.setTextColor(ColorUtils.getColor(R.color.white));
                refreshAdapter(mType);
            }
        });

    }

    public void initRecycleAdapter() {

        recycleadapter = new MultiItemTypeAdapter(mActivity, mAdapterList);
        recycleadapter.addItemViewDelegate(new AlbumTitleItem());
        recycleadapter.addItemViewDelegate(new AlbumContentItem());
        mPhotoAlbumBinding.rcvPhotoalbum.setAdapter(recycleadapter);
        // Starts with 4 columns; refreshAdapter replaces the span count and this lookup once data
        // arrives.
        gridLayoutManager = new GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Header entries (id -2) take the whole row, so each group starts on a new line.
            public int getSpanSize(int position) {
                if(mAdapterList.get(position).getId()==-2)
                    return 4;
                return 1;
            }
        });
        // A horizontal drag steps through the tabs in the cycle all, year, month, day: selected
        // true steps back one tab and false steps forward, wrapping at both ends. From month (2),
        // true checks year and false checks day. Checking a radio button fires the tab listener,
        // which does the switch.
        mPhotoAlbumBinding.rcvPhotoalbum.setHorizontalDragg(selected -> {
            if (selected) {
                switch (mType) {
                    case 1:
                        mPhotoAlbumBinding.rbAll.setChecked(true);
                        break;
                    case 2:
                        mPhotoAlbumBinding.rbYear.setChecked(true);
                        break;
                    case 3:
                        mPhotoAlbumBinding.rbMonth.setChecked(true);
                        break;
                    case 0:
                        mPhotoAlbumBinding.rbDay.setChecked(true);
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
        mPhotoAlbumBinding.rcvPhotoalbum.addOnScrollListener(new SmartRecyclerViewScrollLsnr(mActivity) {
            @Override
            public void onLoadMore() {
                // Picks the list that matches mType, the same one refreshAdapter used for the
                // first page, so indexes taken from mCount line up with mAdapterList.
                List<MediaPhoto> mediaPhotos = new ArrayList<MediaPhoto>();
                switch (mType) {
                    case 0:
                        mediaPhotos = mediaPhotoList;
                        break;
                    case 1:
                        mediaPhotos = mediaPhotosYear;
                        break;
                    case 2:
                        mediaPhotos = mediaPhotosMonth;
                        break;
                    case 3:
                        mediaPhotos = mediaPhotosDay;
                        break;
                }
                // Appends at most 30 items per call. With 100 items and mCount 40, the first call
                // adds 40 to 69 and sets mCount to 70. The second call finds that 100 is not more
                // than 100, takes the else branch, adds 70 to 99 and sets mCount to 100. After
                // that nothing is added.
                if(mediaPhotos.size()> mCount){
                    if(mediaPhotos.size()>mCount+30) {
                        mAdapterList.addAll(mediaPhotos.subList(mCount, mCount + 30));
                        mCount = mCount + 30;
                        // mCount has already moved on, so the inserted range starts at the old
                        // value, mCount - 30.
                        recycleadapter.notifyItemRangeInserted(mCount - 30, 30);
                    } else{
                        mAdapterList.addAll(mediaPhotos.subList(mCount, mediaPhotos.size()));
                        // Here the range is reported before mCount moves to the list size.
                        recycleadapter.notifyItemRangeInserted(mCount, mediaPhotos.size()-mCount);
                        mCount = mediaPhotos.size();
                    }
                }
            }
        });
        mPhotoAlbumBinding.rcvPhotoalbum.setLayoutManager(gridLayoutManager);
        // Keeps up to 200 off-screen item views, so scrolling back can reuse them without
        // rebinding.
        mPhotoAlbumBinding.rcvPhotoalbum.setItemViewCacheSize(200);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public int onBindLayout() {
        return 0;
    }

    @Override
    public void initData() {
        // Loading is driven by the permission check and not started directly.
        requestPermission();
    }

    /********************************** 动态权限获取 start **********************************/

    public void requestPermission() {
        // Loading starts here if storage permission is already held or not needed. Otherwise the
        // request is made with requestCodewrite, and loading starts once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCodewrite);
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
        // Only a grant of the first requested permission starts loading. A denial or an empty
        // result array, which an interrupted request can deliver, loads nothing.
        if (requestCode == requestCodewrite && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLoadData();
        }
    }
    /********************************** 动态权限获取 end **********************************/

    public void startLoadData() {
        // Cleared first so that refreshAdapter ignores tab changes while the lists are rebuilt on
        // the IO thread.
        mLoaded = false;
        // Querying and grouping run on an IO thread. The single true that is emitted only marks
        // completion, and onNext reads the results from the fields on the main thread.
        Observable.create(emitter -> {
            Long beforeTime = System.currentTimeMillis();
            //获取照片集合
            initMediaPhotoList();
            //将从sdk中读取到的照片按年，月，日进行分类
            classMediaPhoto();
            Long nowTime = System.currentTimeMillis();
            Long times = (nowTime - beforeTime);
            // Logs the elapsed milliseconds for the query plus the grouping.
            Log.d("wy", "time : " + times);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object objectIoResultBeanInfoResultBean) {
                        mLoaded = true;
                        mPhotoAlbumBinding.pbProgrees.setVisibility(View.GONE);
                        mPhotoAlbumBinding.csrlRefresh.setEnabled(false);
                        // When no photos were kept, the grid is hidden and the empty-state view is
                        // shown.
                        if (mediaPhotoList != null && mediaPhotoList.size() == 0) {
                            mPhotoAlbumBinding.photoListNull.setVisibility(View.VISIBLE);
                            mPhotoAlbumBinding.rcvPhotoalbum.setVisibility(View.GONE);
                        }
                        // Uses whatever mType holds now, which a tab pick during loading may have
                        // changed.
                        refreshAdapter(mType);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取手机中的全部图片
     */
    public void initMediaPhotoList() {
        mediaPhotoList = new ArrayList<MediaPhoto>();
        Cursor cursor;
        // Newest first; classMediaPhoto depends on this order to find photos of the same day,
        // month or year next to each other.
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " desc";
        // The loop reads columns by their index in this array: 0 id, 1 file path, 3 time added, 4
        // MIME type.
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.MIME_TYPE};
        cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy); // 根据创建时间,倒序查询
        // order counts only kept photos, so each kept photo's order equals its index in
        // mediaPhotoList.
        int order = 0;
        try {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaPhoto mediaPhoto = new MediaPhoto();
                mediaPhoto.setId(cursor.getLong(cursor.getColumnIndex(projection[0])));
                mediaPhoto.setFilePath(cursor.getString(cursor.getColumnIndex(projection[1])));
                mediaPhoto.setCreateTime(cursor.getLong(cursor.getColumnIndex(projection[3])));
                mediaPhoto.setMimeType(cursor.getString(cursor.getColumnIndex(projection[4])));
                mediaPhoto.setOrder(order);
                // Rows with a null path are skipped, as are paths containing "renvenix".
                if (mediaPhoto.getFilePath() != null) {
                    if(!mediaPhoto.getFilePath().contains( "renvenix")) {//过滤自带的图片
                        mediaPhotoList.add(mediaPhoto);
                        order++;
                    }
                }
            } while (cursor.moveToNext());
        }
        } finally {
            // Closes the cursor even if reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Rebuilds mImageBeans so that it mirrors mediaPhotoList one to one.
        if (mImageBeans != null) {
            mImageBeans.clear();
        }
        for (MediaPhoto mediaPhoto : mediaPhotoList){
            ImageBean imageBean = new ImageBean();
            imageBean.setListCacheUrl(new GlideUrl(mediaPhoto.getFilePath()));
            mImageBeans.add(imageBean);
        }



    }

    /*
    刷新适配器
     */
    public void refreshAdapter(int type) {
        // Returns until a load has finished, because until then the lists below are empty or being
        // filled on another thread.
        if (!mLoaded) {
            return;
        }

        // newList is built first and then copied into mAdapterList. mAdapterList is refilled, not
        // replaced, because it is the list given to the adapter and the one the span lookups read.
        List<MediaPhoto> newList = new ArrayList<MediaPhoto>();
        switch (type) {
            case 0:
                // The first page is at most 40 items, which matches the mCount of 40 set when a
                // tab is chosen. The other views take the same first page.
                if (mediaPhotoList.size() > 40) {
                    newList.addAll(mediaPhotoList.subList(0, 40));
                } else {
                    newList.addAll(mediaPhotoList);
                }
                mode = 5;
                break;
            case 1:
                if (mediaPhotosYear.size() > 40) {
                    newList.addAll(mediaPhotosYear.subList(0, 40));
                } else {
                    newList.addAll(mediaPhotosYear);
                }
                mode = 5;
                break;
            case 2:
                if (mediaPhotosMonth.size() > 40) {
                    newList.addAll(mediaPhotosMonth.subList(0, 40));
                } else {
                    newList.addAll(mediaPhotosMonth);
                }
                mode = 4;
                break;
            case 3:
                if (mediaPhotosDay.size() > 40) {
                    newList.addAll(mediaPhotosDay.subList(0, 40));
                } else {
                    newList.addAll(mediaPhotosDay);
                }
                mode = 3;
                break;
        }

        gridLayoutManager.setSpanCount(mode);
        // The new lookup reads the mode field on each call, so headers span the full row at the
        // new column count.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                if(mAdapterList.get(position).getId()==-2)
                    return mode;
                return 1;
            }
        });
        mAdapterList.clear();
        mAdapterList.addAll(newList);
        // Rebinds everything, since the items, the column count and the item types can all change
        // at once.
        recycleadapter.notifyDataSetChanged();
    }


    /**
     * Binds one real photo: a square thumbnail sized for the current column count, plus a
     * selection mark that is shown only in editor mode.
     */
    public class AlbumContentItem implements ItemViewDelegate<MediaPhoto> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.photo_page_item;
        }

        @Override
        public boolean isForViewType(MediaPhoto item, int position) {
            // The two delegates split on id -2, so each item matches exactly one of them.
            if(item.getId()!=-2)
                return true;
            return false;
        }

        @Override
        public void convert(ViewHolder holder, MediaPhoto mediaPhoto, MediaPhoto lastT, int position, int itemCounts) {
            GifTagImageView iv_photo_item = holder.getView(R.id.iv_photopage_item);
            ImageView iv_selected = holder.getView(R.id.iv_selected);
            // The mark's state is set again from mSelectPhoto on every bind, because a recycled
            // view keeps the state of its previous item.
            if(isEditor) {
                if (mSelectPhoto.contains(mediaPhoto)) {
                    iv_selected.setSelected(true);
                } else {
                    iv_selected.setSelected(false);
                }
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                iv_selected.setVisibility(View.GONE);
            }

            // Flips the mark at once and mirrors the change in mSelectPhoto.
            iv_selected.setOnClickListener((view)->{
                if(iv_selected.isSelected()){
                    iv_selected.setSelected(false);
                }else{
                    iv_selected.setSelected(true);
                }
                toggSelectPhoto(mediaPhoto);
            });

            iv_photo_item.setOnClickListener((view)->{
                Log.d("wy","click"+mediaPhoto.getOrder());
                // Passes the photo's index in mediaPhotoList, not its grid position, which also
                // counts headers.
                startPreViewActivity(mediaPhoto.getOrder());
            });
            WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Reads the full display width in pixels.
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int mMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_5);
            // 100 stays only if mType is outside 0 to 3.
            int thumbWidth = 100;
            switch (mType) {
                case 0:
                case 1:
                    // Each width is 49/64 of the screen width, minus two margins per column and 20
                    // px, divided by the column count with integer division. For a 1280 px screen
                    // and a 5 px margin, 1280*49/64 = 980, so five columns give (980-50-20)/5 =
                    // 182, four give (980-40-20)/4 = 230 and three give (980-30-20)/3 = 310.
                    thumbWidth = (width * 49 / 64 - mMargin*10 - 20) / 5;
                    break;
                case 2:
                    thumbWidth = (width * 49 / 64 - mMargin*8 - 20) / 4;
                    break;
                case 3:
                    thumbWidth = (width * 49 / 64 - mMargin*6 - 20) / 3;
                    break;
            }

            iv_photo_item.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbWidth));

            // Loads the local file at thumbWidth square and center-cropped, shows a thumbnail
            // request at 0.1 of that size first, and uses the default shape as placeholder and on
            // error.
            Glide.with(mActivity)
                    .load(new File(mediaPhoto.getFilePath()))
                    .centerCrop()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(thumbWidth, thumbWidth)
                    .placeholder(R.drawable._picker_shape_default_image)
                    .error(R.drawable._picker_shape_default_image)
                    .into(iv_photo_item);
        }
    }


    /**
     * Binds a group header; its filePath holds the year, month or day key from makeNewPhoto, not a
     * path.
     */
    public class AlbumTitleItem implements ItemViewDelegate<MediaPhoto> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.album_title_item;
        }

        @Override
        public boolean isForViewType(MediaPhoto item, int position) {
            if(item.getId()==-2)
                return true;
            return false;
        }

        @Override
        public void convert(ViewHolder holder, MediaPhoto mediaPhoto, MediaPhoto lastT, int position, int itemCounts) {
            TextView photoCreateTimes = holder.getView(R.id.tv_album_title);
            photoCreateTimes.setText(translateDate(mediaPhoto.getFilePath()));
        }
    }

    /**
     * currentid is the order value of the tapped photo.
     */
    public void startPreViewActivity(int currentid) {

    }

    /*
    秒级时间戳转时间
     */
    public String formatDate(Long lStrTime) {
        String stime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Multiplies by 1000 because the input is in seconds, like MediaStore DATE_ADDED, while
        // Date takes milliseconds. The fixed-width pattern lets substring(0, 4), (0, 7) and (0,
        // 10) yield yyyy, yyyy-MM and yyyy-MM-dd. Formatting uses the default time zone, so
        // grouping follows local time.
        stime = sdf.format(new Date(lStrTime * 1000L));
        return stime;
    }

    /*
    将年、年-月、年-月-日 字符串转换成 日/月/年 格式
     */
    public String translateDate(String createTime) {
        StringBuilder stringBuilder = new StringBuilder();
        // Chooses by length: 4 is a year and is kept as is, 7 is yyyy-MM and becomes MM/yyyy, 10
        // is yyyy-MM-dd and becomes dd/MM/yyyy; any other length gives an empty string.
        int len = createTime.length();
        if (len == 4) {
            stringBuilder.append(createTime);
        } else if (len == 7) {
            stringBuilder.append(createTime.substring(5));
            stringBuilder.append("/");
            stringBuilder.append(createTime.substring(0, 4));
        } else if (len == 10) {
            stringBuilder.append(createTime.substring(8));
            stringBuilder.append("/");
            stringBuilder.append(createTime.substring(5, 7));
            stringBuilder.append("/");
            stringBuilder.append(createTime.substring(0, 4));
        }

        String s = stringBuilder.toString();
        return s;
    }

    /*
    手机内所有图片分类
     */
    public void classMediaPhoto() {
        // Cleared first because a load can run again. The grouped lists hold the same MediaPhoto
        // objects as mediaPhotoList, plus headers.
        mediaPhotosDay.clear();
        mediaPhotosMonth.clear();
        mediaPhotosYear.clear();
        for (int i = 0; i < mediaPhotoList.size(); i++) {
            // The first photo opens a header in each of the three lists.
            if (i == 0) {
                String year = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 4);
                String month = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 7);
                String day = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 10);
                mediaPhotosYear.add(makeNewPhoto(year));
                mediaPhotosYear.add(mediaPhotoList.get(0));
                mediaPhotosMonth.add(makeNewPhoto(month));
                mediaPhotosMonth.add(mediaPhotoList.get(0));
                mediaPhotosDay.add(makeNewPhoto(day));
                mediaPhotosDay.add(mediaPhotoList.get(0));
            } else {
                // Each photo is compared with the one before it, and a changed key starts a new
                // header. If three photos share a month and only the first two share a day, the
                // day list gets header, p0, p1, header, p2, and the month list gets header, p0,
                // p1, p2.
                String currentYear = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 4);
                String beforeYear = formatDate(mediaPhotoList.get(i - 1).getCreateTime()).substring(0, 4);
                String currentMonth = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 7);
                String beforeMonth = formatDate(mediaPhotoList.get(i - 1).getCreateTime()).substring(0, 7);
                String currentDay = formatDate(mediaPhotoList.get(i).getCreateTime()).substring(0, 10);
                String beforeDay = formatDate(mediaPhotoList.get(i - 1).getCreateTime()).substring(0, 10);
                if (currentYear.equals(beforeYear)) {
                    mediaPhotosYear.add(mediaPhotoList.get(i));
                } else {
                    mediaPhotosYear.add(makeNewPhoto(currentYear));
                    mediaPhotosYear.add(mediaPhotoList.get(i));
                }
                if (currentMonth.equals(beforeMonth)) {
                    mediaPhotosMonth.add(mediaPhotoList.get(i));
                } else {
                    mediaPhotosMonth.add(makeNewPhoto(currentMonth));
                    mediaPhotosMonth.add(mediaPhotoList.get(i));
                }
                if (currentDay.equals(beforeDay)) {
                    mediaPhotosDay.add(mediaPhotoList.get(i));
                } else {
                    mediaPhotosDay.add(makeNewPhoto(currentDay));
                    mediaPhotosDay.add(mediaPhotoList.get(i));
                }
            }

        }


    }

    public MediaPhoto makeNewPhoto(String classType) {
        // Id -2 marks a header for the span lookups and the two delegates, and the date key is
        // carried in filePath for AlbumTitleItem.
        MediaPhoto mp = new MediaPhoto();
        mp.setId(-2L);
        mp.setFilePath(classType);
        return mp;
    }

    /**
     * 编辑模式下选择/取消照片
     */
    public void toggSelectPhoto(MediaPhoto photo) {
        // Membership uses the list's contains and remove, so it follows MediaPhoto's equals;
        // toggling the same photo a second time removes it again.
        Log.d("wy","mSelect:"+mSelectPhoto.contains(photo)+"mSelectPhoto.size()"+mSelectPhoto.size());
        if (mSelectPhoto.contains(photo)) {
            mSelectPhoto.remove(photo);
        }else{
            mSelectPhoto.add(photo);
        }
    }

}
