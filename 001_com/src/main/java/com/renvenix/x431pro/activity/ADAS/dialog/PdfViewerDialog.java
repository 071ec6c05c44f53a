/*
 * Shows a PDF file inside a centered dialog, using the barteksc PDFView to load it from the path
 * given at construction and updating two text views with the page number as pages change. The
 * window is sized from the screen's pixel dimensions, and the PDF zoom is recomputed in onStart
 * and on each configuration change, always with setDialogSize before resetPDFSize. A checkbox
 * writes its checked state to preferences under "dialog_adas_operate". The confirm button closes
 * the dialog and starts ADAS diagnosis for the owner activity. Dismissing the dialog recycles the
 * PDF view.
 */
package com.renvenix.x431pro.activity.ADAS.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.ADASLogicUtl;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Description：显示操作pdf对话框
 */
public class PdfViewerDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Inflated once in the constructor and handed to the base dialog through createContentView;
     * pdfView and the other widgets are looked up from it.
     */
    private final View mContentView;

    private PDFView pdfView;
    private TextView page_current;
    private TextView page_count;
    private PDFView.Configurator configurator;
    private TextView tvConfirm;
    private CheckBox cbNoTip;
    private String path;

    /**
     * initView has to run before fromFile because pdfView is still null until then. Loading starts
     * at the end of the listener chain.
     */
    public PdfViewerDialog(Context context, String dialogTitle, String path) {
        super(context);
        this.path = path;
        setTitle(dialogTitle);
        setCanceledOnTouchOutside(false);//点击外部无效
        LayoutInflater inflater = LayoutInflater.from(context);
        mContentView = inflater.inflate(R.layout.pdf_dialog_viewer, null);
        initView();

        configurator = pdfView.fromFile(new File(path));
        //设置pdf文件地址
        configurator.onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                //pdf加载完成
            }
        })
            .onRender(new OnRenderListener() {
                @Override
                public void onInitiallyRendered(int nbPages) {
                    //在适合屏幕的宽度显示pdf文件 (the served viewer fits one page: the current one)
                    pdfView.fitToWidth(pdfView.getCurrentPage());
                }
            })
            .onPageChange(new OnPageChangeListener() {
                @Override
                public void onPageChanged(int page, int pageCount) {//页面改变的时候调用
                    // The library reports pages zero-based, so page 0 of 10 shows as "1/" next to
                    // "10".
                    page_current.setText(page + 1 + "/");//当前页
                    page_count.setText(pageCount + "");//总页数
                }
            })
            .load();//开始加载

    }

    private void initView() {
        pdfView = mContentView.findViewById(R.id.pdfView);
        page_current = mContentView.findViewById(R.id.page_current);
        page_count = mContentView.findViewById(R.id.page_count);
        tvConfirm = mContentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        cbNoTip = mContentView.findViewById(R.id.cb_no_tip);
        cbNoTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle, so unchecking the box again stores false.
                PreferencesManager.getInstance(getContext()).put("dialog_adas_operate",isChecked);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        setDialogSize();
        resetPDFSize();
    }

    /**
     * Reads the PDF view's private pageWidth and pageHeight fields by reflection and fits that
     * page ratio into a box as wide as the screen and as tall as the view's current width. It then
     * zooms so the fitted width fills the screen: for a 1200-pixel screen, a 1000-pixel view and a
     * 600x800 page, the fit is 750, so the zoom is 1200/750 = 1.6. If either field is missing or
     * unreadable, the stack trace is printed and the zoom stays unchanged.
     */
    private void resetPDFSize() {
        int totalWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int diagramWidth = pdfView.getWidth();
        try {
            Field pageWidthField = pdfView.getClass().getDeclaredField("pageWidth");
            pageWidthField.setAccessible(true);
            int pageWidth = (int) pageWidthField.get(pdfView);
            Field pageHeightField = pdfView.getClass().getDeclaredField("pageHeight");
            pageHeightField.setAccessible(true);
            int pageHeight = (int) pageHeightField.get(pdfView);
            // Dividing the int width by the float result keeps the fractional part of the zoom
            // factor.
            float scale = totalWidth / calculateOptimalWidthAndHeight(pageWidth, pageHeight, totalWidth, diagramWidth);
            pdfView.zoomTo(scale);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    /**
     * The base dismiss runs first, and the PDF view is released only afterwards.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != pdfView) {
            pdfView.recycle();
        }
    }

    /**
     * Returns the widest width at which a page of the given ratio fits inside screenWidth by
     * screenHeight. If the height that matches the full width fits, the full width is used;
     * otherwise the result is the height times the ratio, floored. For example, a 600x800 page in
     * 1200x2000 needs a height of 1600, which fits, so 1200 is returned.
     */
    private float calculateOptimalWidthAndHeight(int pageWidth, int pageHeight, int screenWidth, int screenHeight) {
        float imageScale = (float) pageWidth / (float) pageHeight;
        float integralWidth = screenWidth;
        float optimalHalfWidth = (float) Math.floor(screenWidth / imageScale);
        if (optimalHalfWidth > screenHeight) {
            integralWidth = (float) Math.floor(screenHeight * imageScale);
        }
        return integralWidth;
    }

    @Override
    public void onClick(View v) {
        // The confirm button is the only widget that registers this listener; the dialog is
        // finished before diagnosis starts.
        if(v.getId() == R.id.tv_confirm){
            finish();
            ADASLogicUtl adasLogicUtl = new ADASLogicUtl(getContext());
            adasLogicUtl.startAdasDiag(getOwnerActivity());
        }
    }

    /**
     * Landscape screens get 80% of the width and 95% of the height, and portrait screens get 90%
     * by 80%. For example, a 1920x1080 landscape screen gives a 1536x1026 window.
     */
    @Override
    public void setDialogSize() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        float widthScale;
        float heightScale;
        if (screenWidth > screenHeight) {
            widthScale = .8f;
            heightScale = .95f;
        } else {
            widthScale = .9f;
            heightScale = .8f;
        }
        lp.width = (int) (screenWidth * widthScale);
        lp.height = (int) (screenHeight * heightScale);
        win.setAttributes(lp);
    }

    @Override
    public void onConfigChange(Configuration newConfig) {
        // The window is resized before the zoom is recomputed, and both steps read the new screen
        // metrics.
        setDialogSize();
        resetPDFSize();
    }
}
