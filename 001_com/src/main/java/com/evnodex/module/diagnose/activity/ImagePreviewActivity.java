package com.evnodex.module.diagnose.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.evnodex.module.diagnose.view.constans.PostionContast;
import com.evnodex.module.diagnose.view.utils.Utils;

import java.util.ArrayList;

/**
 * Full-screen pages of a comment's images, opened on the tapped one ("imageList",
 * PostionContast.START_*); the image shown last goes back as PostionContast.CURRENT_*.
 */
public class ImagePreviewActivity extends Activity {

    private ViewPager mViewPager;
    private int mItemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> imageList = getIntent().getStringArrayListExtra("imageList");
        final ArrayList<String> images = imageList == null ? new ArrayList<String>() : imageList;
        mItemPosition = getIntent().getIntExtra(PostionContast.START_ITEM_POSITION, 0);
        int imagePosition = getIntent().getIntExtra(PostionContast.START_IAMGE_POSITION, 0);
        mViewPager = new ViewPager(this);
        mViewPager.setBackgroundColor(0xFF000000);
        setContentView(mViewPager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setTransitionName(Utils.getNameByPosition(mItemPosition, position));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                container.addView(imageView);
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(imagePosition, false);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(PostionContast.CURRENT_ITEM_POSITION, mItemPosition);
        data.putExtra(PostionContast.CURRENT_IAMGE_POSITION, mViewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
