/*
 * Builds the cells of a list or grid of car icons. Each cell shows a brand label and a download
 * marker, and its look depends on flags read once in the constructor from the language, the
 * country and product checks. The constructor and setData both scan the list for a repeated brand
 * label, and getView then adds the package id on a second line. getView reuses the ViewHolder kept
 * in a cell's tag and styles a new cell once through initView, which works on the shared
 * viewHodler field, so initView must run only after that field is set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

public class SelectCarIconAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CarIcon> mList;
	/**
	 * Holder of the cell that getView is binding at the moment; initView reads it, so it changes
	 * on every call.
	 */
	private ViewHolder viewHodler;
	private boolean isOverSean = false;
	private int blackColor;
	private int whiteColor;
	/**
	 * Theme background id, replaced by the throttle variant when isThrottle holds; new cells use
	 * it, and so do MM3 rows at even positions whose package is downloaded.
	 */
	private int car_icon_bg_common_bg;
	private boolean isThrottle = false;
	private boolean isHKorTW = false;
	private boolean isHideLaunchLog = true;
	private boolean isMM3;
	/**
	 * True once any two items share a brand label; getView then appends each item's package id.
	 */
	private boolean isHaveSameNameItem = false;
	
	public SelectCarIconAdapter(Context mContext, List<CarIcon> mList) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = mList;
		isOverSean = LangManager.getLanguage().equalsIgnoreCase("zh") ? false : true;
		isMM3=Tools.isMM3(mContext);
		this.blackColor = mContext.getResources().getColor(R.color.black);
		this.whiteColor = mContext.getResources().getColor(R.color.white);
		car_icon_bg_common_bg = Tools.getThemeRes(mContext, R.attr.car_icon_bg_common);
		isThrottle = GDApplication.isThrottle() || GDApplication.isPadX();
		if(isThrottle){
			car_icon_bg_common_bg = Tools.getThemeRes(mContext, R.attr.throttle_caricon_bg_new_one);
		}
		isHKorTW = LangManager.getCountry().contains("HK") || LangManager.getCountry().contains("TW");
		// When true, new cells hide both the by-launch and diagnostic-for text views.
		isHideLaunchLog = Tools.isMainEngineProject(mContext)
		|| Tools.isRED(mContext) || Tools.isArtiPadI(mContext) || Tools.isArtiminiProject(mContext)
			|| Tools.isPhoenixPro(mContext) || (Tools.isVCDS(mContext) && isHKorTW)
				|| Tools.isMM3(mContext) || Tools.isMacTools(mContext);

			// Detect duplicate brand names so the package id can be shown to tell them apart
			if (mList != null && mList.size() > 1) {
				// Brands are compared with equals through contains and the scan stops at the first
				// repeat; brands A, B, A set the flag at i = 2. A null list or a list of one item
				// leaves it false.
				List<String> list =new ArrayList<>();
				list.add (mList.get(0).getCarBrand(mContext));
				for (int i = 1; i < mList.size(); i++) {
					if(list.contains(mList.get(i).getCarBrand(mContext))){
						isHaveSameNameItem = true;
						break;
					}else{
						list.add(mList.get(i).getCarBrand(mContext));
					}
				}
				list.clear();
			}
	}
	
    /**
     * Replaces the list and redraws. The duplicate-name flag is computed again for the new list.
     */
    public void setData(List<CarIcon> list){
    	mList = list;
    	// The reset is needed because the loop can only set the flag to true; without it, a new
    	// list with no repeats would keep the old value.
    	isHaveSameNameItem = false;
    	if (mList != null && mList.size() > 1) {
    		List<String> names = new ArrayList<>();
    		for (CarIcon icon : mList) {
    			String brand = icon.getCarBrand(mContext);
    			if (names.contains(brand)) {
    				isHaveSameNameItem = true;
    				break;
    			}
    			names.add(brand);
    		}
    	}
    	notifyDataSetChanged();
    }
    
    public List<CarIcon> getData(){
    	return mList;
    }

	@Override
	public int getCount() {
		// A null list yields zero cells, so getItem is not reached; getItem itself would throw on
		// a null list.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow order and not items across setData.
		return position;
	}

	@Override
	public View getView(final int  position, View mView, ViewGroup parent) {
		if(mView == null){
			viewHodler = new ViewHolder();
	        // Inflating with a null parent skips the parent's layout params for the root view.
	        mView = mInflater.inflate(R.layout.select_car_icon_item, null);//initialise a new ListCell
	        viewHodler.view_car_icon_bg=(RelativeLayout)mView.findViewById(R.id.view_car_icon_bg);
	        viewHodler.tv_package_id = (TextView)mView.findViewById(R.id.tv_package_id);
	        viewHodler.tv_diagnostic_for = (TextView) mView.findViewById(R.id.tv_diagnostic_for);
	        viewHodler.tv_by_launch = (TextView) mView.findViewById(R.id.tv_by_launch);
	        viewHodler.image_download=(ImageView)mView.findViewById(R.id.image_download);
	        initView();
	        mView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHolder)mView.getTag();
		}
      	// The label is the brand by default; for the package id "ECUAID" it is the item name
      	// instead.
      	CarIcon mCarIcon = (CarIcon)getItem(position);
      	String softPackageId = mCarIcon.getCarBrand(mContext);
      	if("ECUAID".equals(mCarIcon.getSoftPackageId())){
			softPackageId = mCarIcon.getName();
		}
		// In HK or TW, a name that differs from the label goes on the first line: name X with
		// label Y gives "X\nY".
		if (isHKorTW){
			if(!mCarIcon.getName().equals(softPackageId)){
				viewHodler.tv_package_id.setMaxLines(2);
				viewHodler.tv_package_id.setLineSpacing(15, 1);
				softPackageId=mCarIcon.getName()+"\n"+softPackageId;
			}
		}
		if (isHaveSameNameItem){
			viewHodler.tv_package_id.setMaxLines(2);
			viewHodler.tv_package_id.setLineSpacing(15, 1);
			softPackageId=softPackageId+"\n"+mCarIcon.getSoftPackageId();
		}
      	viewHodler.tv_package_id.setText(softPackageId);
		if(mCarIcon.getIsDownload())
			viewHodler.image_download.setVisibility(View.GONE);
		else
			viewHodler.image_download.setVisibility(View.VISIBLE);
		// For MM3, position 4 with a downloaded package gets the theme background and white text,
		// and position 3 gets the MT drawable and black text. Both branches set both values, so a
		// recycled cell drops its earlier style.
		if(isMM3){
			if(position%2==0&&mCarIcon.getIsDownload()){
				viewHodler.view_car_icon_bg.setBackgroundResource(car_icon_bg_common_bg);
				viewHodler.tv_package_id.setTextColor(whiteColor);
			}else{
				viewHodler.view_car_icon_bg.setBackgroundResource(R.drawable.select_car_icon_bg_mt);
				viewHodler.tv_package_id.setTextColor(blackColor);
				
			}
		}
		return mView;
	}
	
	private void initView() {
		if (Tools.isTorque(mContext)) {
			viewHodler.tv_by_launch.setTextColor(mContext.getResources().getColor(R.color.car_icon_title_text));
		}
		if (GDApplication.isPadX() ) {
			viewHodler.view_car_icon_bg.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.throttle_caricon_bg_new_one));
			viewHodler.tv_by_launch.setTextColor(mContext.getResources().getColor(R.color.white));
		}else if (isMM3) {
			viewHodler.view_car_icon_bg.setBackgroundResource(R.drawable.select_car_icon_bg_mt);
		}else if (GDApplication.isPadXPro() ) {
			viewHodler.tv_package_id.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		if (isHideLaunchLog) {
			viewHodler.tv_by_launch.setVisibility(View.GONE);
			viewHodler.tv_diagnostic_for.setVisibility(View.GONE);
		}
		// This runs last, so its background wins over the PadX or MM3 one set above.
		if (isThrottle) {
			viewHodler.view_car_icon_bg.setBackgroundResource(car_icon_bg_common_bg);
			viewHodler.tv_by_launch.setTextColor(mContext.getResources().getColor(R.color.white));

		}
	}
	
	public class ViewHolder {
		RelativeLayout view_car_icon_bg;
		TextView tv_package_id;
		TextView tv_diagnostic_for;
		TextView tv_by_launch;
		ImageView image_download;
	}
	
}
