/*
 * Shows a local PDF file with page arrows and a "current/total" counter, using the barteksc
 * PDFView. onCreate reads the file path from the intent and lets an applied skin substitute its
 * own copy. It then builds a PDFView.Configurator, registers load, render and page-change
 * listeners, and calls load(). The page-change listener keeps currentPage and the arrow visibility
 * in step with the document, and each arrow tap moves one page from the view's current page. On a
 * configuration change the zoom is recomputed from the page size read out of the PDFView, and
 * onDestroy recycles the view.
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.skinlib.AndroidSkin;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.Tools;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;
import java.lang.reflect.Field;

/**
 * PDF文件查看使用的Activity
 */
public class PdfViewerLaunchActivity  extends BaseActivity{
	/**
	 * File to open; taken from the "path" intent extra and replaced by the skin's asset path when
	 * a skin is applied and returns one.
	 */
	private String path;
	private PDFView pdfView;
    /**
     * Page count captured once loading completes; compared with the one-based currentPage to
     * decide which arrows to show.
     */
    private int all_page;
    private TextView page_current;
	private TextView page_count;
    /**
     * One-based number of the page shown, set from the zero-based index the page-change listener
     * receives.
     */
    private int currentPage;

	private ImageView move_left;
	private ImageView move_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_viewer);
		// 恢复Activity背景非透明
		setBGNoTransparent(true);
		pdfView = (PDFView) findViewById(R.id.pdfView);
		page_current = (TextView) findViewById(R.id.page_current);
		page_count = (TextView) findViewById(R.id.page_count);
		
		move_left = (ImageView) findViewById(R.id.move_left);
		move_left.setOnClickListener(this);
		move_right = (ImageView) findViewById(R.id.move_right);
		move_right.setOnClickListener(this);
		
		// The intent must carry this extra, because new File(path) below is built from it
		// unconditionally.
		path = getIntent().getStringExtra("path");
		if (path != null) {
			if (AndroidSkin.getInstance().isSkinApply()) {
				String tempPath = AndroidSkin.getInstance().getAssertFilePath(path);
				if (tempPath != null) {
					path = tempPath;
				}
			}
		}
		if(getIntent().getBooleanExtra("isNeedTitleGone", false)){
			setHeadVisibility(View.GONE);
		}else if(getIntent().hasExtra("title")){
			setTitle(getIntent().getStringExtra("title"));
		}
		configurator = pdfView.fromFile(new File(path));
		configurator.onLoad(new OnLoadCompleteListener() {
			
			@Override
			public void loadComplete(int nbPages) {
				all_page = pdfView.getPageCount();
				// A one-page document never gets the right arrow here; for more pages it is made
				// visible once the count is known.
				if(all_page != 1){
					move_right.setVisibility(View.VISIBLE);
				}
			}
		});
		configurator.onRender(new OnRenderListener() {
			
            @Override
            public void onInitiallyRendered(int nbPages) {
            	// 宽度铺满界面
            	pdfView.fitToWidth(pdfView.getCurrentPage());
            }
        });
		configurator.onPageChange(new OnPageChangeListener() {
			
			@Override
			public void onPageChanged(int page, int pageCount) {
				// page is zero-based, so the first page shows as "1/" followed by the total in
				// page_count.
				page_current.setText((page + 1)+"/");
                currentPage = (page + 1);
				page_count.setText(String.valueOf(pageCount));
                // Arrows hide at the ends: on the last page only the left arrow shows, on page 1
                // only the right, in between both, and a one-page document shows neither.
                if(currentPage == all_page){
                    if(all_page == 1){
                        move_right.setVisibility(View.GONE);
                        move_left.setVisibility(View.GONE);
                    }else {
                        move_right.setVisibility(View.GONE);
                        move_left.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(currentPage == 1){
                        move_left.setVisibility(View.GONE);
                        move_right.setVisibility(View.VISIBLE);
                    }else{
                        move_right.setVisibility(View.VISIBLE);
                        move_left.setVisibility(View.VISIBLE);
                    }
                }
			}
		});
		configurator.load();
	}
	
	@Override
	public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
	        case R.id.move_left:
	        	// Taps that Tools.isFastClick(700L) reports as too fast are dropped, so a quick
	        	// double tap moves only one page.
	        	if(!Tools.isFastClick(700L)){
	                pdfView.jumpTo((pdfView.getCurrentPage() - 1));
	        	}
		        break;
	        case R.id.move_right:
	        	if(!Tools.isFastClick(700L)){
	                pdfView.jumpTo((pdfView.getCurrentPage() + 1));
	        	}
		        break;
	        default:
		        break;
        }
	}
	
	 @Override
	 protected void onResume() {
		 super.onResume();
	 }
	 @Override
     protected void onDestroy() {
		 super.onDestroy();
		 if (pdfView != null) {
			 pdfView.recycle();
		 }
     }
	 
	 /**
	  * 按页面宽高比计算能放入 w x h 区域的最佳宽度
	  */
	 private float calculateOptimalWidthAndHeight(int width, int height, int w, int h){
		 float optimalWidth = (float)w;
		 float optimalHeight = (float)h;
		 
		 float widthFitRatio = (float)width / height;
		 // Returns the width that keeps the page aspect ratio inside w by h. Example: page 600x800
		 // gives ratio 0.75; with bounds 1920x1080, floor(1920/0.75)=2560 exceeds 1080, so the
		 // width becomes floor(1080*0.75)=810; with bounds 1080x1920, 1440 fits and 1080 is kept.
		 optimalWidth = (float)Math.floor(optimalWidth / widthFitRatio) > optimalHeight ? (float)Math.floor(optimalHeight * widthFitRatio) : optimalWidth;
		 return optimalWidth;
	 }

	 /**
	  * Built in onCreate from the file; the listeners must be registered on it before load() is
	  * called.
	  */
	 private PDFView.Configurator configurator;
	 @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int tmpWidth = getResources().getDisplayMetrics().widthPixels;
		int tmpHeight = pdfView.getWidth();
		int pageWidth = -1;
		int pageHeight = -1;
		try {
			// 通过反射读取PDFView内部的页面宽高
			Field field = pdfView.getClass().getDeclaredField("pageWidth");
			field.setAccessible(true);
			pageWidth = (Integer)field.get(pdfView);
			field = pdfView.getClass().getDeclaredField("pageHeight");
			field.setAccessible(true);
			pageHeight = (Integer)field.get(pdfView);
			float realWidthFitRatio = calculateOptimalWidthAndHeight(pageWidth, pageHeight, tmpWidth, tmpHeight);
			// Zoom is the screen width divided by the fitted width, e.g. 1920/810 ≈ 2.37 for the
			// example above.
			pdfView.zoomTo(tmpWidth / realWidthFitRatio);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		
	}
}
