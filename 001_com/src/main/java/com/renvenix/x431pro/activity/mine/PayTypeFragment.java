/*
 * Lets the user pay for a device's diagnostic software by PayPal, PIN card or credit card, in one
 * of three modes chosen from the arguments bundle: a package mode (isPadvHeavy), an Austria
 * purchase mode that arrives with an order id, or a default mode. initViews reads the bundle,
 * binds the views and wires the three payment buttons, then starts loading data for the current
 * mode. The package mode loads package info through an RxJava chain, and the default mode runs the
 * price-config request followed by the expiration request. Results of request() come back through
 * onSuccess and onFailure, which post Messages to mUIHandler so that views are updated on the main
 * thread. Each payment path ends by adding a PayPal, PIN card or credit card fragment with the
 * data it needs.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.setting.DiagsoftRewardFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeSoftPackageDetailActivity;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeDTO;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeResult;
import com.renvenix.x431pro.module.pay.model.ConfigPriceResponse;
import com.renvenix.x431pro.module.pay.model.OrderCreateResponse;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseDTO;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseInfoResult;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the expiration button; the three payment buttons and
 * the software list use their own anonymous listeners.
 */
public class PayTypeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Message.what for mUIHandler: a successful response travels in obj, with the request code in
	 * arg1 and the response code in arg2.
	 */
	private static final int MSG_REFRESH_RESULT = 100;
	/**
	 * Message.what for failures: arg1 is the request code, arg2 is the response code or failure
	 * state, and obj is the server message or null.
	 */
	private static final int MSG_REFRESH_ERROR = 101;
	/**
	 * Compared against arg2 of an error message, the response code, to show a local price-config
	 * text instead of the server text.
	 */
	private static final int MSG_PRICE_CONF_NOT_EXIST = 1004019;
	/**
	 * Request codes passed to request() and matched against requestCode in onSuccess and
	 * onFailure, then echoed in arg1.
	 */
	private static final int REQ_SOFTWARE_CONFIG_CODE = 1001;
	private static final int REQ_EXPIRATION_CODE = 1002;
	private static final int REQ_CREATE_ORDER_CODE = 1003;
	private static final int REQ_CREATE_ORDER_CODE_CREDIT_CARD = 1004;
	/**
	 * Read from the "order_id" argument; used only by the Austria PayPal and credit card paths.
	 */
	private String orderId;
	private String price;
	private String carSerialNo;
	private String softId;
	private boolean isShowExpirationBtn;
	private TextView sn, software_name, expiration_date, fee, fee2;
	private ImageView launch_img,pincard_launch_img;
	/**
	 * PayPal page address shared by every PayPal path; getPayPalURL calls assign it, and the
	 * create-order message handler reads it.
	 */
	private String URL = "";
	private Handler mUIHandler = null;
	/**
	 * Default passed to Tools.getCurrency until the bundle supplies currencyId together with a
	 * price.
	 */
	private int currencyId = 4;

	private TextView software_list;
	/**
	 * Filled only in package mode by getSoftPackBaseInfo; the package-mode click handlers act only
	 * when it holds exactly one entry.
	 */
	private List<SoftPackageBaseDTO> softPackageBaseDTOList;
	private ConfigPriceResponse mConfigPriceResponse;
	private OrderCreateResponse mOrderCreateResponse;
	private ProductUpgradeResult mProductUpgradeResult;
	private SoftAction softAction;
	private boolean isPadvHeavy;
	/**
	 * Set whenever the "isAustriaBuy" argument is present, whatever its value.
	 */
	private boolean isAustriaBuy; // 是否为奥地利购买
	private TextView btn_expiration;
	private boolean isNoPinCard;
	/**
	 * Starts true and is cleared after initViews, so onSuccess and onFailure ignore results that
	 * arrive before mUIHandler exists or after the view is destroyed.
	 */
	private boolean isDestroyView = true;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pay_type, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// Cleared only after initViews has created mUIHandler; callbacks checking this flag can
		// then post to the handler.
		isDestroyView = false;
	}

	/**
	 * Reads every argument, binds the views, wires the buttons and hides the sections the build or
	 * mode excludes, then starts the first load for the mode. It must run before any network
	 * callback, because mUIHandler and softAction are created here.
	 */
	private void initViews() {
		if (!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.mine_pay_type);
		}
		
		// A "title" argument overrides the default title in either orientation.
		if (getBundle().getString("title") != null) {
			setTitle(getBundle().getString("title"));
		}

		// The Austria and package modes are flagged by the presence of their keys, not by the
		// values.
		if (getBundle().getString("isAustriaBuy") != null) {
			isAustriaBuy = true;
		}
		
		if (getBundle().getString("softId") != null) {
			softId = getBundle().getString("softId");
		}
		
		// When shown, the underlined expiration button replaces the plain expiration date text.
		if (getBundle().containsKey("isShowExpirationBtn")) {
			isShowExpirationBtn = getBundle().getBoolean("isShowExpirationBtn",false);
		}
		
		carSerialNo = getBundle().getString("serialNo");
		sn = (TextView) getActivity().findViewById(R.id.sn);
		software_name = (TextView) getActivity().findViewById(R.id.software_name);
		expiration_date = (TextView) getActivity().findViewById(R.id.expiration_date);
		btn_expiration = (TextView) getActivity().findViewById(R.id.btn_expiration);
		btn_expiration.setOnClickListener(this);
		btn_expiration.setText(Html.fromHtml("<u>" + getString(R.string.software_expiration_date) + "</u>"));
		if (isShowExpirationBtn) {
			btn_expiration.setVisibility(View.VISIBLE);
			expiration_date.setVisibility(View.GONE);
		}
		
		fee = (TextView) getActivity().findViewById(R.id.fee);
		fee2 = (TextView) getActivity().findViewById(R.id.fee2);
		
		software_list = (TextView) getActivity().findViewById(R.id.software_list);
		
		// Placeholder texts are set first with empty values, so the labels show even before any
		// load fills them.
		sn.setText(getString(R.string.mine_sn, getBundle().getString("serialNo")));
		software_name.setText(getString(R.string.mine_software_name, ""));
		
		if (getBundle().getString("softname") != null) {
			software_name.setText(getString(R.string.mine_software_name, getBundle().getString("softname")));
		}
		expiration_date.setText(getString(R.string.mine_expiration_date, ""));
		fee.setText(getString(R.string.mine_pay_pal_fee, ""));
		fee2.setText(getString(R.string.mine_pay_pal_fee, ""));
		
		// Package mode shows an underlined software-list link that opens the single package's
		// detail page.
		if (getBundle().getString("isPadvHeavy") != null) {
			isPadvHeavy =true;
			software_list.setVisibility(View.VISIBLE);
			software_list.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			software_list.getPaint().setAntiAlias(true);//抗锯齿
			software_list.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With zero or several packages the link does nothing. The detail page gets
					// the display name, or the package name when the display name is empty, plus
					// the total price and package id.
					if (softPackageBaseDTOList != null && softPackageBaseDTOList.size() == 1) {
						Intent intent = new Intent(getActivity(),UpgradeSoftPackageDetailActivity.class);
						intent.putExtra("price", String.valueOf(softPackageBaseDTOList.get(0).getTotalPrice()));
						intent.putExtra("name", StringUtils.isEmpty(softPackageBaseDTOList.get(0).getDisplayName())?softPackageBaseDTOList.get(0).getSoftPackageName():softPackageBaseDTOList.get(0).getDisplayName());
						intent.putExtra("packageId", String.valueOf(softPackageBaseDTOList.get(0).getSoftPackageId()));
						intent.putExtra("isFirst", 1);
						mContext.startActivity(intent);
					}
				}
			});
		}
		
		View payPal = getActivity().findViewById(R.id.btn_paypal);
		View pinCard = getActivity().findViewById(R.id.btn_pin_card);
		View creditCard = getActivity().findViewById(R.id.btn_credit_card);
		pincard_launch_img = (ImageView) getActivity().findViewById(R.id.pincard_launch_img);
		launch_img = (ImageView) getActivity().findViewById(R.id.launch_img);
		// When Tools.isRED reports true, the logo images are hidden and the PayPal and PIN card
		// backgrounds are made transparent.
		if (Tools.isRED(mContext)) {
			pincard_launch_img.setVisibility(View.GONE);
			launch_img.setVisibility(View.GONE);
			payPal.setBackground(getResources().getDrawable(android.R.color.transparent));
			pinCard.setBackground(getResources().getDrawable(android.R.color.transparent));
		}
		payPal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Package mode reuses an order number the package already has to fetch the PayPal
				// URL directly; otherwise it first creates an order via createDiagSoftOrder with
				// type 1.
				if (isPadvHeavy) {
					if (softPackageBaseDTOList != null && softPackageBaseDTOList.size() == 1) {
						if (!StringUtils.isEmpty(softPackageBaseDTOList.get(0).getOrderSn())) {
							try {
								URL = softAction.getPayPalURL(softPackageBaseDTOList.get(0).getOrderSn());
								Log.e("createDiagSoftOrder-URL", URL + "-");
								// An empty URL only raises a toast here; the PayPal fragment is
								// still added with that value.
								if (TextUtils.isEmpty(URL)) {
									NToast.shortToast(mContext,R.string.mine_error_paypal);
								}
								
								Bundle bundle = new Bundle();
								bundle.putString("URL", URL);
								addFragment(PayPalPayFragment.class.getName(), bundle);
							} catch (HttpException e) {
								e.printStackTrace();
							}
						}else {
							createDiagSoftOrder(softPackageBaseDTOList.get(0),1);
						}
					}
				}else if (isAustriaBuy) {
					try {
						URL = softAction.getPayPalURL(orderId);
						Log.e("createDiagSoftOrder-URL", URL + "-");
						if (TextUtils.isEmpty(URL)) {
							NToast.shortToast(mContext,R.string.mine_error_paypal);
						}
						
						Bundle bundle = new Bundle();
						bundle.putString("URL", URL);
						addFragment(PayPalPayFragment.class.getName(), bundle);
					} catch (HttpException e) {
						e.printStackTrace();
					}
				}else {
					LoadDialog.showWithoutTitle(mContext, getString(R.string.string_loading));
					request(REQ_CREATE_ORDER_CODE);
				}
			}
		});
		pinCard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Package mode passes the serial number and package id, Austria mode passes the
				// serial number and softId, and default mode forwards this fragment's own
				// arguments unchanged.
				if (isPadvHeavy) {
					if (softPackageBaseDTOList != null && softPackageBaseDTOList.size() == 1) {
						Bundle bundle = new Bundle();
						bundle.putString("serialNo", carSerialNo);
						bundle.putString("packageId", String.valueOf(softPackageBaseDTOList.get(0).getSoftPackageId()));
						addFragment(PinCardPayFragment.class.getName(), bundle);
					}
				}else if (isAustriaBuy) {
					Bundle bundle = new Bundle();
					bundle.putString("serialNo", carSerialNo);
					bundle.putString("softId", softId);
					addFragment(PinCardPayFragment.class.getName(), bundle);
				}else {
					addFragment(PinCardPayFragment.class.getName(), getBundle());
				}
			}
		});
		creditCard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Package mode creates an order (type 2) and opens the credit card page from its
				// result. Austria mode opens it directly with the given order id, and default mode
				// creates the order through request() first.
				if (isPadvHeavy) {
					if (softPackageBaseDTOList != null && softPackageBaseDTOList.size() == 1) {
						createDiagSoftOrder(softPackageBaseDTOList.get(0),2);
					}
				}else if (isAustriaBuy) {
					Bundle bundle = new Bundle();
					bundle.putString("order_sn", orderId);
					bundle.putString("isAustriaEobd", "isAustriaEobd");
					// The price passed on is the displayed fee label text, not a bare number.
					bundle.putString("price",fee.getText().toString());
					addFragment(CreditCardFragment.class.getName(), bundle);
				}else {
					LoadDialog.showWithoutTitle(mContext, getString(R.string.string_loading));
					request(REQ_CREATE_ORDER_CODE_CREDIT_CARD);
				}
			}
		});
		if(Tools.isArtiPadI(mContext) || Tools.isPhoenixPro(mContext)){
			getActivity().findViewById(R.id.pincard_launch_img).setVisibility(View.GONE);
		} 
		// PayPal is hidden for builds without PayPal and always in package mode; credit card is
		// hidden for builds without it unless buying for Austria.
		if (GDApplication.IS_NOPAYPAL() || isPadvHeavy) {
			hidePaypal();
		}
		
		if (getBundle().getString("hide_pincard") != null) {
			hidePinCard();
		}
		
		if (GDApplication.IS_NOCREDITCARD() && !isAustriaBuy) {
			hideCreditCard();
		}
		
		if (getBundle().getString("order_id") != null) {
			orderId = getBundle().getString("order_id");
		}
		
		// The price argument is only used together with currencyId. For example, price "50" is
		// shown as the Tools.getCurrency symbol for the id followed by 50.
		if (getBundle().getString("price") != null) {
			price = getBundle().getString("price");
			currencyId = getBundle().getInt("currencyId");
			fee.setText(getString(R.string.mine_pay_pal_fee, Tools.getCurrency(currencyId)+ price));
			fee2.setText(getString(R.string.mine_pay_pal_fee, Tools.getCurrency(currencyId) + price));
		}
		initUIHandler();
		
		// The loading dialog shown here is dismissed by getSoftPackBaseInfo in package mode, or by
		// the expiration result in default mode. Austria mode starts no load.
		if (!isAustriaBuy) {
			LoadDialog.showWithoutTitle(mContext, getString(R.string.refresh_txt));
		}else {
			expiration_date.setVisibility(View.GONE);
		}

		// Package mode also hides the credit card section and creates softAction before loading,
		// since getSoftPackBaseInfo emits nothing while softAction is null.
		if (isPadvHeavy) {
			hideCreditCard();
			expiration_date.setVisibility(View.GONE);
			software_list.setVisibility(View.VISIBLE);
			softAction = new SoftAction(mContext);
			getSoftPackBaseInfo();
		}else {
			if (!isAustriaBuy) {
				request(REQ_SOFTWARE_CONFIG_CODE);
			}
		}
		
	}

	/**
	 * Creates an order for one package on a new thread and handles the response on the main
	 * thread. A zero code with type 1 opens PayPal for the new order number, type 2 opens the
	 * credit card page, and any other code toasts the server message.
	 */
	private void createDiagSoftOrder(final SoftPackageBaseDTO packageBaseDTO, final int type) {
		LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.string_loading));

		Observable.create(new ObservableOnSubscribe<OrderCreateResponse>() {
			@Override
			public void subscribe(ObservableEmitter<OrderCreateResponse> subscriber) {
				// The order request runs off the main thread; its result is delivered to onNext on
				// the main thread through observeOn.
				subscriber.onNext(softAction.createOrder(0, String.valueOf(packageBaseDTO.getSoftPackageId()), carSerialNo));
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<OrderCreateResponse>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final OrderCreateResponse s) {
						Log.e("createDiagSoftOrder",s.getCode()+"-"+s.getMessage());
						LoadDialog.dismiss(mContext);
						// Only code 0 counts as success; other types than 1 and 2 do nothing even
						// on success.
						if (s != null && s.getCode() == 0) {
							if (type == 1) {
								try {
									URL = softAction.getPayPalURL(String.valueOf(s.getOrdersn()));
									Log.e("createDiagSoftOrder-URL", URL + "-");
									if (TextUtils.isEmpty(URL)) {
										NToast.shortToast(mContext,R.string.mine_error_paypal);
									}
									
									Bundle bundle = new Bundle();
									bundle.putString("URL", URL);
									addFragment(PayPalPayFragment.class.getName(), bundle);
								} catch (HttpException e1) {
									e1.printStackTrace();
								}
							}else if (type == 2) {
								Bundle bundle = new Bundle();
								bundle.putString("order_sn", s.getOrdersn());
								bundle.putString("price",fee.getText().toString());
								addFragment(CreditCardFragment.class.getName(), bundle);
							}
							
						}else {
							if (s != null && s.getMessage() != null) {
								Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						// Failures only dismiss the loading dialog; the user stays on this page
						// with no toast.
						e.printStackTrace();
						Log.e("createOrder-onError", e.getMessage() + "-");
						LoadDialog.dismiss(mContext);
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Loads the packages for carSerialNo on a new thread and stores the list for the package-mode
	 * buttons. Only a single-package result fills the name and both fee fields from that package's
	 * currency and total price.
	 */
	public void getSoftPackBaseInfo() {
		Observable.create(new ObservableOnSubscribe<SoftPackageBaseInfoResult>() {
			
			@Override
			public void subscribe(
					ObservableEmitter<SoftPackageBaseInfoResult> subscriber) {
				if (softAction != null) {
					subscriber.onNext(softAction.getSoftPackBaseInf(carSerialNo));
				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Observer<SoftPackageBaseInfoResult>() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(final SoftPackageBaseInfoResult s) {
				// Skips updating views once the fragment is no longer attached.
				if (!isAdded()) {
					return;
				}
				LoadDialog.dismiss(mContext);
				Log.e("getSPBaseInfo--------", s.getCode()+"-"+s.getMessage());
				if (s != null && s.getCode() == 0) {
					softPackageBaseDTOList = s.getSoftPackageBaseList();
					Log.e("sPBDTOList------", softPackageBaseDTOList.size()+"-");
					// Logs each package's purchase state, name, order number, price, area and
					// display name.
					for (int i = 0; i <  s.getSoftPackageBaseList().size(); i++) {
						Log.e("sPBDTOList-------222",  s.getSoftPackageBaseList().get(i).getPackageIsBuyed()+"-"+softPackageBaseDTOList.get(i).getSoftPackageName()+"-"+softPackageBaseDTOList.get(i).getOrderSn()+"-"+softPackageBaseDTOList.get(i).getTotalPrice()+"-"+s.getSoftPackageBaseList().get(i).getPackageArea());
						Log.e("sPBDTOList------Display", s.getSoftPackageBaseList().get(i).getDisplayName()+"-");
					}
					
					// With several packages the name and fee keep their placeholders.
					if (softPackageBaseDTOList.size() == 1) {
						software_name.setVisibility(View.VISIBLE);
						fee.setText(getString(R.string.mine_pay_pal_fee, Tools.getCurrency(softPackageBaseDTOList.get(0).getCurrencyId())+ String.valueOf(softPackageBaseDTOList.get(0).getTotalPrice())));
						fee2.setText(getString(R.string.mine_pay_pal_fee, Tools.getCurrency(softPackageBaseDTOList.get(0).getCurrencyId())+ String.valueOf(softPackageBaseDTOList.get(0).getTotalPrice())));
						// Falls back to the package name when the display name is empty.
						software_name.setText(getString(R.string.mine_software_name, StringUtils.isEmpty(softPackageBaseDTOList.get(0).getDisplayName())?softPackageBaseDTOList.get(0).getSoftPackageName():softPackageBaseDTOList.get(0).getDisplayName()));
					}
				}else {
					if (s != null && s.getMessage() != null) {
						Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e("getSPBaseInfo-------", "onError");
				LoadDialog.dismiss(mContext);
				// Connection failure shows a generic toast and leaves softPackageBaseDTOList
				// unchanged.
				Toast.makeText(mContext, R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

			@Override
			public void onComplete() {

			}
		});
	}
	
	/**
	 * Besides the PayPal title and container, this also hides the software name. It strips the
	 * literal prefixes "2. " and "3. " from the PIN card and credit card titles.
	 */
	private void hidePaypal() {
		software_name.setVisibility(View.GONE);
		getActivity().findViewById(R.id.paypal_title).setVisibility(View.GONE);
		getActivity().findViewById(R.id.paypal_container).setVisibility(View.GONE);
		((TextView) getActivity().findViewById(R.id.pincard_title)).setText(mContext.getResources().getString(R.string.mine_pin_card_pay_title).replace("2. ", ""));
		((TextView) getActivity().findViewById(R.id.creditcard_title)).setText(mContext.getResources().getString(R.string.mine_credit_card_title).replace("3. ", ""));
	}
	
	private void hidePinCard(){
		getActivity().findViewById(R.id.pincard_title).setVisibility(View.GONE);
		getActivity().findViewById(R.id.pincard_container).setVisibility(View.GONE);
	}
	
	private void hideCreditCard(){
		getActivity().findViewById(R.id.creditcard_title).setVisibility(View.GONE);
		getActivity().findViewById(R.id.creditcard_container).setVisibility(View.GONE);
	}

	/**
	 * Applies request results on the main thread, switching on what, and within that on the
	 * request code held in arg1.
	 */
	private void initUIHandler() {
		mUIHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case MSG_REFRESH_RESULT:
					if (REQ_SOFTWARE_CONFIG_CODE == msg.arg1) {
						ConfigPriceResponse response = (ConfigPriceResponse) msg.obj;
						if (response != null) {
							software_name.setText(getString(R.string.mine_software_name, response.getSoftConfName()));
							// The currency name is matched case-insensitively. For example, "rmb"
							// with price 99 shows ￥99, and any other name shows US$99.
							if(response.getCurrencyName().equalsIgnoreCase("RMB")){
								fee.setText(getString(R.string.mine_pay_pal_fee, "￥" + String.valueOf(response.getPrice())));
								fee2.setText(getString(R.string.mine_pay_pal_fee, "￥" + String.valueOf(response.getPrice())));
							}else{
								fee.setText(getString(R.string.mine_pay_pal_fee, "US$" + String.valueOf(response.getPrice())));
								fee2.setText(getString(R.string.mine_pay_pal_fee, "US$" + String.valueOf(response.getPrice())));
							}
						}

					} else if (REQ_EXPIRATION_CODE == msg.arg1) {
						ProductUpgradeResult upgradeResult = (ProductUpgradeResult) msg.obj;
						if (upgradeResult != null) {
							ProductUpgradeDTO product = upgradeResult.getProductUpgradeInfo();
							if (product != null) {
								expiration_date.setText(getString(R.string.mine_expiration_date, product.getFreeEndTime()));
							}
						}
						// The expiration result ends the default-mode load chain, so it dismisses
						// the loading dialog.
						LoadDialog.dismiss(mContext);
					} else if (REQ_CREATE_ORDER_CODE == msg.arg1) {
						LoadDialog.dismiss(mContext);

						// Opens PayPal with whatever the shared URL field holds at this point, or
						// toasts an error when it is empty.
						if (TextUtils.isEmpty(URL)) {
							NToast.shortToast(mContext,R.string.mine_error_paypal);
						}else {
							Bundle bundle = new Bundle();
							bundle.putString("URL", URL);
							addFragment(PayPalPayFragment.class.getName(), bundle);
						}
					} else if (REQ_CREATE_ORDER_CODE_CREDIT_CARD == msg.arg1) {
						LoadDialog.dismiss(mContext);
						OrderCreateResponse responseOrder = (OrderCreateResponse) msg.obj;
						Bundle bundle = new Bundle();
						// The credit card page gets the new order number and the displayed fee
						// label.
						bundle.putString("order_sn", responseOrder.getOrdersn());
						bundle.putString("price",fee.getText().toString());
						addFragment(CreditCardFragment.class.getName(), bundle);
					}
					break;
				case MSG_REFRESH_ERROR:
					// Config errors do not dismiss the dialog here because the expiration request
					// still follows.
					if (REQ_EXPIRATION_CODE == msg.arg1 || REQ_CREATE_ORDER_CODE == msg.arg1) {
						LoadDialog.dismiss(mContext);

					}
					// An arg2 of -1 shows a login dialog whose confirm button opens the login
					// prompt, and only while this fragment is visible.
					if (-1 == msg.arg2) {
						MessageDialog messageDialog = new MessageDialog(
								mContext,
								R.string.login_conflict_dialog_title,
								R.string.login_conflict_dialog_content);
						messageDialog.setButtonBackground(2);
						messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
								new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										LoginFunction loginFunc = new LoginFunction(mContext);
										loginFunc.showLoginDialog();
									}
								});
						messageDialog.setBetaOnClickListener(R.string.btn_canlce, true, null);
						if (PayTypeFragment.this.isVisible()) {
							messageDialog.show();
						}
					} else if (0 != msg.arg2 && msg.obj != null && msg.obj instanceof String) {
						// In USA projects or builds without PayPal, a missing price config just
						// hides the software name instead of showing a toast.
						if (msg.arg2 == MSG_PRICE_CONF_NOT_EXIST) {
							if(Tools.isUSAProject(mContext)||GDApplication.IS_NOPAYPAL()){
								software_name.setVisibility(View.GONE);
							}else{
								NToast.shortToast(mContext, getString(R.string.error_price_conf_not_exist));
							}
						} else {
							NToast.shortToast(mContext, (String) msg.obj);
						}
					}
					break;
				default:
					break;
				}
				return;
			}
		};
	}

	/**
	 * Delegates unchanged to BaseFragment for every request code.
	 */
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		return super.doInBackground(requestCode);

	}

	/**
	 * Wraps each recognised response as a Message: code 0 goes to MSG_REFRESH_RESULT with the
	 * whole response, any other code to MSG_REFRESH_ERROR with the server message. Results of an
	 * unexpected type are not posted.
	 */
	@Override
	public void onSuccess(int requestCode, Object result) {
		if(isDestroyView) {
			return;
		}
			
		if (REQ_SOFTWARE_CONFIG_CODE == requestCode) {
			if (result != null && result instanceof ConfigPriceResponse) {
				ConfigPriceResponse responseData = (ConfigPriceResponse) result;
				if (responseData.getCode() == 0) {
					Message msg = mUIHandler.obtainMessage(MSG_REFRESH_RESULT, requestCode, responseData.getCode(), responseData);
					mUIHandler.sendMessage(msg);
				} else {
					Message msg = mUIHandler.obtainMessage(MSG_REFRESH_ERROR, requestCode, responseData.getCode(), responseData.getMessage());
					mUIHandler.sendMessage(msg);
				}
			}
			// The expiration request always follows the config request, whatever the config result
			// was.
			request(REQ_EXPIRATION_CODE);
		} else if (REQ_EXPIRATION_CODE == requestCode) {
			if (result != null && result instanceof ProductUpgradeResult) {
				ProductUpgradeResult responseData = (ProductUpgradeResult) result;
				if (responseData.getCode() == 0) {
					Message msg = mUIHandler.obtainMessage(MSG_REFRESH_RESULT, requestCode, responseData.getCode(), responseData);
					mUIHandler.sendMessage(msg);
				} else {
					Message msg = mUIHandler.obtainMessage(MSG_REFRESH_ERROR, requestCode, responseData.getCode(), responseData.getMessage());
					mUIHandler.sendMessage(msg);
				}
			}
		} else if (REQ_CREATE_ORDER_CODE == requestCode) {
			if (result != null && result instanceof OrderCreateResponse) {
				OrderCreateResponse responseData = (OrderCreateResponse) result;
				if (responseData.getCode() == 0) {
					Message msg = mUIHandler.obtainMessage(MSG_REFRESH_RESULT, requestCode, responseData.getCode(), responseData);
					mUIHandler.sendMessage(msg);
				} else {
					Message msg = mUIHandler.obtainMessage(MSG_REFRESH_ERROR, requestCode, responseData.getCode(), responseData.getMessage());
					mUIHandler.sendMessage(msg);
				}
			}
		} else if (REQ_CREATE_ORDER_CODE_CREDIT_CARD == requestCode) {
			if (result != null && result instanceof OrderCreateResponse) {
				OrderCreateResponse responseData = (OrderCreateResponse) result;
				if (responseData.getCode() == 0) {
					Message msg = mUIHandler.obtainMessage(MSG_REFRESH_RESULT, requestCode, responseData.getCode(), responseData);
					mUIHandler.sendMessage(msg);
				} else {
					Message msg = mUIHandler.obtainMessage(MSG_REFRESH_ERROR, requestCode, responseData.getCode(), responseData.getMessage());
					mUIHandler.sendMessage(msg);
				}
			}
		}
		// The superclass is called after the message is posted.
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if(isDestroyView) 
			return;
		// Posts an error with the failure state in arg2 and no obj, so only a state of -1 produces
		// a visible dialog.
		Message msg = mUIHandler.obtainMessage(MSG_REFRESH_ERROR, requestCode, state);
		mUIHandler.sendMessage(msg);
		
		if (REQ_SOFTWARE_CONFIG_CODE == requestCode) {
			// A failed config load still goes on to the expiration request, which keeps the
			// default-mode chain and its loading dialog moving.
			request(REQ_EXPIRATION_CODE);
		}
		super.onFailure(requestCode, state, result);
	}
	
	@Override
	public void onDestroyView() {
		 super.onDestroyView();
		 // Set after the superclass call so that later network callbacks are ignored.
		 isDestroyView=true;
	}

	@Override
	public void onClick(View v) {
		// Opens the reward page for this device only, with the reward part hidden and the
		// expiration title.
		if (v.getId() == R.id.btn_expiration) {
			Bundle bundle = new Bundle();
			ArrayList<String> serialList = new ArrayList<String>();
			serialList.add(carSerialNo);
			bundle.putStringArrayList("serialList", serialList);
			bundle.putBoolean("isHideReward", true);
			bundle.putString("title", getString(R.string.software_expiration_date));
			addFragment(DiagsoftRewardFragment.class.getName(), bundle);
		}
	}

}
