/*
 * Shows a centered dialog that lists ADAS software entries in a three-column grid and reports the
 * tapped entry once. The constructor inflates the layout and stores the list, then sizes the
 * window and builds the grid, so the view lookup in initRv depends on setContentView having run
 * first. A caller registers an ADASAliasSelectCallBack afterward. The click listener reads that
 * field at click time, so registering after construction still works.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.adapter.ADASAliasSelectAdapter;
import com.renvenix.x431pro.common.GridSpacingItemDecoration;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class ADASAliasSelectDialog extends Dialog {
    private ADASAliasSelectAdapter mAdapter;
    private final List<AdasSoftInfo> mAdasSoftInfoList;
    private ADASAliasSelectCallBack mCallBack;

    public ADASAliasSelectDialog(Context context, List<AdasSoftInfo> adasSoftInfoList) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_adas_alias_select);
        this.mAdasSoftInfoList = adasSoftInfoList;
        init();
    }


    private void init() {
        initWindow();
        initRv();
    }

    private void initWindow() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        // Sizes are taken from the full display; for example, a 1080x1920 screen gives an 864x1344
        // window, and the int casts drop any fraction.
        lp.width = (int) (screenWidth * 0.8);
        lp.height = (int) (screenHeight * 0.7);
        dialogWindow.setAttributes(lp);
    }

    private void initRv() {
        mAdapter = new ADASAliasSelectAdapter();
        RecyclerView mRvAdasAliasSelect = findViewById(R.id.recyclerView);
        mRvAdasAliasSelect.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvAdasAliasSelect.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(10), true));
        mRvAdasAliasSelect.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks that Tools.isFastClick(2000) flags as repeats are dropped before the callback
            // or dismiss runs, so a quick double tap cannot select twice.
            if (Tools.isFastClick(2000)) {
                return;
            }
            if (null != mCallBack) {
                AdasSoftInfo item = mAdapter.getItem(position);
                mCallBack.onSelected(item);
            }

            // The dialog closes after every accepted click, even when no callback has been
            // registered.
            dismiss();
        });

        // With a null list nothing is added and the grid stays empty.
        if (null != mAdasSoftInfoList) {
            mAdapter.addData(mAdasSoftInfoList);
        }
    }

    public void setADASAliasSelectCallBack(ADASAliasSelectCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface ADASAliasSelectCallBack {
        void onSelected(AdasSoftInfo model);
    }
}
