/*
 * Wraps a focusable PopupWindow holding a ListView so it can serve as a spinner's drop-down. Each
 * show variant fills the list with a string ArrayAdapter and sizes it from
 * defaultWidth/defaultHeight or from measured rows. Most variants then open the window under the
 * anchor or, when too little screen is left below, at a screen position above it. A row tap
 * forwards to the item listener and then dismisses; dismissal forwards to mOnDismissListener. Size
 * setters take effect only on the next show call. Several variants overwrite defaultHeight, so a
 * computed height carries into later calls.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

/**
 * 仅供spinner使用的popupwindow
 */
public class SpinnerPopupWindow {
    private PopupWindow popupWindow;
    private Context mContext;
    private ListView listview;
    /**
     * Set only by show(View, List): a focus change anywhere in the anchor's view tree closes the
     * popup. It is cleared on that first change or on dismissal.
     */
    ViewTreeObserver.OnGlobalFocusChangeListener listener = null;
    private AdapterView.OnItemClickListener onItemClickListener =  null ;
    private PopupWindow.OnDismissListener mOnDismissListener = null;

    /**
     * Pixel sizes. The width 200 also works as a marker in the align-based show and in showUp:
     * while defaultWidth is still 200, those methods use the widest measured row instead.
     */
    private int defaultHeight = 200;
    private int defaultWidth = 200;
    /**
     * Read only when placing an SN list in the align-based show.
     */
    private int textviewHeight = 40;
    /**
     * Offsets are used only by show2's showAsDropDown.
     */
    private int xOffset = 0;
    private int yOffset = 0;

