/*
 * Lists the reset-function vehicle software packages for the current device serial and launches or
 * deletes them. setData loads the list on a worker thread and posts SET_DATA_END, and the Handler
 * then calls refreshData on its looper. refreshData moves the brake, oil-service and battery
 * packages out of the list into three header buttons and gives the rest to the grid. A tap builds
 * a bundle for the chosen package and either gives it to a remote-diagnosis handler and finishes
 * the activity, or opens version selection; in factory mode only two package ids may launch. A
 * long press offers to delete the package, with different dialogs for merged parent and child
 * packages.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.shareMaintenance.BlockChainUtils;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.DiagCarPathInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.elvatro.connection.ElvatroProgramSelection;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CarIconFragmentResetForRed extends BaseFragment implements AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener {
	/**
	 * Asks the Handler for a fresh load; onResume sends it once the AsyLock wait ends.
	 */
	private static final int MSG_SHOW_ONLINE_VEHICLES = 1000;

	/**
	 * Sent by the loader thread in setData after resetList has been filled.
	 */
	private static final int SET_DATA_END = 1001;

	/**
	 * Header-button packages, set by refreshData when a matching package id is in the loaded list
	 * and null otherwise. While one is null, its button's click and long press do nothing.
	 */
	private CarIcon carIcon_parking_brake;
	private CarIcon carIcon_service_reset;
	private CarIcon carIcon_battery_coding;
	/**
	 * Grid adapter created in initViews and fed by refreshData with the list after the header
	 * packages have been removed.
	 */
	private CarIconAdapter resetAdapter;
	private LinearLayout layout_parking_brake, layout_service_reset, layout_battery_coding;
	private GridView resetGridView;
	/**
	 * Latest loaded list without its header entries. The loader thread in setData and the grid
	 * delete callbacks both assign it.
	 */
	private List<CarIcon> resetList;
	private TextView tv_battery_coding, tv_service_reset, tv_parking_brake;
	/**
	 * Serial read from preferences on each setData call; it keys list loads and vehicle-info
	 * lookups.
	 */
	private String currentSerial;
	private CarIconUtils carIconUtils;
	private View top_container;
	/**
	 * 是否是远程诊断选择车系
	 */
	private boolean isRemoteSelectVehicles = false;

	/**
	 * Set when the SELECT_MODEL argument is 2; a chosen package then goes to WebRemoteHandler
	 * instead of version selection.
	 */
	private boolean isWebRemoteSelectVehicles = false;
	/**
	 * Raw SELECT_MODEL argument: 1 selects remote mode, 2 selects web-remote mode, and any other
	 * value keeps local launching.
	 */
	private int mSelectCarModel = 0;

	/**
	 * Applies loader results on this Handler's looper, so the adapter and header views are touched
	 * from there and not from the worker thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// A plain reload request, which starts another background load.
				case MSG_SHOW_ONLINE_VEHICLES:
					setData();
					break;

				case SET_DATA_END:
					// refreshData strips the header packages from resetList before the adapter
					// gets it.
					refreshData(resetList);
					// Closes any loading dialog once the list is shown; onDestroyView does the
					// same.
					LoadDialog.dismiss(mContext);
					break;
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews looks views up through the activity, and any exception is printed and
		// swallowed so fragment creation still completes.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads each time the fragment is reported visible, so the list follows the serial
		// currently stored in preferences.
		if (isVisibleToUser) {
			setData();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Returning true consumes every touch on the root, so touches do not reach views beneath
		// this fragment.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Example: SELECT_MODEL 1 sets isRemoteSelectVehicles, 2 sets isWebRemoteSelectVehicles,
		// and 0 or a missing key leaves both false.
		if (bundle != null && bundle.containsKey("SELECT_MODEL")) {
			mSelectCarModel = bundle.getInt("SELECT_MODEL");
			if (mSelectCarModel == 1) {
				isRemoteSelectVehicles = true;
			}else if (mSelectCarModel == 2){
				isWebRemoteSelectVehicles = true;
			}
		}
		// attachToRoot is false because the fragment framework adds the returned view itself.
		View view = inflater.inflate(R.layout.red_diagnose_fragment, container, false);
		// Kept because refreshData shows or hides it and resetConfigurationChanged sets its
		// background.
		top_container = view.findViewById(R.id.top_container);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setEnableMultitasking(true);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		// Reloads on every resume, so deletions or downloads made on other screens show up.
		setData();
		// While AsyLock reports locked for 10000, a worker polls once a second. When the lock is
		// released it posts MSG_SHOW_ONLINE_VEHICLES, which triggers a second load after the one
		// just started.
		if (AsyLock.isLocked(10000)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					while (AsyLock.isLocked(10000)) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							// An interrupt is only logged and the loop keeps polling until the
							// lock is free.
							NLog.e("zqw", e);
						}
					}
					mHandler.sendEmptyMessage(MSG_SHOW_ONLINE_VEHICLES);
				}
			}).start();
		}
		// Applies the grid column count and header background for the current orientation, since
		// onConfigurationChanged does not run on resume.
		resetConfigurationChanged();
		if (Tools.isBlockchainUser(mContext)) {
			// Uses the serial that setData stored just above.
			BlockChainUtils.getInstance().refushDiagPrice(currentSerial);
		}

	}

	/**
	 * Every lookup goes through getActivity().findViewById, so the layout must already be attached
	 * to the activity; that is why this runs from onActivityCreated.
	 */
	private void initViews() {
		setTitle(R.string.diagnose_reset_title);
		layout_parking_brake = (LinearLayout) getActivity().findViewById(R.id.layout_parking_brake);
		layout_parking_brake.setOnClickListener(this);
		layout_parking_brake.setOnLongClickListener(this);
		layout_service_reset = (LinearLayout) getActivity().findViewById(R.id.layout_service_reset);
		layout_service_reset.setOnClickListener(this);
		layout_service_reset.setOnLongClickListener(this);
		layout_battery_coding = (LinearLayout) getActivity().findViewById(R.id.layout_battery_coding);
		layout_battery_coding.setOnClickListener(this);
		layout_battery_coding.setOnLongClickListener(this);
		tv_battery_coding = (TextView) getActivity().findViewById(R.id.tv_battery_coding);
		tv_service_reset = (TextView) getActivity().findViewById(R.id.tv_service_reset);
		tv_parking_brake = (TextView) getActivity().findViewById(R.id.tv_parking_brake);
		int layout;
		// Two tool types use their own grid item layout; all others use the default one.
		if (Tools.isMM3(getActivity()) || Tools.isMacTools(getActivity())) {
			layout = R.layout.diagnose_caricon_item_mt;
		} else {
			layout = R.layout.diagnose_caricon_item_glide;
		}
		resetAdapter = new CarIconAdapter(mContext, this, layout);
		// Puts the adapter into reset mode; the "2" is passed as it stands.
		resetAdapter.setIsReset(true, "2");
		resetGridView = (GridView) getActivity().findViewById(R.id.gridview_red);
		resetGridView.setAdapter(resetAdapter);
		resetGridView.setOnItemClickListener(this);
		resetGridView.setOnItemLongClickListener(this);
		carIconUtils = CarIconUtils.getInstance(mContext);
	}

	@Override
	public void onClick(View v) {
		// Maps each header button to the CarIcon that refreshData stored for it.
		int id = v.getId();
		if (id == R.id.layout_parking_brake) {
			onHeadBtnClick(carIcon_parking_brake);
		} else if (id == R.id.layout_service_reset) {
			onHeadBtnClick(carIcon_service_reset);
		} else if (id == R.id.layout_battery_coding) {
			onHeadBtnClick(carIcon_battery_coding);
		}
	}

	/**
	 * The null check covers a header whose package was not in the last load. Factory mode skips
	 * the network check.
	 */
	private void onHeadBtnClick(CarIcon mCarIcon) {
		if (mCarIcon == null) {
			return;
		}
		if (Constants.FactoryPattern) {
			clickToDiagFactoryPattern(mCarIcon);
		} else {
			// Blockchain users need a network connection before launching, so the launch stops
			// here with a toast.
			if (Tools.isBlockchainUser(mContext) && !CommonUtils.isNetworkConnected(mContext)) {
				NToast.shortToast(mContext, R.string.network_connection_not_established);
				return;
			}
			clickToDiag(mCarIcon);
		}
	}

	/**
	 * Always returns true, so a long press on a header never also fires its click.
	 */
	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_parking_brake) {
			onHeadBtnLongClick(carIcon_parking_brake);
		} else if (id == R.id.layout_service_reset) {
			onHeadBtnLongClick(carIcon_service_reset);
		} else if (id == R.id.layout_battery_coding) {
			onHeadBtnLongClick(carIcon_battery_coding);
		}
		return true;
	}

	/**
	 * Works like onItemLongClick, but after a deletion it hides the header button instead of
	 * reloading the list.
	 */
	private void onHeadBtnLongClick(final CarIcon mCarIcon) {
		if (mCarIcon == null) {
			return;
		}
		// A merged child package cannot be deleted on its own. Only an information dialog naming
		// its parent is shown, and nothing is removed.
		if (Tools.isMergeChildVehicle(mCarIcon.getSoftPackageId(), mCarIcon.getVehiclePath())) {
			String mergeSoftPackageId = Tools.getMergeParentVehicle(mCarIcon.getSerialNo(), mCarIcon.getVehiclePath());
			CarIcon mergeParenIcon = carIconUtils.getCarIconBySoftId(mCarIcon.getSerialNo(), mergeSoftPackageId);
			String parenName;
			// If the parent has no CarIcon record, its package id is shown as the name.
			if (mergeParenIcon == null) {
				parenName = mergeSoftPackageId;
			} else if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
				parenName = mergeParenIcon.getZhShowName(mContext);
			} else {
				parenName = mergeParenIcon.getName();
			}
			String content = String.format(getString(R.string.delete_merge_child_tip), parenName);
			new MessageDialog(mContext).show(mContext.getResources().getString(R.string.dialog_title_default), content);
		} else {
			final List<String> allChilds =
					Tools.getAllChildVehicles(mCarIcon.getVehiclePath(), mCarIcon.getSoftPackageId());
			// No child packages, so a plain confirmation dialog is shown for this one package.
			if (allChilds == null || allChilds.isEmpty()) {
				String deleteName;
				if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
					deleteName = mCarIcon.getZhShowName(mContext);
				} else {
					deleteName = mCarIcon.getName();
				}
				String content = String.format(getString(R.string.dialog_content_delthissoftfile), deleteName);
				new SelectMessageDialog() {
					@Override
					public void yesOnClickListener() {
						// Deletes the package directory first and then removes its record for this
						// serial.
						FileUtils.deleteDirectory(mCarIcon.getVehiclePath());
						carIconUtils.removeTheCar(mCarIcon.getSerialNo(), mCarIcon.getSoftPackageId());
						String softPackageID = mCarIcon.getSoftPackageId();
						// Header packages are hidden directly rather than reloaded.
						if (softPackageID.equalsIgnoreCase("RESETBRAKE")) {
							layout_parking_brake.setVisibility(View.GONE);
						} else if (softPackageID.equalsIgnoreCase("RESETOIL")) {
							layout_service_reset.setVisibility(View.GONE);
						} else if (softPackageID.equalsIgnoreCase("RESETBMS")) {
							layout_battery_coding.setVisibility(View.GONE);
						}
					}

					@Override
					public void noOnClickListener() {
					}
				}.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), content,
						true);
			} else {
				// Joins the child names with "、" and ends them with "。". Example: children A, B
				// and C give "A、B、C。".
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < allChilds.size(); i++) {
					CarIcon mChildCarIcon = carIconUtils.getCarIconBySoftId(mCarIcon.getSerialNo(), allChilds.get(i));
					String childName;
					if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
						childName = mChildCarIcon.getZhShowName(mContext);
					} else {
						childName = mChildCarIcon.getName();
					}
					if (i != (allChilds.size() - 1)) {
						buffer.append(childName);
						buffer.append("、");
					} else {
						buffer.append(childName);
						buffer.append("。");
					}
				}
				String parenName;
				if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
					parenName = mCarIcon.getZhShowName(mContext);
				} else {
					parenName = mCarIcon.getName();
				}
				// The message is tip1 with the parent name, then the child list, then tip2, which
				// uses the parent name twice.
				String content = String.format(getString(R.string.delete_merge_parent_tip1), parenName);
				content += buffer.toString();
				String tip2 = String.format(getString(R.string.delete_merge_parent_tip2), parenName, parenName);
				content += tip2;
				new SelectMessageDialog() {
					@Override
					public void yesOnClickListener() {
						// Child records are removed first, then the parent directory and record.
						for (String packageID : allChilds) {
							carIconUtils.removeTheCar(mCarIcon.getSerialNo(), packageID);
						}
						FileUtils.deleteDirectory(mCarIcon.getVehiclePath());
						carIconUtils.removeTheCar(mCarIcon.getSerialNo(), mCarIcon.getSoftPackageId());
						String softPackageID = mCarIcon.getSoftPackageId();
						if (softPackageID.equalsIgnoreCase("RESETBRAKE")) {
							layout_parking_brake.setVisibility(View.GONE);
						} else if (softPackageID.equalsIgnoreCase("RESETOIL")) {
							layout_service_reset.setVisibility(View.GONE);
						} else if (softPackageID.equalsIgnoreCase("RESETBMS")) {
							layout_battery_coding.setVisibility(View.GONE);
						}
					}

					@Override
					public void noOnClickListener() {
					}
				}.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), content,
						true);
			}
		}
	}

	/**
	 * Pulls the three header packages out of the list so each shows only as a header button and
	 * never again in the grid. The list passed in is changed in place and then kept as the
	 * adapter's data. An empty list hides the whole header area. Header buttons whose package is
	 * not in the list are hidden and their icons cleared.
	 */
	private void refreshData(List<CarIcon> resetList) {
		// An empty list hides the whole header area, but the loop below still runs and clears the
		// grid.
		if (resetList == null || resetList.size() == 0) {
			top_container.setVisibility(View.GONE);
		} else {
			top_container.setVisibility(View.VISIBLE);
		}
		// Hiding all three buttons and clearing their icons first means a header package missing
		// from this load leaves no stale button behind.
		layout_parking_brake.setVisibility(View.GONE);
		layout_service_reset.setVisibility(View.GONE);
		layout_battery_coding.setVisibility(View.GONE);
		carIcon_parking_brake = null;
		carIcon_service_reset = null;
		carIcon_battery_coding = null;
		// An explicit Iterator allows removing entries during the scan without
		// ConcurrentModificationException.
		Iterator<CarIcon> iterator = resetList.iterator();
		while (iterator.hasNext()) {
			CarIcon mCarIcon = iterator.next();
			String softPackageID = mCarIcon.getSoftPackageId();
			// Ids match case-insensitively. If two entries share an id, the later one wins the
			// button and both leave the grid.
			if (softPackageID.equalsIgnoreCase("RESETBRAKE")) {
				layout_parking_brake.setVisibility(View.VISIBLE);
				// Shown upper-cased in the default locale.
				tv_parking_brake.setText(mCarIcon.getName().toUpperCase(Locale.getDefault()));
				carIcon_parking_brake = mCarIcon;
				iterator.remove();
			} else if (softPackageID.equalsIgnoreCase("RESETOIL")) {
				layout_service_reset.setVisibility(View.VISIBLE);
				// The oil-service button always reads a fixed label instead of the package name.
				tv_service_reset.setText("SERVICE RESET");
				carIcon_service_reset = mCarIcon;
				iterator.remove();
			} else if (softPackageID.equalsIgnoreCase("RESETBMS")) {
				layout_battery_coding.setVisibility(View.VISIBLE);
				tv_battery_coding.setText(mCarIcon.getName().toUpperCase(Locale.getDefault()));
				carIcon_battery_coding = mCarIcon;
				iterator.remove();
			}

		}
		// Stores the trimmed list so later handlers see the same data as the adapter.
		this.resetList = resetList;
		resetAdapter.refresh(resetList);
	}

	/**
	 * Grid counterpart of onHeadBtnClick: the same factory-mode and network checks, applied to the
	 * item at this position.
	 */
	@Override
	public void onItemClick(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
		if (Constants.FactoryPattern) {
			clickToDiagFactoryPattern(arg0, arg2);
		} else {
			if (Tools.isBlockchainUser(mContext) && !CommonUtils.isNetworkConnected(mContext)) {
				NToast.shortToast(mContext, R.string.network_connection_not_established);
				return;
			}
			clickToDiag(arg0, arg2);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// The adapter's item at this position is the CarIcon whose deletion is offered.
		final CarIcon mCarIcon = (CarIcon) arg0.getItemAtPosition(position);
		// The merged-child, no-child and parent-with-children cases match onHeadBtnLongClick.
		if (Tools.isMergeChildVehicle(mCarIcon.getSoftPackageId(), mCarIcon.getVehiclePath())) {
			String mergeSoftPackageId = Tools.getMergeParentVehicle(mCarIcon.getSerialNo(), mCarIcon.getVehiclePath());
			CarIcon mergeParenIcon = carIconUtils.getCarIconBySoftId(mCarIcon.getSerialNo(), mergeSoftPackageId);
			String parenName;
			if (mergeParenIcon == null) {
				parenName = mergeSoftPackageId;
			} else if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
				parenName = mergeParenIcon.getZhShowName(mContext);
			} else {
				parenName = mergeParenIcon.getName();
			}
			String content = String.format(getString(R.string.delete_merge_child_tip), parenName);
			new MessageDialog(mContext).show(mContext.getResources().getString(R.string.dialog_title_default), content);
		} else {
			final List<String> allChilds =
					Tools.getAllChildVehicles(mCarIcon.getVehiclePath(), mCarIcon.getSoftPackageId());
			if (allChilds == null || allChilds.isEmpty()) {
				String deleteName;
				if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
					deleteName = mCarIcon.getZhShowName(mContext);
				} else {
					deleteName = mCarIcon.getName();
				}
				String content = String.format(getString(R.string.dialog_content_delthissoftfile), deleteName);
				new SelectMessageDialog() {
					@Override
					public void yesOnClickListener() {
						FileUtils.deleteDirectory(mCarIcon.getVehiclePath());
						carIconUtils.removeTheCar(mCarIcon.getSerialNo(), mCarIcon.getSoftPackageId());
						// Reloads the reset list on the dialog's callback thread and splits it
						// again, so the grid and headers both reflect the deletion.
						resetList = carIconUtils.getAreaCarList(CarIconUtils.RESET, currentSerial,
								!Tools.canCariconDisplay(mContext));
						refreshData(resetList);
					}

					@Override
					public void noOnClickListener() {
					}
				}.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), content,
						true);
			} else {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < allChilds.size(); i++) {
					CarIcon mChildCarIcon = carIconUtils.getCarIconBySoftId(mCarIcon.getSerialNo(), allChilds.get(i));
					String childName;
					if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
						childName = mChildCarIcon.getZhShowName(mContext);
					} else {
						childName = mChildCarIcon.getName();
					}
					if (i != (allChilds.size() - 1)) {
						buffer.append(childName);
						buffer.append("、");
					} else {
						buffer.append(childName);
						buffer.append("。");
					}
				}
				String parenName;
				if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
					parenName = mCarIcon.getZhShowName(mContext);
				} else {
					parenName = mCarIcon.getName();
				}
				String content = String.format(getString(R.string.delete_merge_parent_tip1), parenName);
				content += buffer.toString();
				String tip2 = String.format(getString(R.string.delete_merge_parent_tip2), parenName, parenName);
				content += tip2;
				new SelectMessageDialog() {
					@Override
					public void yesOnClickListener() {
						for (String packageID : allChilds) {
							carIconUtils.removeTheCar(mCarIcon.getSerialNo(), packageID);
						}
						FileUtils.deleteDirectory(mCarIcon.getVehiclePath());
						carIconUtils.removeTheCar(mCarIcon.getSerialNo(), mCarIcon.getSoftPackageId());
						resetList = carIconUtils.getAreaCarList(CarIconUtils.RESET, currentSerial,
								!Tools.canCariconDisplay(mContext));
						refreshData(resetList);
					}

					@Override
					public void noOnClickListener() {
					}
				}.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), content,
						true);
			}
		}
		// Returning true consumes the long press, so onItemClick does not also run.
		return true;
	}

	/**
	 * Starts a background load of the reset list for the serial in preferences; the result arrives
	 * through SET_DATA_END.
	 */
	private void setData() {
		// Skips the load when the fragment is detached or has no context.
		if (getActivity() == null || mContext == null)
			return;
		if ((GDApplication.is_matco())) {
			// In is_matco mode the list loads only while the activity reports page 1.
			int pageFlag = ((BaseActivity) getActivity()).getMatcoDiagModeCurrentPage();
			if (pageFlag != 1) {
				return;
			}
		}
		// The serial is mirrored into "serialNo", and the heavy-duty area flag is cleared whenever
		// this list loads.
		currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
		PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area",false);
		NLog.i("XEE", "reset put(Constants.serialNo:" + currentSerial);
		PreferencesManager.getInstance(getActivity()).put("serialNo", currentSerial);
		Thread selectCarThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The last argument is true when car icons cannot be displayed on this device.
				resetList = carIconUtils.getAreaCarList(CarIconUtils.RESET, currentSerial,
						!Tools.canCariconDisplay(mContext));
				// The list is written to the field before the message is sent, so the Handler
				// reads the finished list.
				mHandler.sendEmptyMessage(SET_DATA_END);
			}
		});
		selectCarThread.start();
	}

	/**
	 * Launches a grid package. Packages that are not downloaded only show a toast, and downloaded
	 * ones go down one of three routes chosen by the SELECT_MODEL mode.
	 */
	private void clickToDiag(AdapterView<?> parent, int position) {
		final CarIcon mCarIcon = (CarIcon) parent.getItemAtPosition(position);
		if (mCarIcon.getIsDownload()) {
			// Bundle keys read by whichever screen or handler receives it: version list, names,
			// package id, serial and area.
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", mCarIcon.getVersionlist());
			ElvatroProgramSelection.bind(bundle, mCarIcon);
			bundle.putString("carname", mCarIcon.getName());
			bundle.putString("carname_zh", mCarIcon.getZhShowName(mContext));
			bundle.putString("softpackageid", mCarIcon.getSoftPackageId());
			bundle.putString("serialNum", mCarIcon.getSerialNo());
			bundle.putString("areaId", mCarIcon.getAreaId());
			if (isRemoteSelectVehicles) { // 传递车型信息
				// Remote mode hands the bundle to DealDiagMessageHandler, answers the invite,
				// marks the software as chosen and waiting for the remote start, then closes this
				// activity.
				DealDiagMessageHandler.getInstance().setBundle(bundle);
				DealDiagMessageHandler.getInstance().answerInvite();
				DealDiagMessageHandler.getInstance().setRemoteHaseSelectSoftAndWaitingForRemoteStart(true);
				getActivity().finish();
			} else if (isWebRemoteSelectVehicles) {
			    // Web-remote mode sets m_is_support_return from the package's library path only
			    // when vehicle info is found; otherwise the previous value stays.
			    DiagCarPathInfo diagCarPathInfo = CarIconUtils.getInstance(mContext).getVehicleInfo(currentSerial, mCarIcon.getSoftPackageId());
				if(null != diagCarPathInfo){
					RemoteSocketControler.m_is_support_return = PathUtils.getBackFunctionBoolean(diagCarPathInfo.getLib_path());
				}
				WebRemoteHandler.getInstance().setBundle(bundle);
				getActivity().finish();
			} else {
				if (!GDApplication.is_matco()) {
					// Local launch: outside is_matco the container switches to version selection.
					// commitAllowingStateLoss lets the commit run even after state has been saved.
					SelectSoftVersionFragment selectSoftVersionFragment = new SelectSoftVersionFragment();
					selectSoftVersionFragment.setArguments(bundle);
					getFragmentManager().beginTransaction()
							.replace(R.id.layout_fragment_contanier, selectSoftVersionFragment)
							.commitAllowingStateLoss();
				} else {
					// In is_matco mode the bundle is stored in DiagnoseUtils and also sent as the
					// "select_version" extra when DiagnoseActivity opens.
					DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
					Intent intent = new Intent().putExtra("select_version", bundle);
					Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, intent);
				}
			}
		} else {
			// The toast is the package name followed directly by the not-downloaded text.
			NToast.shortToast(getActivity(),
					mCarIcon.getName() + mContext.getString(R.string.software_not_download));
		}
	}

	/**
	 * Header-button version of the grid launch, with the same bundle keys and the same three
	 * routes.
	 */
	private void clickToDiag(CarIcon carIcon) {
		if (carIcon.getIsDownload()) {
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", carIcon.getVersionlist());
			ElvatroProgramSelection.bind(bundle, carIcon);
			bundle.putString("carname", carIcon.getName());
			bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
			bundle.putString("softpackageid", carIcon.getSoftPackageId());
			bundle.putString("serialNum", carIcon.getSerialNo());
			bundle.putString("areaId", carIcon.getAreaId());

			if (isRemoteSelectVehicles) { // 传递车型信息
				DealDiagMessageHandler.getInstance().setBundle(bundle);
				DealDiagMessageHandler.getInstance().answerInvite();
				DealDiagMessageHandler.getInstance().setRemoteHaseSelectSoftAndWaitingForRemoteStart(true);
				getActivity().finish();
			} else if (isWebRemoteSelectVehicles) {
                DiagCarPathInfo vehicleInfo = CarIconUtils.getInstance(mContext).getVehicleInfo(currentSerial, carIcon.getSoftPackageId());
					if(null != vehicleInfo){
						RemoteSocketControler.m_is_support_return = PathUtils.getBackFunctionBoolean(vehicleInfo.getLib_path());
				}
				WebRemoteHandler.getInstance().setBundle(bundle);
				getActivity().finish();
			}else {
				if (!GDApplication.is_matco()) {
					SelectSoftVersionFragment selectSoftVersionFragment = new SelectSoftVersionFragment();
					selectSoftVersionFragment.setArguments(bundle);
					getFragmentManager().beginTransaction()
							.replace(R.id.layout_fragment_contanier, selectSoftVersionFragment)
							.commitAllowingStateLoss();
				} else {
					DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
					Intent intent = new Intent().putExtra("select_version", bundle);
					Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, intent);
				}
			}
		} else {
			NToast.shortToast(getActivity(),
					carIcon.getName() + mContext.getString(R.string.software_not_download));
		}
	}

	/**
	 * Factory-mode launch: only the "demo" and "eobd2" packages, matched case-insensitively, may
	 * start. Their bundle has no "serialNum" key, and the remote modes are not consulted.
	 */
	private void clickToDiagFactoryPattern(AdapterView<?> parent, int position) {
		final CarIcon mCarIcon = (CarIcon) parent.getItemAtPosition(position);
		if (mCarIcon.getIsDownload()) {
			if (mCarIcon.getSoftPackageId().equalsIgnoreCase("demo")
					|| mCarIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
				Bundle bundle = new Bundle();
				bundle.putString("versionlist", mCarIcon.getVersionlist());
				ElvatroProgramSelection.bind(bundle, mCarIcon);
				bundle.putString("carname", mCarIcon.getName());
				bundle.putString("carname_zh", mCarIcon.getZhShowName(mContext));
				bundle.putString("softpackageid", mCarIcon.getSoftPackageId());
				bundle.putString("areaId", mCarIcon.getAreaId());

				if (!GDApplication.is_matco()) {
					SelectSoftVersionFragment selectSoftVersionFragment = new SelectSoftVersionFragment();
					selectSoftVersionFragment.setArguments(bundle);
					getFragmentManager().beginTransaction()
							.replace(R.id.layout_fragment_contanier, selectSoftVersionFragment)
							.commitAllowingStateLoss();
				} else {
					DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
					Intent intent = new Intent().putExtra("select_version", bundle);
					Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, intent);
				}
			} else {
				// Downloaded packages other than the two allowed ids get the factory_restrict
				// message.
				NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
			}
		} else {
			NToast.shortToast(getActivity(),
					mCarIcon.getName() + mContext.getString(R.string.software_not_download));
		}
	}

	/**
	 * Header-button version of the factory-mode launch, with the same id rule.
	 */
	private void clickToDiagFactoryPattern(CarIcon carIcon) {
		if (carIcon.getIsDownload()) {
			if (carIcon.getSoftPackageId().equalsIgnoreCase("demo")
					|| carIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
				Bundle bundle = new Bundle();
				bundle.putString("versionlist", carIcon.getVersionlist());
				ElvatroProgramSelection.bind(bundle, carIcon);
				bundle.putString("carname", carIcon.getName());
				bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
				bundle.putString("softpackageid", carIcon.getSoftPackageId());
				bundle.putString("areaId", carIcon.getAreaId());

				if (!GDApplication.is_matco()) {
					SelectSoftVersionFragment selectSoftVersionFragment = new SelectSoftVersionFragment();
					selectSoftVersionFragment.setArguments(bundle);
					getFragmentManager().beginTransaction()
							.replace(R.id.layout_fragment_contanier, selectSoftVersionFragment)
							.commitAllowingStateLoss();
				} else {
					DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
					Intent intent = new Intent().putExtra("select_version", bundle);
					Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, intent);
				}
			} else {
				NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
			}
		} else {
			NToast.shortToast(getActivity(),
					carIcon.getName() + mContext.getString(R.string.software_not_download));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resetConfigurationChanged();
	}

	/**
	 * Portrait gives 4 grid columns and landscape gives 6; any other orientation value leaves both
	 * settings unchanged.
	 */
	private void resetConfigurationChanged() {
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			resetGridView.setNumColumns(4);
			top_container.setBackground(getResources().getDrawable(R.drawable.red_head_bg_port));
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			resetGridView.setNumColumns(6);
			top_container.setBackground(getResources().getDrawable(R.drawable.red_head_bg));
		}
		// Rebinds the grid items so they are drawn again under the new column count.
		resetAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LoadDialog.dismiss(mContext);
		// Clears the fragment reference held by BlockChainUtils when the view is torn down.
		BlockChainUtils.getInstance().setCarIconFragmentForReset(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unless this is an MM3 device whose activity has no parent, a screenshot tagged
		// "CarIconFragmentForReset" is taken and multitasking is turned off; onResume turns it
		// back on.
		if (!(Tools.isMM3(getActivity()) && getActivity().getParent() == null)) {
			BitmapUtils.shotActivityNoStatusBar(getActivity(), "CarIconFragmentForReset");
			setEnableMultitasking(false);
		}
	}
}
