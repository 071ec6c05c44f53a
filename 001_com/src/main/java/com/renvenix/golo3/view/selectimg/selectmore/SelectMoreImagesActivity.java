/*
 * Lets the user pick several images in two steps. A folder list fragment is added at start;
 * opening a folder hides it and adds a photo grid fragment loaded with that folder's photos and
 * the limit. The grid reports each selection change back here, which updates hasList and the title
 * counter. Either confirm path turns the selection into absolute paths, compresses them behind a
 * progress dialog, and returns them as "paths" with RESULT_OK. backInt records the level (0
 * folders, 1 photos), and the title back button and the back key both use it to finish or to
 * return to the folders.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.CompressImgManager;
import com.renvenix.golo3.tools.GoloActivityManager;
import com.renvenix.golo3.view.GoloProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择多图
 */

public class SelectMoreImagesActivity extends BaseActivity implements PhotoFolderFragment.OnPageLodingClickListener,PhotoFragment.OnPhotoSelectClickListener,PhotoFragment.IClickConfimButtonListener{
	private FragmentManager manager;
	private PhotoFolderFragment photoFolderFragment;
	private PhotoFragment photoFragment;
	private List<PhotoInfo> hasList = new ArrayList<PhotoInfo>();
	/**
	 * 0 while the folder list shows, 1 after a folder was opened; only onPageLodingClickListener
	 * raises it and the two back handlers lower it.
	 */
	private int backInt = 0;// 返回首页键点击变量，在导航0处进行判断关闭
	private int count = 0;// 已选择图片的数量
	/**
	 * Selection limit shown in the title as "(n/max)" and handed to the photo fragment as
	 * "maxNum"; stays 6 unless the launching intent carries "maxNum".
	 */
	private int maxCount=6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent()!=null&&getIntent().hasExtra("maxNum")){
			maxCount = getIntent().getIntExtra("maxNum",6);
		}
		manager = getSupportFragmentManager();
		hasList = new ArrayList<PhotoInfo>();
		initView(R.string.selector_img_str, R.layout.activity_selectphoto);
		photoFolderFragment = new PhotoFolderFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.body, photoFolderFragment);
		// This first back stack entry is the target of popBackStack(0, 0) in the back handlers,
		// which pops the entries above it and keeps it.
		transaction.addToBackStack(null);
		transaction.commit();
	}
	@Override
	protected void leftClick() {
		if (backInt == 0) {
			GoloActivityManager.create().finishActivity(this);
		} else if (backInt == 1) {
			resetTitleRightMenu();
			backInt--;
			hasList.clear();
			titleName.setText(getString(R.string.selector_img_str));
			title_right_layout.setVisibility(View.GONE);
			// The folder fragment was hidden in a separate commit that is not on the back stack,
			// so popping alone would leave it hidden.
			manager.beginTransaction().show(photoFolderFragment).commit();
			manager.popBackStack(0, 0);
		}
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		setResultImg();
	}

	/**
	 * 选中完成按钮操作， 根据启动Activity挨个传递回选择的文件路径
	 */
	private void setResultImg() {
		// With nothing selected the confirm does nothing and the activity stays open.
		if (hasList!=null&&hasList.size()>0){
			ArrayList<String> passList = new ArrayList<>();
			for (PhotoInfo photo :hasList){
				passList.add(photo.getPath_absolute());
			}
			// hasList can only be non-empty after a folder was opened, so photoFragment is set by
			// then.
			getCompressImg(passList,photoFragment.getCheboxStatus());
		}
	}

	private void getCompressImg(final ArrayList<String> paths, boolean present){
		CompressImgManager cimgManager = new CompressImgManager(this);
		GoloProgressDialog.showProgressDialog(this,getString(R.string.string_loading));
		// The callback dismisses the dialog, returns the compressed paths from the event and
		// closes this activity.
		cimgManager.getCompressImgList(paths,event -> {
			GoloProgressDialog.dismissProgressDialog(SelectMoreImagesActivity.this);
			Intent intent = new Intent();
			intent.putExtra("paths", (ArrayList<String>)event.getResult());
			setResult(RESULT_OK, intent);
			GoloActivityManager.create().finishActivity(SelectMoreImagesActivity.this);
		});
	}


	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onPhotoSelectClickListener(List<PhotoInfo> list) {
		resetTitleRightMenu(R.string.confirm);
		// Takes the fragment's list reference as is, so a later hasList.clear() empties that same
		// list object.
		hasList=list;
		titleName.setText(getString(R.string.selector_img_already_select_str)+ "("+hasList.size() +"/"+maxCount+")");
	}
	/**
	 * 判断图片是否已在选中列表中，已取消选中的会从列表移除
	 */
	private boolean isHas(PhotoInfo photoInfoBean) {
		int ret = -1;
		boolean isHas = false;
		for (int i = 0; i < hasList.size(); i++) {
			PhotoInfo photoInfo =  hasList.get(i);
			if (photoInfoBean.getImage_id()==photoInfo.getImage_id()) {
				isHas = true;
				ret = i;
				break;
			}
		}
		//如果已存在并且已经被取消的
		if (!photoInfoBean.isChoose()&&isHas) {
			hasList.remove(ret);
		}
		return isHas;
	}
	@Override
	public void onPageLodingClickListener(List<PhotoInfo> list) {
		titleName.setText(getString(R.string.selector_img_already_select_str)+ "(0/"+maxCount+")");
		title_right_layout.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = manager.beginTransaction();
		photoFragment = new PhotoFragment();
		photoFragment.setClickConfimButtonListener(this);// 注册完成按钮
		Bundle bundle = new Bundle();
		PhotoSerializable photoSerializable = new PhotoSerializable();
		// Each folder opening starts with no selection: the old list is cleared and every photo
		// unchecked, so "count" is always 0 here.
		hasList.clear();
		for (PhotoInfo photo:list){
			photo.setChoose(false);
		}
		photoSerializable.setList(list);
		bundle.putInt("count", hasList.size());
		bundle.putInt("maxNum", maxCount);
		bundle.putSerializable("list", photoSerializable);
		photoFragment.setArguments(bundle);
		// Hidden rather than removed, so returning to the folders keeps its state.
		manager.beginTransaction().hide(photoFolderFragment).commit();
		FragmentTransaction photoT = manager.beginTransaction();
		photoT.add(R.id.body, photoFragment);
		photoT.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		photoT.addToBackStack(null);
		photoT.commit();
		backInt++;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same two-level rule as leftClick, applied to the hardware back key.
		if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 0) {
			GoloActivityManager.create().finishActivity(this);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 1) {
			resetTitleRightMenu();
			backInt--;
			hasList.clear();
			titleName.setText(R.string.selector_img_str);
			title_right_layout.setVisibility(View.GONE);
			manager.beginTransaction().show(photoFolderFragment).commit();
			manager.popBackStack(0, 0);
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (hasList!=null){
			hasList.clear();
		}
	}

	@Override
	public void clickConfim() {
	   setResultImg();
	}



}