    /**
     * Uses the built-in spinner layout. On matco builds it adds a white rounded background and a 2
     * px custom divider.
     */
    public SpinnerPopupWindow(Context context) {

        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_spinner, null);
        // The last argument makes the window focusable, so it takes key focus while shown.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        listview = (ListView) view.findViewById(R.id.listview);
        // 当前软件版本为matco时
        if (GDApplication.is_matco()){
            view.setBackgroundResource(R.drawable.textview_shape_white_corners);
            listview.setDivider(context.getResources().getDrawable(R.drawable.divier_linearlayout_mt));
            listview.setDividerHeight(2);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View item, int position, long arg3) {

                if(onItemClickListener!= null){
                    onItemClickListener.onItemClick(adapterView,item,position,arg3);
                }
                // Every row tap closes the window, after the client listener has seen the
                // position.
                dismissPopupWindow();

            }
        });

        // 设置可以获取集点
        popupWindow.setFocusable(true);
        // 设置可触摸及弹窗外可点击
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置弹窗背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Default forwarding listener. Every show variant except the two show_For_diagnose ones
        // replaces it with its own.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * The caller's layout must contain a ListView with id listview. This constructor applies no
     * matco styling.
     */
    public SpinnerPopupWindow(Context context, int layoutViewId) {

        mContext = context;
        View view = LayoutInflater.from(context).inflate(layoutViewId, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        listview = (ListView) view.findViewById(R.id.listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View item, int position, long arg3) {

                if(onItemClickListener!= null){
                    onItemClickListener.onItemClick(adapterView,item,position,arg3);
                }
                dismissPopupWindow();

            }
        });
        // 设置可以获取集点
        popupWindow.setFocusable(true);
        // 设置可触摸及弹窗外可点击
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置弹窗背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * 设置列表高度，单位px
     *
     * @param height
     */
    public void setListViewHeigth(int height) {

        defaultHeight = height;
    }

    public int getListViewHeigth() {
		return defaultHeight;
	}

    /**
     * 设置列表宽度，单位px
     *
     * @param width
     */
    public void setListViewWidth(int width) {

        defaultWidth = width;
    }

    /**
     * 设置textview高度，单位px
     *
     * @param height
     */
    public void setTextViewHeight(int height) {

        textviewHeight = height;
    }

    /**
     * 获取列表宽度，单位px
     */
    public int getListViewWidth() {
		return defaultWidth;
	}

    public void setElevation(float elevation) {

        popupWindow.setElevation(elevation);

    }

    public void setShowOffset(int x, int y) {
        xOffset = x;
        yOffset = y;
    }

    /**
     * Only turns scrollbar fading off. Passing false leaves any earlier setting in place.
     */
    public void setShowScrollBar(boolean showScrollBar) {

		if (showScrollBar && listview != null) {
            listview.setScrollBarFadeDuration(0);
            listview.setScrollbarFadingEnabled(false);
        }
    }

	/**
	 * Spinner variant that also closes on focus changes. Null view or data returns without
	 * showing.
	 */
	public void show(final View view, List<String> data) {

        if (view == null || data == null) {
            return;
        }

        listener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                dismissPopupWindow();
                // The listener removes itself so it fires once per showing.
                if (listener != null) {
                    view.getViewTreeObserver().removeOnGlobalFocusChangeListener(listener);
                    listener = null;
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(listener);
        // Replaces the dismiss hook so the focus listener is removed however the window closes,
        // and the client callback still runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    view.getViewTreeObserver().removeOnGlobalFocusChangeListener(listener);
                    listener = null;
                }

                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });

        // 当前软件版本为matco时
        if (GDApplication.is_matco()){
        	listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item_mt, data));
        }else {
        	listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, data));
        }

        ListAdapter mAdapter = listview.getAdapter();
        if(mAdapter != null){
        	// Height covers at most three rows plus 1 px per divider. With itemHeight 40: one item
        	// gives 40, two give 81, three or more give 122 and the rest scroll. An empty list
        	// keeps the previous defaultHeight.
        	int itemHeight = (int) (mContext.getResources().getDimension(R.dimen.spinner_item_height));
        	if(itemHeight > 0){
        		if(data.size() < 3 && data.size() > 0){
        			defaultHeight = itemHeight * data.size() + (data.size() -1);
        		}else if(data.size() >= 3){
        			defaultHeight = itemHeight *3 + 2;
        		}
        	}

        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
        listview.setLayoutParams(params);

        int[] b = new int[2];
        view.getLocationOnScreen(b);

        // Space from the anchor's top to the screen bottom. Example: screen 1920, anchor top 1800,
        // height 122. 120 < 172, so the window opens at y = 1678, ending at the anchor's top.
        int distance = mContext.getResources().getDisplayMetrics().heightPixels - b[1];
        if (distance < defaultHeight + 50) {
            popupWindow.showAtLocation(view, Gravity.TOP, 0, b[1] - defaultHeight);
            
        } else {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * 诊断专用方法
     *
     * @param view
     * @param data
     */
    public void show_For_diagnose(View view, List<String> data, int gravity) {

        if (view == null || data == null) {
            return;
        }

        listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, data));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
        listview.setLayoutParams(params);

        int[] b = new int[2];
        view.getLocationOnScreen(b);

        int distance = mContext.getResources().getDisplayMetrics().heightPixels - b[1];
        if (distance < defaultHeight + view.getMeasuredHeight() + 10) {
            popupWindow.showAtLocation(view, gravity, b[0], b[1] - defaultHeight);
        } else {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * 诊断专用方法
     *
     * @param view
     * @param data
     */
    public void show_For_diagnose_SubItem(View view, List<String> data, int gravity) {

        if (view == null || data == null) {
            return;
        }

        listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, data));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
        listview.setLayoutParams(params);

        int[] b = new int[2];
        view.getLocationOnScreen(b);

        int distance = mContext.getResources().getDisplayMetrics().heightPixels - b[1];
        if (distance < defaultHeight + view.getMeasuredHeight() + 10) {
            popupWindow.showAtLocation(view, gravity, b[0], b[1] - defaultHeight);
        } else {
            popupWindow.showAtLocation(view, gravity, b[0], b[1] + view.getHeight());
        }
    }

    /**
     * Forwards with whichList 0. Only the presence of isSnList is checked, never its value, so
     * passing false still selects SN behaviour.
     */
    public void show(View view, List<String> data, int align,boolean...isSnList) {
        show(view,data,align,0,isSnList);
    }

	/**
	 * @apiNote 显示
	 * @param view      视图
	 * @param data      数据
	 * @param align     位置
	 * @param whichList 条目布局选择，0或1
	 * @param isSnList  可变参数，是否sn列表
	 */
	public void show(View view, List<String> data, int align, int whichList, boolean... isSnList) {

        if (view == null || data == null)
        {
            return;
        }

        // With whichList 0, the mt row layout is used on matco builds or while the width is unset
        // (200). With 1, the plain layout is used. Any other value keeps whatever adapter the list
        // already has.
        if (whichList == 0){
            // 当前软件版本为matco时
			if (GDApplication.is_matco() || defaultWidth == 200) {
				listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item_mt, data));
			} else {
				listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, data));
			}
        }else if (whichList == 1){
            listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, data));
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });

        int maxWidth = 0;
        int itemHeight = 0;
        // 初始高度（两个条目的高度），用于计算弹出位置
        int initHeight = 0;
        View pView = null;
        ListAdapter mAdapter = listview.getAdapter();
        if(mAdapter != null){
            // A measure spec of 0 is UNSPECIFIED, so each row reports its natural width. This
            // gives the widest row for auto-width.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                pView = mAdapter.getView(i, null, listview);
                pView.measure(0, 0);
                if (pView.getMeasuredWidth() > maxWidth) {
                    maxWidth = pView.getMeasuredWidth();
                }
            }
            itemHeight = (int) (mContext.getResources().getDimension(R.dimen.spinner_item_height));
            // initHeight keeps this two-row height. The upward placement uses it as the lift above
            // the anchor, whatever the final list height is. An empty list leaves defaultHeight at
            // two rows.
            defaultHeight = 2 * itemHeight;
            initHeight = defaultHeight;
            if(itemHeight > 0){
                if(data.size() < 3 && data.size() > 0){
                    defaultHeight = itemHeight * data.size() + (data.size() -1);
                }else if(data.size() >= 3){
                    defaultHeight = itemHeight *3 + 2;
                }
            }
		} else {
			// Reached only when no adapter was ever set (whichList not 0 or 1).
			itemHeight = maxWidth = initHeight = 0;
		}

        int snExtraWidth = 0;
        if (isSnList != null && isSnList.length > 0 ){
            // Calls with the flag add 40 px to the width of this showing only.
            snExtraWidth = 40;
        }
        // With width unset (200), the widest row is used, or 200 when the list is empty. A custom
        // defaultWidth is used as is. Example: rows of 180 and 260 give 260, or 300 with the SN
        // flag.
        int width = pView == null ? defaultWidth : maxWidth;
        width = (defaultWidth == 200 ? width : defaultWidth) + snExtraWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, defaultHeight);
        listview.setLayoutParams(params);
        if (defaultWidth == 200) {
            listview.setVerticalScrollBarEnabled(false);
            listview.setFastScrollEnabled(false);
        }

        int[] b = new int[2];
        view.getLocationOnScreen(b);

        // An anchor reported at the screen origin is skipped, and nothing is shown.
        boolean flag = (b[0] == 0) && (b[1] == 0);
        if (flag)
        {
            return;
        }

        int distance = mContext.getResources().getDisplayMetrics().heightPixels - b[1];
        // Example: itemHeight 40 with three or more rows gives defaultHeight 122 and initHeight
        // 80. On a 1920 screen with the anchor at 1780: 140 − 40 = 100 < 122, so the window opens
        // at y = 1700.
        if (distance - itemHeight < defaultHeight) {
            popupWindow.showAtLocation(view, align, b[0], b[1] - initHeight);
        } else {
            if (isSnList != null && isSnList.length > 0 ){
                // SN lists open at a screen position built from the anchor's screen position,
                // textviewHeight and 10 dp.
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, b[0] - 20, b[1] - initHeight + textviewHeight - WindowUtils.dip2px(10));
            } else {
                popupWindow.showAsDropDown(view);
            }
        }
    }

	/**
	 * If the window is not showing, the dismiss callback is invoked directly. Either way the
	 * client gets one onDismiss per call, because dismiss() reaches it through the window's
	 * listener.
	 */
	public void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
	}

	public boolean isShowing(){
		return popupWindow != null && popupWindow.isShowing();
	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 注册onDismissListener对象用于当弹窗关闭时调起
	 * @param onDismissListener
	 */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
	    mOnDismissListener = onDismissListener;
    }


    /**
     * 区别show方法不同，使用指定的条目布局，按偏移量向下弹出
     */
    public void show2(View view, List<String> data, int align, int showLayoutId) {

        if (view == null || data == null) {
            return;
        }

        // 设置布局资源
        listview.setAdapter(new ArrayAdapter<String>(mContext, showLayoutId, data));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });

        View pView = null;
        ListAdapter mAdapter = listview.getAdapter();
        if (mAdapter != null && data.size() > 0){
            pView = mAdapter.getView(0, null, listview);
            pView.measure(0, 0);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        listview.setLayoutParams(params);

        popupWindow.showAsDropDown(view, xOffset, yOffset);
    }

    /**
     * 区别show方法不同，使用按钮样式的条目布局，向上弹出
     */
    public void showUp(View view, List<String> data, int align) {

        if (view == null || data == null) {
            return;
        }

        // 设置布局资源
        listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_button_item, data));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });

        int maxWidth = 0;
        int itemHeight = 0;
        View pView = null;
        ListAdapter mAdapter = listview.getAdapter();
        if(mAdapter != null){
            for (int i = 0; i < mAdapter.getCount(); i++) {
                pView = mAdapter.getView(i, null, listview);
                pView.measure(0, 0);
                if (pView.getMeasuredWidth() > maxWidth) {
                    maxWidth = pView.getMeasuredWidth();
                }
            }
            itemHeight = (int) (mContext.getResources().getDimension(R.dimen.st_dp_65));
            if(itemHeight > 0){
                if(data.size() < 8 && data.size() > 0){
                    if (data.size() == 1) {
                        defaultHeight = WindowUtils.dip2px(100);
                    } else {
                        defaultHeight = itemHeight * data.size() + WindowUtils.dip2px(15);
                    }
                }else if(data.size() >= 8){
                    defaultHeight = itemHeight *8;
                }
            }
		} else {
			itemHeight = maxWidth = 0;
		}

        int width = pView == null ? defaultWidth : maxWidth;
        width = defaultWidth == 200 ? width : defaultWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, defaultHeight);
        listview.setLayoutParams(params);
        if(defaultWidth == 200){
            listview.setVerticalScrollBarEnabled(false);
            listview.setFastScrollEnabled(false);
        }


        int[] b = new int[2];
        view.getLocationOnScreen(b);

        boolean flag = (b[0] == 0) && (b[1] == 0);
        if(flag){
            return;
        }

        int distance = mContext.getResources().getDisplayMetrics().heightPixels - b[1];
        // The window is shown only when the space below is too small. Otherwise the method returns
        // without showing anything.
        if(distance - itemHeight < defaultHeight){
            //如果高度不够就往上面显示
            popupWindow.showAtLocation(view, align, b[0] - defaultWidth + WindowUtils.dip2px(70), b[1] - defaultHeight);
        }
    }
}
