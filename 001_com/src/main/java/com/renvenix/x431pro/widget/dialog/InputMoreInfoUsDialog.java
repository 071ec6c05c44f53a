/*
 * A dialog that collects extra report details: tester, customer, shop name and address, phone,
 * email, country, service fee with currency, repair order number, a shop logo and up to 10
 * attached photos. The constructor inflates the layout and initView binds the fields, fills them
 * from preferences and starts an asynchronous load of saved shop info into saveShop; onStart
 * refills the tester dropdown each time the dialog shows. The confirm paths run saveVehicleInfo,
 * which checks the email, copies every field into saveShop, and writes the values to preferences,
 * DiagnoseUtils and factoryInfoPresent before the dialog closes and reportFormat is notified.
 * Photo picking goes through two popup windows chosen by popupType, and camera and gallery results
 * come back through onActivityResult, which the owning activity has to forward.
 * setInputSelectReportFormat must run before any picture action, because it creates
 * selectPhotoInstance.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.login.CountrySelectActivity;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.activity.setting.adapter.AddImageAdapter;
import com.renvenix.x431pro.activity.setting.logic.FactoryInfoPresent;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.renvenix.x431pro.activity.setting.logic.PhotoUtils;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.PrintInfoProperties;
import com.renvenix.x431pro.utils.SelectPhotoUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.ShopInfoBeanGreenDaoImpl;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.image.ImageUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ReportInputClearEditText;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.module.report.ChooseTheSameVinReportDialog;
import com.evnodex.module.report.ReportManager;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.service.onSelectPhotoListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Extends InputReportDialog, which supplies the bottom buttons, reportType and
 * isNeedSendADASMessage; this class is also the click listener for its own views, so every tap
 * lands in onClick.
 */
public class InputMoreInfoUsDialog extends InputReportDialog {
	private PrintInfoProperties properties;
	private TextView tvAddTester;
	private PreferencesManager preferManager;
	private GridView gdAddImage;

	private ClearEditText editCustomer;
	private ReportInputClearEditText etShopName;
	private ReportInputClearEditText etAddressLine1;
	private ReportInputClearEditText etAddressLine2;
	private ReportInputClearEditText etCity;
	private ReportInputClearEditText etState;
	private ReportInputClearEditText etZipcode;
	private ReportInputClearEditText etPhone;
	private ReportInputClearEditText etEmail;
	private ImageView ivShopPicture;

	private ReportInputClearEditText etServiceFee;
	private ReportInputClearEditText edit_order_no;

	private TextView tv_service_fee_title;
	private LinearLayout ll_service_fee_input;

	private String strCustomer;
	private String strTester;
	private PopupWindow mPopupWindow;
	private PopupWindow multiPopupWindow;
	private AddImageAdapter addImageAdapter;
	private TesterInfoDropdownEditText editTester;
	private LinearLayout moreInfo1;
	private LinearLayout moreInfo2;
	/**
	 * Replaced with a fresh list from factoryInfoPresent each time onStart runs, so this initial
	 * empty list only matters before the first show.
	 */
	ArrayList<String> testerList = new ArrayList<>();
	private TextView tvCountry;
	private FactoryInfoPresent factoryInfoPresent;
	private Context mContext;
	/** 请求选择国家 */
	private static final int REQUEST_COUNTRYINFO_CODE = 2000;

	private ShopInfo saveShop;
	private String serialNum;

	/**
	 * Set to true whenever a logo is picked, cropped or synced; saveVehicleInfo checks it before
	 * touching the logo file.
	 */
	private boolean isChangPhoto;
	private String path;

	private View mContentView = null;

	private Spinner spFeeUnit;
	private ReportInputDialogManager.InputSelectReportFormat reportFormat = null;

	private SelectPhotoUtils selectPhotoInstance;

