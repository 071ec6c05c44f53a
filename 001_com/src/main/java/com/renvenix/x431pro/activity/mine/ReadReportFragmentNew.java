/*
 * Displays one saved report, either as text from a .txt file or as a decoded image, and offers
 * print and share on the bottom menu, plus a full-screen toggle inside MutiActivity. onAttach
 * takes the report path and remote URL from the fragment arguments. initViews loads the file and
 * prepares a resized, reversed bitmap for printing, and the print button starts request 20013.
 * doInBackground sends the text or bitmap either to the system printer, whose finish callback
 * posts message 0, or to PrintDataUtils. onSuccess turns the PrintDataUtils result code into
 * toasts or a printer dialog.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.NetPOSPrinterUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.PrinterFailrueDialog;

public class ReadReportFragmentNew extends BaseFragment {
	/**
	 * When arguments exist they must carry report_name, since getString returns null for a missing
	 * key and initViews calls endsWith on this path.
	 */
	private String mReportPath = "";
	private String remoteReportURL = "";
	private String reportText = "";
	private View view;
	private ImageView iv_report_images;
	private TextView tv_report_texts;
	/**
	 * mReportBitmap is what the screen shows; mbitmap is the zoomed and reversed copy sent to
	 * printers.
	 */
	private Bitmap mReportBitmap,mbitmap;
	/**
	 * Set only when the report is not a .txt file; doInBackground uses it to choose bitmap
	 * printing.
	 */
	private boolean isBMPPrint = false;
	private LinearLayout bottomMenu;
	private String tempReportPath = "";

	private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
		
		@Override
		public void rightBottomClick(int index, View v) {
			switch (index) {
			case 0:
				// The progress dialog is shown only for the non-system printer path, because
				// system printer jobs report back through their own callback and onSuccess returns
				// early for them.
				if (!PrintUtil.defaultPrinterIsSystem(mContext)) {
					LoadDialog.show(mContext,
							R.string.printing_progress);
				}
				// print request
				request(20013);
				break;
			case 1:
		    	// Share passes both the local file path and the remote URL to ShareActivity.
		    	Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("FilePath", mReportPath);
				mBundle.putString("remoteReportURL", remoteReportURL);
				intent.putExtras(mBundle);
				intent.setClass(getActivity(), ShareActivity.class);
				getActivity().startActivity(intent);
				break;
			case 2:
				// isFullScreen is a static flag on MutiActivity, so flipping it here is seen by
				// that activity's showOrHideContiner and by later instances of this fragment; the
				// menu label is swapped to match the new state.
				if (MutiActivity.isFullScreen) {
					if (getActivity() instanceof MutiActivity) {
						MutiActivity.isFullScreen = false;
						((MutiActivity)getActivity()).showOrHideContiner();
						resetBottomRightViewTextByStrId(bottomMenu,getString(R.string.exit_full_screen),getString(R.string.full_screen));
					}
				}else {
					if (getActivity() instanceof MutiActivity) {
						MutiActivity.isFullScreen = true;
						((MutiActivity)getActivity()).showOrHideContiner();
						resetBottomRightViewTextByStrId(bottomMenu,getString(R.string.full_screen),getString(R.string.exit_full_screen));
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
			super.onAttach(activity);
			Bundle args = getBundle();
			if (args != null) {
				mReportPath = args.getString("report_name");
				remoteReportURL = args.getString("remoteReportURL");
			}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.show_files_fragment, container, false);
		return view;
	}

	private void initViews() {
		if (!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.mine_title_report_details);
		}
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		bottomMenu = (LinearLayout) getActivity().findViewById(R.id.bottom_layout);
		if (getActivity() instanceof MutiActivity) {
			resetBottomRightMenuByFragment(bottomMenu, rightBottomClickInterface,
					R.string.btn_print, R.string.btn_share,R.string.full_screen);	
			// Shows the exit label when the fragment opens while full screen is already on.
			if (MutiActivity.isFullScreen) {
				resetBottomRightViewTextByStrId(bottomMenu,getString(R.string.full_screen),getString(R.string.exit_full_screen));
			}
		}else {
			resetBottomRightMenuByFragment(bottomMenu, rightBottomClickInterface,
					R.string.btn_print, R.string.btn_share);			
		}
		// Without a remote URL, the menu item whose text is the QR code share string is disabled.
		if (StringUtils.isEmpty(remoteReportURL)) {
			resetBottomRightEnableByText(mContext, bottomMenu,
					mContext.getResources().getString(R.string.report_qr_code_share), false);
		}
		tv_report_texts = (TextView) getActivity().findViewById(
				R.id.tv_report_texts);
		iv_report_images = (ImageView) getActivity().findViewById(
				R.id.iv_report_images);
		tv_report_texts.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The file type is chosen only by the .txt suffix; anything else is decoded as an image.
		if (mReportPath.endsWith(".txt")) {
			tv_report_texts.setVisibility(View.VISIBLE);
			iv_report_images.setVisibility(View.GONE);
			reportText =FileUtils.readFileSdcard(mReportPath);
			tv_report_texts.setText(reportText);
		} else {
			isBMPPrint = true;
			iv_report_images.setVisibility(View.VISIBLE);
			tv_report_texts.setVisibility(View.GONE);
			mReportBitmap = BitmapFactory.decodeFile(mReportPath);
			iv_report_images.setImageBitmap(mReportBitmap);
			// The printable copy is built once here, so each print request reuses it.
			mbitmap = NetPOSPrinterUtil.zoomBitmap(mReportBitmap);
			mbitmap = NetPOSPrinterUtil.bitmapReverse(mbitmap);
		}
	}
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Message 0 unchecks the print button; it is sent from the print callbacks,
				// onSuccess and onFailure.
				case 0:
					setBottomRightCheckByText(bottomMenu, getString(R.string.btn_print), false);
					break;
			default:
				super.handleMessage(msg);
			} } };
    @Override
	public Object doInBackground(int id) throws HttpException {
    	// Stays 0 on the system printer path, whose outcome arrives through the finish callback
    	// instead.
    	int responeCode = 0;   	
		switch (id) {
		case 20013:
			if (!isBMPPrint) {
				if (mReportPath.endsWith(".txt")) {
					if (PrintUtil.defaultPrinterIsSystem(mContext)) {
						PrintUtil.printData(mContext, reportText, new PrintUtil.OnPrintFinishCallback() {
							@Override
							public void onFinish() {
								mHandler.obtainMessage(0).sendToTarget();
							}
						});
					}else {
						responeCode = PrintDataUtils.printDataPicNotitle(
								mContext, reportText);
					}

				}
			} else {
				if (PrintUtil.defaultPrinterIsSystem(mContext)) {
					PrintUtil.printBitmap(mContext, mbitmap, new PrintUtil.OnPrintFinishCallback() {
						@Override
						public void onFinish() {
							mHandler.obtainMessage(0).sendToTarget();
						}
					});
				}else {
					responeCode = PrintDataUtils.printDataPicNotitle(
							mContext, mbitmap);
				}

			}
			
			FileUtils.deleteFile(tempReportPath);
			
			return responeCode;
		default:
			return super.doInBackground(id);
		}
	}

    @Override
	public void onSuccess(int id, Object result) {
		switch (id) {
		case 20013:
			// System printer jobs stop here without closing anything, since their callback already
			// posts message 0 and no dialog was shown for them.
			if (PrintUtil.defaultPrinterIsSystem(mContext)) {
				return;
			}
			mHandler.obtainMessage(0).sendToTarget();
			LoadDialog.dismiss(mContext);
			NetPOSPrinterUtil.resultToast(getActivity(),(Integer) result);
			// For this result code, the user gets the printer failure dialog when
			// IS_SHOW_PRINTER_SET is on and the print_connect_printer toast otherwise; resultToast
			// has already reported the code.
			if ((Integer) result == 0x0fff) {
                if (PreferencesManager.getInstance(mContext).get(Constants.IS_SHOW_PRINTER_SET, false)) {
                    PrinterFailrueDialog mPrinterFailrueDialog = new PrinterFailrueDialog(mContext);
                    mPrinterFailrueDialog.show();
                }else {
                    NToast.longToast(mContext, R.string.print_connect_printer);
                }

			}
			break;

		default:
			super.onSuccess(id, result);
			break;
		}
	}

	@Override
	public void onFailure(int id, int state, Object result) {
		switch (id) {
		case 20013:
			// Any failure unchecks the print button and closes the dialog, whichever printer path
			// was used.
			mHandler.obtainMessage(0).sendToTarget();
			LoadDialog.dismiss(mContext);
			NToast.shortToast(getActivity(), R.string.print_error_fail);
			break;
		default:
			super.onFailure(id, state, result);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The title is set only in portrait, as in initViews.
		if (!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.mine_title_report_details);
		}
		if (mContentView != null){
            int mPaddingTop = mContentView.getPaddingTop();
            int mPaddingRight = mContentView.getPaddingRight();
            int mPaddingBottom = mContentView.getPaddingBottom();
            // When the right padding is zero, only the left padding is changed, to
            // padding_left_multi_fragment, and the other three sides keep their values.
            if (mPaddingRight == 0){
                mContentView.setPadding((int) getResources().getDimension(R.dimen.padding_left_multi_fragment),
                        mPaddingTop, mPaddingRight, mPaddingBottom);
            }
        }
	}

}
