/*
 * Shows photos full screen in a ViewPager, with print and share buttons in the title bar. The list
 * comes from the intent: string paths under "sPath" take precedence over "photoList". If both are
 * absent, the list comes from LruCacheManager under Constants.PHOTO_ALBUM_DATA. currentPosition
 * starts from the "currentPosition" extra and follows page swipes, and both buttons act on the
 * photo at that position.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.print.PrintHelper;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.framework.common.LruCacheManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.setting.adapter.PhotoViewAdapter;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.common.Constants;
import com.evtavo.thinkbase.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 显示大图页面
 */
public class PhotoViewActivity extends BaseActivity{
    private ViewPager viewPager;
    private PhotoViewAdapter photoViewAdapter;
    private List<PhotoInfo> mlist;
    private int currentPosition;
    private List<String> stringsPath;
    private boolean isPrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_viewpager);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_print, R.drawable.select_right_top_btn_share});
        if (getIntent().getBooleanExtra("hideRightMenu",false)){
            // Hides menu items 0 and 1, which are the print and share buttons added just above.
            resetRightTitleMenuVisible(false,0,1);
        }
        initView();
        initData();
        setTitle(R.string.shop_Photo);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.pager);
    }
    private void initData() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("currentPosition", 0);
        mlist = (List<PhotoInfo>) intent.getSerializableExtra("photoList");
        stringsPath= (List<String>) intent.getSerializableExtra("sPath");
        isPrint= intent.getBooleanExtra("isPrint", false);

        // When paths are given, a fresh PhotoInfo list is built from them, replacing any
        // "photoList" extra.
        if (stringsPath!=null){
            mlist= new ArrayList<>();
            for (int i=0;i<stringsPath.size();i++){
                PhotoInfo photoInfo=new PhotoInfo();
                photoInfo.setPhotoPath(stringsPath.get(i));
                mlist.add(photoInfo);
            }
        }
        if (mlist==null){//预览网络、本地图片
            mlist= (List<PhotoInfo>) LruCacheManager.getInstance().get(Constants.PHOTO_ALBUM_DATA);
        }
        photoViewAdapter=new PhotoViewAdapter(PhotoViewActivity.this,mlist);
        viewPager.setAdapter(photoViewAdapter);
        //设置指定页
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition in step with swipes so rightClick acts on the visible
                // photo.
                currentPosition=position;
            }
        });
    }

    /**
     * @param path 打印路径
     */
    private void doPhotoPrint(String path) {
        PrintHelper photoPrinter = new PrintHelper(PhotoViewActivity.this);
        // SCALE_MODE_FIT scales the whole image onto the page without cropping it.
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The print job name is the current time in milliseconds followed by ".jpg".
        photoPrinter.printBitmap(System.currentTimeMillis() + ".jpg", bitmap);
    }


    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Index 0 is print and 1 is share, matching the order of the icons in resetTitleRightMenu.
        if (mlist!=null){
            if(clickIndex==0){   //打印
                doPhotoPrint(mlist.get(currentPosition).getPhotoPath());
            }else  if(clickIndex==1){   // 分享
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("FilePath", mlist.get(currentPosition).getPhotoPath());
                // Only a local file path is shared; the remote URL is left empty.
                bundle.putString("remoteReportURL", "");
                intent.putExtras(bundle);
                intent.setClass(PhotoViewActivity.this, ShareActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * 使用状态，加默认true
     */
    @Override
    public boolean isDestoryOnFinish() {
        return true;
    }

}