	private List<PhotoInfo> selectedList = new ArrayList<>();
	/**
	 * 1 selects the shop-logo popup (mPopupWindow), any other value selects the attachment popup
	 * (multiPopupWindow); it also picks the branch that request code 1 takes in onActivityResult.
	 */
	private int popupType = 1;
	/**
	 * These three names are static, so every instance of the dialog shares them; createPath resets
	 * the two logo names on each construction.
	 */
	private static String picFileName;
	private static String logoFileName;
	private static String logoFileNametmp;
	private String photoUrl;
	/**
	 * Built as "shop/", an eight-digit yyyyMMdd date, "/", the stored user_id, then
	 * "/shopphoto.png".
	 */
	private String aliyunPath = "shop/"
			+ new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
			.format(System.currentTimeMillis())
			+ "/"
			+ PreferencesManager.getInstance(mContext).get(
			"user_id") + "/shopphoto.png";

	/**
	 * mContentView has to be inflated before initView runs, because initView looks up every field
	 * inside it and createContentView hands it to the base dialog.
	 */
	public InputMoreInfoUsDialog(Context context, int reportType) {
		super(context, reportType);
		mContext = context;
		setTitle(R.string.more_information);
		preferManager = PreferencesManager.getInstance(context);
		factoryInfoPresent = new FactoryInfoPresent(context);
		properties = PrintInfoProperties.getInstance();
		factoryInfoPresent = new FactoryInfoPresent(mContext);
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.layout_input_more_info_us, null);
		getBtnBeta().setVisibility(View.VISIBLE);
		getBtnGamma().setVisibility(View.VISIBLE);
		getBtnDelta().setVisibility(View.VISIBLE);
		getBtnBeta().setText(R.string.skip);
		getBtnGamma().setText(R.string.common_confirm);
		getBtnDelta().setText(R.string.sync_shop_info);
		setButtonBackground(2);
		createPath();
		initView();
	}

	/**
	 * Takes fresh logo and temp-logo paths from ImageUtils; the camera writes to the temp path and
	 * cropping writes to the logo path.
	 */
	private void createPath() {
		logoFileName = ImageUtils.getImageLogoName();
		logoFileNametmp = ImageUtils.getImageLogoTempName();
	}
	/**
	 * Runs on each show, so testers added through the tester dialog appear the next time this
	 * dialog opens.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		testerList = (ArrayList<String>) factoryInfoPresent.getTesterList();
		editTester.setList(testerList);
		editTester.setText(factoryInfoPresent.getLastTester());
		int shopType = preferManager.get("repair_type", 0);

		// && binds tighter than ||, so the add button shows when (reportType 1 and repair_type 1)
		// or when reportType is 7; for example, reportType 7 with repair_type 0 still shows it.
		if (reportType == 1 && shopType == 1 || reportType == 7) {
			getBtnAlpha().setVisibility(View.VISIBLE);
			getBtnAlpha().setText(R.string.add);
		} else {
			getBtnAlpha().setVisibility(View.GONE);
		}
	}

	/**
	 * Binds views, prefills the tester and customer, starts the asynchronous shop-info load, and
	 * sets up the currency spinner and the attachment grid.
	 */
	public void initView() {
		moreInfo1 = (LinearLayout) mContentView.findViewById(R.id.ll_more_info1);
		moreInfo2 = (LinearLayout) mContentView.findViewById(R.id.ll_more_info2);

		editTester = (TesterInfoDropdownEditText) mContentView
				.findViewById(R.id.edit_tester);
		editTester.setView(editTester);
		editTester.setFirstLetterCaps(true);

		editCustomer = (ClearEditText) mContentView
				.findViewById(R.id.edit_customer);
		editCustomer.setFirstLetterCaps(true);

		// For RED builds the customer row is relabelled, and its hint reuses the same string.
		if (Tools.isRED(mContext)) {
			TextView tv_jobNo = (TextView) mContentView
					.findViewById(R.id.tv_jobNo);
			tv_jobNo.setText(R.string.customer_info_red);
			editCustomer.setHint(R.string.customer_info_red);
		}
		ivShopPicture = (ImageView) mContentView
				.findViewById(R.id.iv_shop_picture);


		if (Tools.isArtiminiProject(mContext) || Tools.isPhoenixPro(mContext)) {
			ivShopPicture.setImageDrawable(mContext.getResources().getDrawable(R.drawable.u2_normal_dorritro));
		} else {
			ivShopPicture.setImageResource(R.drawable.u2_normal);
		}

		ivShopPicture.setOnClickListener(this);
		etShopName = (ReportInputClearEditText) mContentView
				.findViewById(R.id.edit_company_name);
		etAddressLine1 = (ReportInputClearEditText) mContentView
				.findViewById(R.id.edit_address_line1);
		etAddressLine2 = (ReportInputClearEditText) mContentView
				.findViewById(R.id.edit_address_line2);
		etCity = (ReportInputClearEditText) mContentView
				.findViewById(R.id.edit_address_city);

		etState = (ReportInputClearEditText) mContentView
				.findViewById(R.id.edit_address_state);
		etZipcode = (ReportInputClearEditText) mContentView
				.findViewById(R.id.edit_zipcode);
		etEmail = (ReportInputClearEditText) mContentView
				.findViewById(R.id.edit_company_emial);
		etPhone = (ReportInputClearEditText) mContentView
				.findViewById(R.id.edit_company_phone);

		strTester = factoryInfoPresent.getLastTester();
		if (!StringUtils.isEmpty(strTester)) {
			editTester.setText(strTester);}


		// The customer field has just been inflated and is normally empty, so the last saved
		// customer name fills it.
		strCustomer = preferManager.get("report_customer_name");
		if (!StringUtils.isEmpty(strCustomer)){
			if(TextUtils.isEmpty(editCustomer.getText().toString())){
				editCustomer.setText(strCustomer);
			}
		}

		tvAddTester = (TextView) mContentView.findViewById(R.id.tv_add_tester);
		tvAddTester.setOnClickListener(this);


		etServiceFee = (ReportInputClearEditText) mContentView.findViewById(R.id.edit_service_fee);
		edit_order_no = (ReportInputClearEditText) mContentView.findViewById(R.id.edit_order_no);

		tv_service_fee_title = (TextView) mContentView.findViewById(R.id.tv_service_fee_title);
		ll_service_fee_input = (LinearLayout) mContentView.findViewById(R.id.ll_service_fee_input);
		// The service-fee row is made visible only for the new US report; otherwise it keeps the
		// visibility set in the layout.
		if (GDApplication.isNewUSReport()) {
			tv_service_fee_title.setVisibility(View.VISIBLE);
			ll_service_fee_input.setVisibility(View.VISIBLE);
		}

		tvCountry = (TextView) mContentView.findViewById(R.id.tv_country);
		tvCountry.setOnClickListener(this);
		serialNum = preferManager.get("serialNo");

		// The loader is dismissed in both callbacks below, so a failed load still unblocks the
		// dialog.
		LoadDialog.show(mContext);


		factoryInfoPresent.getFactoryInfo(serialNum,
				new PresenterCallback() {
					@Override
					public void onSuccess(Bundle bundle) {
						// Both callbacks return early when mContentView is null. On success, the
						// returned ShopInfo becomes saveShop, the object that saveVehicleInfo
						// later fills and saves.
						if (mContentView == null) {
							return;
						}
						LoadDialog.dismiss(mContext);
						saveShop = (ShopInfo) bundle.getSerializable("shopInfo");
						setShopInfo(saveShop);
					}

					@Override
					public void onFailure(int erroCode) {
						if (mContentView == null) {
							return;
						}
						LoadDialog.dismiss(mContext);
					}
				});

		// The selected index is saved under REPORT_DEFAULT_FEE_UNIT by saveVehicleInfo; picking
		// EUR stores 2, so EUR is preselected next time.
		spFeeUnit = (Spinner) mContentView.findViewById(R.id.sp_fee_unit);
		ArrayAdapter arrayAdapter = new ArrayAdapter<>(mContext, R.layout.layout_report_spinner_checked_view,
				Arrays.asList(new String[]{"USD", "GBP", "EUR", "AUD", "NZD", "PLN"}));
		arrayAdapter.setDropDownViewResource(R.layout.item_repair_type);
		spFeeUnit.setAdapter(arrayAdapter);
		spFeeUnit.setSelection(preferManager.get("REPORT_DEFAULT_FEE_UNIT", 0));


		gdAddImage = mContentView.findViewById(R.id.gd_images);
		addImageAdapter = new AddImageAdapter(mContext, selectedList);
		addImageAdapter.setMaxChooseSize(10);
		// View type 1 is the add tile and opens the attachment popup. On other tiles, the delete
		// icon removes that photo, and a tap elsewhere opens the viewer at that position with the
		// whole list.
		addImageAdapter.setOnItemClickListener((view, i) -> {
			if(addImageAdapter.getItemViewType(i) == 1){
				hideKeyBoard();
				popupType = 2;
				showPopupWindow();
			}else {
				if (view.getId() == R.id.iv_delete) {
					deleteImg(i);
				} else {
					Intent intent = new Intent(mContext, PhotoViewActivity.class);
					intent.putExtra("currentPosition", i);
					intent.putExtra("photoList", (ArrayList) selectedList);
					mContext.startActivity(intent);
				}
			}
		});
		gdAddImage.setAdapter(addImageAdapter);
	}

	/**
	 * Sets the shared picker limit to 10 and registers a listener before opening the gallery.
	 * Success replaces the whole selection with the returned list, and failure empties it.
	 */
	private void openGalleryMuti() {
		PhotoSelectContral.MAX_CHOOSE_SIZE = 10;
		PhotoSelectContral.setOnSelectPhotoListener(new onSelectPhotoListener() {
			@Override
			public void onSelectPhotoSuccess(List<PhotoInfo> infos) {
				selectedList.clear();
				selectedList.addAll(infos);
				addImageAdapter.notifyDataSetChanged();
			}

			@Override
			public void onSelectPhotoFailure(String msg) {
				selectedList.clear();
				addImageAdapter.notifyDataSetChanged();
			}
		});
		PhotoSelectContral.openGalleryMuti(getOwnerActivity(), 600, selectedList);
	}

	/**
	 * Removes by adapter position, which matches the index in selectedList because the adapter is
	 * built on that same list.
	 */
	private void deleteImg(int position){
		selectedList.remove(position);
		addImageAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the keyboard on a press outside the window, then still passes the event to the base
	 * dialog's handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isShowing()) {
			if (shouldCloseOnTouch(getContext(), event)) {
				hideKeyBoard();
			}
		}
		return super.onTouchEvent(event);
	}

	public void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mContentView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * True only for ACTION_DOWN outside the window bounds, and only once the decor view exists.
	 */
	public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
		boolean shouldClose = event.getAction() == MotionEvent.ACTION_DOWN
				&& isOutOfBounds(context, event) && getWindow().peekDecorView() != null;
		return shouldClose;
	}

	/**
	 * Coordinates are window-relative, and a touch-slop margin is allowed on every side; with a
	 * slop of 16 and a width of 800, x = 810 counts as inside and x = 817 as outside, and likewise
	 * x = -17 is outside.
	 */
	private boolean isOutOfBounds(Context context, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView
				.getHeight() + slop));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 界面切换回调的接口
	 *
	 * @param fromfrag
	 */
	public void setInputSelectReportFormat(
			ReportInputDialogManager.InputSelectReportFormat fromfrag) {
		// selectPhotoInstance is created here with the owner activity, so the logo and camera
		// actions depend on this call having been made first.
		this.reportFormat = fromfrag;
		selectPhotoInstance = new SelectPhotoUtils(mContext, getOwnerActivity());
	}

	@Override
	public View createContentView() {
		return mContentView;
	}

	@Override
	public void setDialogSize() {
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// Saving comes first; if the email check fails the dialog stays open. Otherwise the ADAS
		// flag is cleared, the dialog closes and reportFormat is told.
		if (id == R.id.button3) {

			if (!saveVehicleInfo()) {
				return;
			}
			isNeedSendADASMessage = false;
			dismiss();
			if (reportFormat != null) {
				reportFormat.onSelectReportFormatBack();
			}
		} else if (id == R.id.button2) {
			isNeedSendADASMessage = false;
			dismiss();
			if (reportFormat != null) {
				reportFormat.onSelectReportFormatBack();
			}

		} else if (id == R.id.button1) {
			addReport();
		} else if (id == R.id.button4) {
			syncInfoFromDB();
		} else if (id == R.id.iv_shop_picture) {
			// With a camera, the logo popup offers camera or gallery. Without one, the gallery
			// opens directly and the first chosen image is cropped into logoFileName.
			if (ComponentUtil.hasCamera()) {
				KeyboardUtils.hideSoftInput(arg0);
				popupType = 1;
				showPopupWindow();
			} else {
				selectPhotoInstance.selectPhoto();
				PhotoSelectContral.setOnSelectPhotoListener(new onSelectPhotoListener() {
					@Override
					public void onSelectPhotoSuccess(List<PhotoInfo> infos) {
						if (infos == null || infos.size() == 0) {
							return;
						}
						String photoPath = infos.get(0).getPhotoPath();
						path = photoPath;
						selectPhotoInstance.startClipImage(photoPath, logoFileName, false);
						isChangPhoto = true;
					}

					@Override
					public void onSelectPhotoFailure(String msg) {

					}
				});
				closePopupWindow();
			}


		} else if (id == R.id.tv_add_tester) {
			isNeedSendADASMessage = false;
			dismiss();
			showInputTesterInfoDialog();
		} else if (id == R.id.tv_country) { //选择国家
			Intent intent = new Intent();
			intent.setClass(mContext, CountrySelectActivity.class);
			if (reportFormat != null) {
				getOwnerActivity().startActivityForResult(intent, REQUEST_COUNTRYINFO_CODE);
			}
		}
	}

	/**
	 * Does nothing when no shop record exists for the user. Otherwise it fills every shop field,
	 * shows the stored local logo, points logoFileName at it and saves at once; the save result is
	 * ignored, so an invalid stored email shows a toast but leaves the fields filled.
	 */
	private void syncInfoFromDB() {
		ShopInfoBean shopInfoBean = new ShopInfoBeanGreenDaoImpl(mContext).queryShopInfoByUserId();
		if (shopInfoBean != null) {

			etShopName.setText(shopInfoBean.getShop_name());
			etAddressLine1.setText(shopInfoBean.getAddress());
			etAddressLine2.setText(shopInfoBean.getAddress_line2());
			etCity.setText(shopInfoBean.getCity());
			etState.setText(shopInfoBean.getState());
			etZipcode.setText(shopInfoBean.getZipcode());
			tvCountry.setText(shopInfoBean.getCountry());
			etPhone.setText(shopInfoBean.getPhone_number());
			etEmail.setText(shopInfoBean.getEmail());

			String localurl = shopInfoBean.getLocalurl();
			Glide.with(mContext).load(localurl).skipMemoryCache(true)
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.placeholder(R.drawable.u2_normal).error(R.drawable.u2_normal)
			.into(ivShopPicture);
			if (saveShop != null) {
				saveShop.setShopPhoto(localurl);
			}

			logoFileName = localurl;
			isChangPhoto = true;
			saveVehicleInfo();
		}
	}

	/**
	 * Closes this dialog and opens a picker of reports sharing the current VIN and package. On
	 * confirm, the chosen reports go to ReportManager, then the same save-and-notify path as the
	 * confirm button runs.
	 */
	private void addReport() {
		isNeedSendADASMessage = false;
		dismiss();
		DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
		ChooseTheSameVinReportDialog chooseReportDialog = new ChooseTheSameVinReportDialog(mContext, diagCarInfo.getVin(), diagCarInfo.getPackageId(), reportType);
		chooseReportDialog.setConfirmListener(reports -> {
			ReportManager.INSTANCE.setOtherReport(reports);

			if (!saveVehicleInfo()) {
				return null;
			}
			dismiss();
			if (reportFormat != null) {
				reportFormat.onSelectReportFormatBack();
			}
			return null;
		});
		chooseReportDialog.show();
	}


	/**
	 * 用于接收内部activity返回的结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result other than OK deletes the temp logo file, for example after a cancelled
		// camera shot.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// For the logo, the camera image in the temp file is cropped into a new logo name.
				// For attachments, the newest gallery image path is added, falling back to
				// picFileName when the query gives null.
				case 1: //拍照获取照片
					if (Tools.checkSDCard()) {
						if (popupType == 1) {
							logoFileName = ImageUtils.getImageLogoName();
							selectPhotoInstance.startClipImage(logoFileNametmp, logoFileName, false);
						} else {
							String string = PhotoUtils.queryLatestImagePath(mContext);
							PhotoInfo photoInfo = new PhotoInfo();
							photoInfo.setPhotoPath(string == null ? picFileName : string);
							selectedList.add(photoInfo);
							addImageAdapter.notifyDataSetChanged();
						}
					}
					break;
				// The gallery URI is turned into a file path before cropping into the current
				// logoFileName.
				case 2://选择图片
					path = SelectPhotoUtils.getPath(getOwnerActivity(), data.getData());
					selectPhotoInstance.startClipImage(path, logoFileName, false);
					isChangPhoto = true;
					break;

				// Caching is skipped so that a new image saved under the same logoFileName is
				// shown instead of a stale one.
				case 4:
					Glide.with(mContext).load(logoFileName).skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.u2_normal).error(R.drawable.u2_normal)
					.into(ivShopPicture);
					if(saveShop!=null) {
						saveShop.setShopPhoto(logoFileName);
					}
					isChangPhoto=true;
					break;
				// resulType "0" starts a crop and "1" only shows a toast; isChangPhoto is set in
				// both cases whenever extras are present.
				case 5: //选择照片回调
					if (data.getExtras() != null) {
						Bundle bundle = data.getExtras();
						NLog.i("haizhi","bundle:"+bundle.toString());
						String resulType = bundle.getString("resulType");
						path = bundle.getString("resultPath");
						NLog.i("haizhi","resulType:"+resulType +" resultPath:"+path);
						if("0".equals(resulType)) {
							// 裁剪图片
							selectPhotoInstance.startClipImage(path, logoFileName, false);
						}else if("1".equals(resulType)){
							NToast.shortToast(mContext,"很抱歉，暂时不支持视频，请重新拍照");
						}
						isChangPhoto = true;
					}
					break;
				// An empty display name leaves both the label and saveShop unchanged.
				case REQUEST_COUNTRYINFO_CODE:
					String countryId = data.getExtras().getString("display");
					if (!TextUtils.isEmpty(countryId)) {
						tvCountry.setText(countryId);
						if (saveShop != null) {
							saveShop.setCountry(countryId);
						}
					}
					break;

			}
		}else {
			FileUtils.deleteFile(logoFileNametmp);
		}

	}

	/**
	 * Uses reportFormat without a null check, so it assumes setInputSelectReportFormat was called;
	 * onClick dismisses this dialog first.
	 */
	private void showInputTesterInfoDialog() {
		reportFormat.showInputReportDialog(4);
	}

	/**
	 * 保存车辆信息
	 */
	private boolean saveVehicleInfo() {
		// The only way this fails is a non-empty email that StringUtils rejects; an empty email is
		// accepted and saved as empty.
		String strMail = etEmail.getText().toString();
		if (!TextUtils.isEmpty(strMail) && !StringUtils.isEmail(strMail)) {
			NToast.shortToast(mContext, R.string.register_email_format);
			return false;
		}

		String shopName = etShopName.getText().toString();
		String addressLine1 = etAddressLine1.getText().toString();
		String addressLine2 = etAddressLine2.getText().toString();
		String addressCity = etCity.getText().toString();
		String addressProvince = etState.getText().toString();
		String addressZip = etZipcode.getText().toString();
		String tester = editTester.getText().toString();
		String customer = editCustomer.getText().toString();
		String serviceFee = etServiceFee.getText().toString();
		String feeUnit = spFeeUnit.getSelectedItem().toString();
		String repairOrderNo = edit_order_no.getText().toString();
		// saveShop is still null when the server load failed or has not returned yet, so a new
		// ShopInfo is used.
		if (saveShop == null) {
			saveShop = new ShopInfo();
		}

		saveShop.setCompany_fullname(shopName);
		saveShop.setAddressline1(addressLine1);
		saveShop.setAddressline2(addressLine2);
		saveShop.setCity(addressCity);
		saveShop.setAddressProvince(addressProvince);
		saveShop.setZip_code(addressZip);
		saveShop.setTelephone(etPhone.getText().toString());
		saveShop.setEmail(strMail);

		saveShop.setService_fee(serviceFee);
		saveShop.setService_fee_unit(feeUnit);
		saveShop.setRepairOrderNo(repairOrderNo);

		saveShop.setCountry(tvCountry.getText().toString());
		saveShop.setTester(tester);

		saveShop.setCustomer(customer);

		// Tester and customer are stored in preferences for prefilling and copied to the current
		// diagnosis so the report uses them.
		factoryInfoPresent.saveLastTester(tester);
		preferManager.put("report_customer_name", customer);

		preferManager.put("report_diag_service_fee", etServiceFee.getText().toString());

		DiagnoseUtils.getInstance().updateReport_tester(tester);
		DiagnoseUtils.getInstance().updateReport_customer(customer);

		DiagnoseUtils.getInstance().updateService_fee(serviceFee);
		DiagnoseUtils.getInstance().getmDiagCarInfo().setService_fee_unit(feeUnit);
		DiagnoseUtils.getInstance().updateRepairOrderNo(repairOrderNo);

		if (isChangPhoto) {
			FileUtils.isFileExits(logoFileName);
		}

		// The shop info is saved under the device serial number that was read in initView.
		factoryInfoPresent.saveFactoryInfo(serialNum, saveShop);
		// The attached photo paths travel with the car info as a JSON string.
		DiagnoseUtils.getInstance().getmDiagCarInfo().setPics(getSelectedPicPathList());
		preferManager.put("REPORT_DEFAULT_FEE_UNIT", spFeeUnit.getSelectedItemPosition());
		return true;
	}

	/**
	 * Collects only the paths; two photos give ["/a.jpg","/b.jpg"] and an empty selection gives
	 * "[]".
	 */
	private String getSelectedPicPathList(){
		List<String> strings = new ArrayList<>();
		for (PhotoInfo photoInfo : selectedList){
			strings.add(photoInfo.getPhotoPath());
		}
		return GsonUtils.toJson(strings);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	private void setShopInfo(ShopInfo info) {
		if (info == null) {
			return;
		}
		etShopName.setText(TextUtils.isEmpty(info.getCompany_fullname()) ? "" : info.getCompany_fullname());
		etAddressLine1.setText(TextUtils.isEmpty(info.getAddressline1()) ? "" : info.getAddressline1());
		etAddressLine2.setText(TextUtils.isEmpty(info.getAddressline2()) ? "" : info.getAddressline2());
		etCity.setText(TextUtils.isEmpty(info.getCity()) ? "" : info.getCity());
		etState.setText(TextUtils.isEmpty(info.getAddressProvince()) ? "" : info.getAddressProvince());
		etZipcode.setText(TextUtils.isEmpty(info.getZipcode()) ? "" : info.getZipcode());
		etPhone.setText(TextUtils.isEmpty(info.getTelephone()) ? "" : info.getTelephone());
		etEmail.setText(TextUtils.isEmpty(info.getEmail()) ? "" : info.getEmail());

		tvCountry.setText(TextUtils.isEmpty(info.getCountry()) ? "" : info.getCountry());

		String photoUrl = info.getPhoto_url();
		if (!StringUtils.isEmpty(photoUrl)) {
			if (photoUrl.contains("http")) {
				Glide.with(mContext).load(photoUrl).skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.placeholder(R.drawable.u2_normal).error(R.drawable.u2_normal)
				.into(ivShopPicture);
			} else {
				Glide.with(mContext).load("file://" + photoUrl)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
				.placeholder(R.drawable.u2_normal).error(R.drawable.u2_normal)
				.into(ivShopPicture);
			}
		}


	}

	/**
	 * Dismisses and clears both popups, so the next show builds them again through
	 * initPopuptWindow.
	 */
	private void closePopupWindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		if (multiPopupWindow != null) {
			multiPopupWindow.dismiss();
			multiPopupWindow = null;
		}
	}

	/**
	 * The logo popup is shifted left by (popup width - image width) so that the right edges line
	 * up; a 400-pixel popup under a 100-pixel image is offset by -300.
	 */
	private void showPopupWindow() {
		getPopupWindowInstance();
		if (popupType == 1) {
			if (null != mPopupWindow) {
				mPopupWindow.showAsDropDown(ivShopPicture, -(mPopupWindow.getWidth() - ivShopPicture.getWidth()), 0);
			}
		} else {
			if (null != multiPopupWindow) {
				multiPopupWindow.showAsDropDown(gdAddImage, 0, 0);
			}
		}
	}


	/**
	 * An existing popup of the current type is reused after dismissing it if it is showing;
	 * otherwise a new one is built.
	 */
	private void getPopupWindowInstance() {
		if (popupType == 1) {
			if (null != mPopupWindow) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			} else {
				initPopuptWindow();
			}
		} else {
			if (null != multiPopupWindow) {
				if (multiPopupWindow.isShowing()) {
					multiPopupWindow.dismiss();
				}
			} else {
				initPopuptWindow();
			}
		}
	}

	/**
	 * Each popup is a third of the screen in each direction; a 1080x1920 display gives 360x640.
	 */
	private void initPopuptWindow() {

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenHeight = dm.heightPixels;
		int mScreenWidth = dm.widthPixels;
		View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.layout_report_logo_popup_dialog, null);
		Button btnCamera = (Button) popupWindow_view
				.findViewById(R.id.pop_btnCamera);
		Button btnPhotos = (Button) popupWindow_view
				.findViewById(R.id.pop_btnLocalImage);
		Button btnCancel = (Button) popupWindow_view
				.findViewById(R.id.pop_btnCancel);

		btnCancel.setOnClickListener(v -> closePopupWindow());
		if (popupType == 1) {
			// The camera writes into the temp logo file, and request code 1 in onActivityResult
			// then crops it into logoFileName.
			btnCamera.setOnClickListener(v -> {
				selectPhotoInstance.getCameraPhoto(logoFileNametmp);
				closePopupWindow();
			});

			btnPhotos.setOnClickListener(v -> {

				selectPhotoInstance.selectPhoto();
				PhotoSelectContral.setOnSelectPhotoListener(new onSelectPhotoListener() {
					@Override
					public void onSelectPhotoSuccess(List<PhotoInfo> infos) {
						if (infos == null || infos.size() == 0) {
							return;
						}
						String photoPath = infos.get(0).getPhotoPath();
						path = photoPath;
						selectPhotoInstance.startClipImage(photoPath, logoFileName, false);
						isChangPhoto = true;
					}

					@Override
					public void onSelectPhotoFailure(String msg) {

					}
				});
				closePopupWindow();
			});
			mPopupWindow = new PopupWindow(popupWindow_view, mScreenWidth / 3,
					mScreenHeight / 3);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			// Each camera shot gets a new picFileName, which request code 1 falls back to when the
			// gallery query finds nothing.
			btnCamera.setOnClickListener(v -> {
				// 获取图片存放路径
				picFileName = ImageUtils.getImageAddedName();
				selectPhotoInstance.getCameraPhoto(picFileName);
				closePopupWindow();
			});

			btnPhotos.setOnClickListener(v -> {
				openGalleryMuti();
				closePopupWindow();
			});

			multiPopupWindow = new PopupWindow(popupWindow_view, mScreenWidth / 3,
					mScreenHeight / 3);
			// Focusable, outside-touchable and a background drawable together let a tap outside
			// the popup close it.
			multiPopupWindow.setFocusable(true);
			multiPopupWindow.setOutsideTouchable(true);
			multiPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}
}
