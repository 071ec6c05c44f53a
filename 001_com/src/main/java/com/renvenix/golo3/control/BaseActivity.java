/*
 * Base Android activity that builds its screen by adding views straight into the window's content
 * frame instead of calling setContentView. The screen can hold a 48dp title bar with a back area,
 * a car label, an optional two-button center switch and a right-hand menu, plus a body view placed
 * below the bar and optional bottom menu, loading and no-data views. Subclasses call one of the
 * initView or initAllView methods after onCreate and react by overriding the leftClick,
 * rightClick, middleBtnClick and bottomClick hooks, which receive the tapped item's index. Each
 * instance registers with GoloActivityManager on creation and closes through it on the back key,
 * on a left tap and on a skip. On destroy it cancels its HTTP requests and strips drawables from
 * its view tree.
 */
package com.renvenix.golo3.control;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.GoloActivityManager;
import com.renvenix.golo3.tools.Singlton;

/**
 * Implements OnClickListener so that carTitleName can use this activity as its listener; the
 * onClick below is empty and meant to be overridden.
 */
public class BaseActivity extends AppCompatActivity implements OnClickListener{
    protected LayoutInflater inflater;
    protected Resources resources;
    /**标题*/
    protected RelativeLayout title_layout;
    protected LinearLayout title_middle_layout,title_right_layout,layout_car;
    /**
     * bodyView is the content under the title bar; the loading, no-data, title-visibility and
     * bottom-menu methods resize or hide it, so an init method must set it before they run.
     * loadLayout and noDataLayout are looked up or inflated lazily on first use.
     */
    protected View title_left_layout,loadLayout,bodyView,noDataLayout;
    protected TextView titleName,carTitleName;
    protected FrameLayout frameLayout;
    /**
     * Same object as this, kept as the key for cancelling HTTP requests in onDestroy.
     */
    protected Activity context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets leftClick, onKeyDown and skipActivity finish activities through
        // the same manager.
        GoloActivityManager.create().addActivity(this);
        inflater = getLayoutInflater();
        resources = getResources();
        context = this;
        // Clearing the window background leaves all painting to the views added to the content
        // frame.
        getWindow().setBackgroundDrawable(null);
        // Must run before any content is added, which is why it sits in onCreate ahead of the init
        // methods; the framework rejects feature requests once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Everything the class shows is added to this frame as siblings, so later views draw over
        // earlier ones and positions come from margins alone.
        frameLayout = (FrameLayout) findViewById(android.R.id.content);

    }

    /**
     * Inflates both layouts without a parent, so their root layout attributes are dropped and
     * replaced by the params set in the View overload.
     */
    protected void initAllView(int  titleViewId,int bodyViewId){
        View addView = inflater.inflate(titleViewId, null);
        View bodyView = inflater.inflate(bodyViewId, null);
        initAllView(addView, bodyView);
    }
    /**
     * Stacks a caller-supplied title bar of fixed dp_48 height and the body in the content frame;
     * the body's top margin equals the bar height, so the body starts right under the bar. The
     * title fields stay unset on this path, so the title, center-button and right-menu methods
     * depend on initView instead.
     */
    protected void initAllView(final View addView,final View bodyView){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_48));
        frameLayout.addView(addView,layoutParams);
        this.bodyView = bodyView;
        FrameLayout.LayoutParams layoutParamsB = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParamsB.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
        frameLayout.addView(bodyView,layoutParamsB);
    }
    /**
     * The int and String overloads only resolve the title string and inflate the body, then all
     * end in the String-and-View overload.
     */
    protected void initView(int titleStringId,int bodyViewId,int...rightResId){
        initView(getString(titleStringId), inflater.inflate(bodyViewId, null), rightResId);
    }
    protected void initView(int titleStringId,final View bodyView,int...rightResId){
        initView(getString(titleStringId), bodyView, rightResId);
    }
    protected void initView(String titleStringId,int bodyViewId,int...rightResId){
        initView(titleStringId, inflater.inflate(bodyViewId, null), rightResId);
    }
    /**
     * Builds the standard title bar from activity_base attached directly to the content frame, so
     * the ids below are found through the activity's own findViewById. A null body is allowed: the
     * bar is built and nothing is added under it. Right menu ids go to resetTitleRightMenu.
     */
    protected void initView(String titleStringId,final View bodyView,int...rightResId){
        inflater.inflate(R.layout.activity_base, frameLayout, true);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        this.bodyView = bodyView;
        title_left_layout = findViewById(R.id.title_left_layout);
        layout_car=(LinearLayout) findViewById(R.id.layout_car);
        title_left_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				leftClick();
			}
		});
        titleName = (TextView) findViewById(R.id.title_text);
		carTitleName = (TextView) findViewById(R.id.title_car);
		carTitleName.setOnClickListener(this);
        // A null or empty title becomes the empty string.
        titleName.setText(TextUtils.isEmpty(titleStringId)?"":titleStringId);
        title_right_layout = (LinearLayout) findViewById(R.id.title_right_layout);
        title_middle_layout = (LinearLayout) findViewById(R.id.title_middle_layout);
        centerleftbt = (TextView) findViewById(R.id.left_center_title_btn);
        centerrightbt = (TextView) findViewById(R.id.right_cnter_title_btn);
        // The center switch starts hidden; setCentertBtnVisible(true) shows it later.
        setCentertBtnVisible(false);
        resetTitleRightMenu(rightResId);
        if(bodyView != null){
            FrameLayout.LayoutParams layoutParamsB = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The body gets the helper gray background and a top margin of dp_48 so it sits
            // beneath the bar.
            bodyView.setBackgroundColor(resources.getColor(R.color.gray_bg_helper));
            layoutParamsB.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
            frameLayout.addView(bodyView,layoutParamsB);
        }
    }
    /**
     * Takes a color resource id, not a color value.
     */
    public void setTitleBackgroundColor(int resId){
        title_layout.setBackgroundColor(resources.getColor(resId));
    }
    /**
     * Besides toggling the bar, this replaces the body's layout params: top margin dp_48 when
     * shown, 0 when hidden so the body fills the freed space. The new params carry no bottom
     * margin, so a gap left for the bottom menu by addBottomMenuWithStr is lost after this call.
     */
    public void setTitleVisiable(boolean isVisiable){
        if(isVisiable){
            title_layout.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParamsB = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParamsB.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
            bodyView.setLayoutParams(layoutParamsB);
        }else{
            title_layout.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParamsB = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParamsB.setMargins(0, 0, 0, 0);
            bodyView.setLayoutParams(layoutParamsB);
        }
    }
    
    
    /**
     * Center switch state: resource ids of the normal and pressed backgrounds for each side and
     * the two text color lists, all filled by initCenterBtnStyle and read by
     * centerBtnStyleChanged.
     */
    private TextView centerleftbt,centerrightbt;
    private ColorStateList cs1,cs2;
    private int resCenterLeftNor,resCenterLeftPres,resCenterRightNor,resCenterRightPres;
    
    /**
     * When shown, the left button is drawn as selected. Each tap calls middleBtnClick with 0 for
     * left or 1 for right before restyling, so the override runs while the previous style is still
     * visible. initCenterBtnStyle must have run first, since the restyle reads the ids and color
     * lists it stores.
     */
    public void setCentertBtnVisible(boolean iside){
        if(iside){
        	title_middle_layout.setVisibility(View.VISIBLE);
        	centerBtnStyleChanged(true);
        	centerleftbt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					middleBtnClick(0);
					centerBtnStyleChanged(true);
				}
			});
        	centerrightbt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					middleBtnClick(1);
					centerBtnStyleChanged(false);
				}
			});
        }else{
        	title_middle_layout.setVisibility(View.GONE);
        }
    }
    /**
     * Hook for subclasses; empty by default.
     */
    protected void middleBtnClick(int position){
        
    }
    /**
     * 初始化居中按钮
     * @param normalLeft 左背景色正常
     * @param pressLeft 左背景色按下
     * @param normalRight 右背景色正常
     * @param pressRight 右背景色按下
     * @param leftres 左字符串资源
     * @param rightres 右字符串资源
     * @param colorNor 字体色值正常
     * @param colorPress 字体色值按下
     */
    protected void initCenterBtnStyle(int normalLeft,int pressLeft,int normalRight,int pressRight,int leftres,int rightres,int colorNor,int colorPress){
    	title_middle_layout.setGravity(Gravity.CENTER);
    	resCenterLeftNor = normalLeft;
    	resCenterLeftPres = pressLeft;
    	resCenterRightNor = normalRight;
    	resCenterRightPres = pressRight;
    	
    	// The single-argument setTextSize uses sp, so both labels are 16sp.
    	centerleftbt.setTextSize(16);
    	centerleftbt.setText(leftres);
    	centerrightbt.setTextSize(16);
    	centerrightbt.setText(rightres);
    	// colorNor and colorPress are color state list resources; cs1 is applied to the unselected
    	// side and cs2 to the selected side.
    	cs1 = getResources().getColorStateList(colorNor);
    	cs2 = getResources().getColorStateList(colorPress);
    }
    /**
     * 居中按钮的样式改变
     * @param isleft
     */
    protected void centerBtnStyleChanged(boolean isleft){
    	// Example: isleft true gives the left button its pressed background and cs2 text, and the
    	// right one its normal background and cs1 text; false swaps the roles.
    	if(isleft){
    		centerleftbt.setBackgroundColor(resources.getColor(resCenterLeftPres));
    		centerrightbt.setBackgroundColor(resources.getColor(resCenterRightNor));
    		centerleftbt.setTextColor(cs2);
    		centerrightbt.setTextColor(cs1);
    	}else{
    		centerleftbt.setBackgroundColor(resources.getColor(resCenterLeftNor));
    		centerrightbt.setBackgroundColor(resources.getColor(resCenterRightPres));
    		centerleftbt.setTextColor(cs1);
    		centerrightbt.setTextColor(cs2);
    	}
    }
    /**
     * Listener for carTitleName, set in initView; empty here.
     */
    @Override
    public void onClick(View v) {
    }
    /**
     * 重置标题上的按钮,支持 图片或文字
     * @param resID
     */
    public void resetTitleRightMenu(int...resID){
        // A null array is treated like an empty one.
        int length = resID==null?0:resID.length;
        boolean isAllImg = true;
        boolean isAllTxt = true;
        // Classifies every id by range: an id inside the range clears isAllTxt, any other clears
        // isAllImg. Example: two ids both outside the range keep isAllTxt true and take the string
        // path; one in and one out clear both flags and fall through to the mixed loop. With no
        // ids both flags stay true and the string path runs with an empty array.
        for (int i = 0; i < length; i++) {
            // 资源id落在drawable区间内视为图片
            if(resID[i]>=2130837504 && resID[i]<=2130903039){
                isAllTxt = false;
            }else{
                isAllImg = false;
            }
        }
        if(isAllTxt){
            String[] txtArs = new String[length];
            for (int i = 0; i < length; i++) {
                // getString resolves each id, so ids outside the range must be string resources.
                txtArs[i] = getString(resID[i]);
            }
            resetTitleRightMenu(txtArs);
            return;
        }else if(isAllImg){
            if (title_right_layout!=null) {
                title_right_layout.removeAllViews();
            }
            title_right_layout.setVisibility(View.VISIBLE);
            int padding = (int)resources.getDimension(R.dimen.dp_10);
            for (int i = 0; i < length; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setPadding(padding, 0, padding, 0);
                imageView.setImageResource(resID[i]);
                imageView.setBackgroundResource(R.drawable.title_color_select);
                title_right_layout.addView(imageView,layoutParams);
                // The tag holds the item's position, which rightClick receives; positions count
                // from 0 in the order the ids were given.
                imageView.setTag(i);
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        rightClick((Integer)v.getTag());
                    }
                });
            }
            return;
        }
        // Mixed ids: each item is built by its own range check, so images and labels keep their
        // original order and positions.
        if (title_right_layout!=null) {
            title_right_layout.removeAllViews();
        }
        title_right_layout.setVisibility(View.VISIBLE);
        int padding = (int)resources.getDimension(R.dimen.dp_10);
        for (int i = 0; i < length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if(resID[i]>=2130837504 && resID[i]<=2130903039){
                ImageView imageView = new ImageView(this);
                imageView.setPadding(padding, 0, padding, 0);
                imageView.setImageResource(resID[i]);
                imageView.setBackgroundResource(R.drawable.title_color_select);
                imageView.setTag(i);
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        rightClick((Integer)v.getTag());
                    }
                });
                title_right_layout.addView(imageView,layoutParams);
            }else{
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(padding, 0, padding, 0);
                // Raw pixels, so the pixel size read from sp_14 is not scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.sp_14));
                textView.setText(resID[i]);
                textView.setTextColor(resources.getColor(R.color.green_text_color));
                textView.setBackgroundResource(R.drawable.title_color_select);
                textView.setTag(i);
                textView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        rightClick((Integer)v.getTag());
                    }
                });
                title_right_layout.addView(textView,layoutParams);
            }
        }
    }
    /**标题右侧菜单重新设置*/
    public void resetTitleRightMenu(String[] res){
        // Existing items are cleared first in every case; the layout is made visible only when
        // there is at least one label, so an empty or null array leaves it empty with its
        // visibility unchanged.
        int length = res == null ? 0 : res.length;
        if (title_right_layout != null) {
            title_right_layout.removeAllViews();
        }
        if (length > 0) {
            title_right_layout.setVisibility(View.VISIBLE);
            int padding = (int) resources.getDimension(R.dimen.dp_10);
            for (int i = 0; i < length; i++) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.sp_14));
                textView.setText(res[i]);
                textView.setTextColor(resources.getColor(R.color.green_text_color));
                textView.setBackgroundResource(R.drawable.title_color_select);
                textView.setPadding(padding, 0, padding, 0);
                title_right_layout.addView(textView, layoutParams);
                // Tags run from 0 to length-1 and are passed to rightClick.
                textView.setTag(i);
                textView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag());
                    }
                });
            }
        }
    }
    /**
     * Single-label variant: -1 for colorId keeps the TextView's default color, -1 for resnum uses
     * the shared selector background, and a null txtValue leaves the text empty. The item always
     * has tag 0. Unlike the other variants it is wrap-content in height and centered vertically in
     * the bar.
     */
    public void resetTitleRightMenu(int resnum,int colorId,String txtValue){
        if (title_right_layout!=null) {
            title_right_layout.removeAllViews();
        }
        title_right_layout.setVisibility(View.VISIBLE);
        int padding = (int)resources.getDimension(R.dimen.dp_10);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.sp_14));
        if(colorId != -1)
        	textView.setTextColor(resources.getColor(colorId));
        if (resnum == -1) {
            textView.setBackgroundResource(R.drawable.title_color_select);
        }else{
        	textView.setBackgroundResource(resnum);
        }
        textView.setPadding(padding, 0, padding, 0);
        if(txtValue != null)
        	textView.setText(txtValue);
        title_right_layout.setGravity(Gravity.CENTER_VERTICAL);
        title_right_layout.addView(textView,layoutParams);
        textView.setTag(0);
        textView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                rightClick((Integer)v.getTag());
            }
        });
    }
    /**标题右侧菜单点击事件*/
    protected void rightClick(int id){
        
    }
    /**加载不带标题的视图*/
    protected void initView(int resId){
        initView(inflater.inflate(resId, null));
    }
    /**加载不带标题的视图*/
    protected void initView(final View view){
        // Fills the whole content frame with no title bar and no top margin; bodyView is not set
        // here, so the methods that resize or hide it belong with the titled init paths.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(view,layoutParams);
    }
    protected void initMergetView(int resId){
        // Inflates with attach true, so a layout whose root is a merge tag adds its children
        // straight into the content frame; bodyView is not set.
        inflater.inflate(resId, frameLayout, true);
    }
    /**设置加载视图显示与隐藏*/
    public void setLoadViewVisibleOrGone(boolean isShow,int...tishiStrRes){
        // Looked up once and cached; progressbar_layout must exist in the content added by the
        // init method.
        if(loadLayout == null){
            loadLayout = findViewById(R.id.progressbar_layout);
        }
        if (isShow) {
            // Only the first vararg is used, as a string resource id for the hint text; with no
            // ids the previous hint stays.
            if ( tishiStrRes.length > 0) {
                TextView textView = (TextView) loadLayout.findViewById(R.id.load_tishi_text);
                textView.setText(tishiStrRes[0]);
            }
        }
        // The loading view and the body are shown in turn: showing one hides the other.
        loadLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
        bodyView.setVisibility(isShow?View.GONE:View.VISIBLE);
    }
    public void showNodataView(final OnClickListener noClickListener,int noDataTishiResId,int...noDataClickResId){
        // A ViewStub can be inflated only once and is then replaced by its layout, so the first
        // call inflates it and later calls only make the saved view visible again.
        if(noDataLayout == null){
            noDataLayout = ((ViewStub)findViewById(R.id.viewstub_nodata)).inflate();
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
        }
        TextView no_data_tishi_text = (TextView) findViewById(R.id.no_data_tishi_text);
        // If the inflated layout lacks this text view, the method stops here and the body stays
        // visible.
        if (no_data_tishi_text == null) {
            return;
        }
        no_data_tishi_text.setText(getString(noDataTishiResId));
        // With an action text id, the click label gets that text and the listener; without one,
        // its text is cleared.
        if (noDataClickResId != null && noDataClickResId.length > 0) {
            TextView no_data_click = (TextView) findViewById(R.id.no_data_click);
            no_data_click.setText(getString(noDataClickResId[0]));
            no_data_click.setOnClickListener(noClickListener);
        }else{
            TextView no_data_click = (TextView) findViewById(R.id.no_data_click);
            no_data_click.setText("");
        }
        // The body is hidden only after the no-data view is filled in; goneNoDataView reverses
        // both.
        if(bodyView != null){
            bodyView.setVisibility(View.GONE);
        }
    }
    protected void goneNoDataView(){
        if(noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);
        if(bodyView != null)
            bodyView.setVisibility(View.VISIBLE);
    }
    protected void addBottomMenuWithStr(int resId){
        // Reads a string-array resource and delegates.
        String[] strArs = resources.getStringArray(resId);
        addBottomMenuWithStr(strArs);
    }
    /**
     * Nothing happens for a null or empty array. The first non-empty call creates a dp_40 white
     * row pinned to the bottom of the content frame and replaces the body's params to keep dp_48
     * at the top and dp_40 at the bottom. Later calls append to the same row; for example, two
     * calls with two labels each give four equal-width items tagged 0, 1, 0, 1.
     */
    protected void addBottomMenuWithStr(String[] strs){
        int length = strs == null ? 0 : strs.length;
        if(length == 0)
            return;
        if (bottom_layout == null) {
            bottom_layout = new LinearLayout(this);
            bottom_layout.setOrientation(LinearLayout.HORIZONTAL);
            bottom_layout.setBackgroundColor(resources.getColor(android.R.color.white));
            FrameLayout.LayoutParams bootomLayoutLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_40));
            bootomLayoutLp.gravity = Gravity.LEFT | Gravity.BOTTOM;
            frameLayout.addView(bottom_layout,bootomLayoutLp);
            FrameLayout.LayoutParams bodyViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            bodyViewLP.gravity = Gravity.LEFT;
            bodyViewLP.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, (int) resources.getDimension(R.dimen.dp_40));
            bodyView.setLayoutParams(bodyViewLP);
        }
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Width MATCH_PARENT with weight 1 in a horizontal row gives every item an equal
            // share.
            layoutParams.weight = 1;
            textView.setText(strs[i]);
            textView.setBackgroundResource(R.drawable.title_color_select);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.sp_14));
            textView.setTextColor(resources.getColor(R.color.green_text_color));
            textView.setTag(i);
            textView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    bottomClick((Integer)v.getTag());
                }
            });
            bottom_layout.addView(textView, layoutParams);
        }
    }
    private LinearLayout bottom_layout;
    protected void bottomClick(int id){
        
    }
    /**
     * Needs the title bar from initView, where titleName is found.
     */
    public void setTitle(String value) {
    	titleName.setText(value);
	}
    protected void leftClick(){
        // A left tap by default closes this activity through the manager; override to change it.
        GoloActivityManager.create().finishActivity(BaseActivity.this);
    }
    /**
     * No effect before addBottomMenuWithStr has created the bar.
     */
    protected void showBottonMenuClick(boolean isShow){
    	if (bottom_layout != null) {
            bottom_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
    }
    /**
     * @param indexPosition
     * @return 如果不存在就返回null
     */
    protected TextView getIndexBottomMenu(int indexPosition){
    	// Example: with three items, indexes 0 to 2 return a TextView, while -1 or 3 return null,
    	// as does any call before the bar exists.
    	if (bottom_layout != null) {
    		int childCount = bottom_layout.getChildCount();
    		if (indexPosition < 0 || indexPosition >= childCount) {
				return null;
			}
            return (TextView) bottom_layout.getChildAt(indexPosition);
		}
        return null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity through the manager and then still forwards the event to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            GoloActivityManager.create().finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Starts the target from aty and then finishes aty, which need not be this activity.
     */
    public void skipActivity(Activity aty, Class<?> cls) {
        showActivity(aty, cls);
        GoloActivityManager.create().finishActivity(aty);
    }
    
    public void skipActivity(Activity aty, Intent it) {
        showActivity(aty, it);
        GoloActivityManager.create().finishActivity(aty);
    }
    
    public void skipActivity(Activity aty, Class<?> cls, Bundle extras) {
        showActivity(aty, cls, extras);
        GoloActivityManager.create().finishActivity(aty);
    }
    
    
    public void showActivity(Activity aty, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(aty, cls);
        aty.startActivity(intent);
    }
    
    
    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }
    
    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setClass(aty, cls);
        aty.startActivity(intent);
    }
    
    /**
     * The result comes back to aty's onActivityResult, which is this activity only when aty is
     * this.
     */
    public void showActivityForResult(Activity aty, Class<?> cls,
            Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setClass(aty, cls);
        aty.startActivityForResult(intent, requestCode);
        
    }
    
    public void showActivityForResult(Activity aty, Class<?> cls,
    		int requestCode) {
    	Intent intent = new Intent();
    	intent.setClass(aty, cls);
    	aty.startActivityForResult(intent, requestCode);
        
    }
    /**
     * Empty override: the superclass is not called, so no instance state, including the default
     * view state, is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    
    /**
     * 清除绘图资源
     */
    public final void clearDrawables(View view) {
        // Removing the callback unlinks the background drawable from the view so it no longer
        // requests redraws of it.
        Drawable d = view.getBackground();
        if (d != null) {
        	
            d.setCallback(null);
        }
        
        //ImageView
        if(view instanceof ImageView) {
        	((ImageView) view).setImageBitmap(null);
        }
        //ViewGroup
        else if(view instanceof ViewGroup) {
        	ViewGroup viewGroup = (ViewGroup) view;
        	
        	//递归释放
        	for(int i = 0; i < viewGroup.getChildCount(); i++) {
        		// Children are cleared depth first before their parent drops them.
        		clearDrawables(viewGroup.getChildAt(i));
        	}
        	
        	// AdapterView rejects removeAllViews with an exception, so its children are cleared
        	// but left attached.
        	if(!(view instanceof AdapterView)) {        		
        		((ViewGroup) view).removeAllViews();
        	}
        }
    }
    @Override
    protected void onDestroy() {
        // After the framework teardown, requests started for this activity are cancelled and the
        // whole content frame is stripped, so its views must not be used after this point.
        super.onDestroy();
        //取消本页面的网络请求
        HttpMsgCenter.cancelRequests(context);
        //释放ui
        clearDrawables(frameLayout);
        
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state fires event code 2451 through the shared
        // MessageEventCodeManager instance, so listeners registered there are notified.
        Singlton.getInstance(MessageEventCodeManager.class)
            .fireEvent(2451);
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
