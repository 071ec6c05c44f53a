/*
 * Shows one order's details: its serial number and formatted create time come from the
 * UserOrderDTO, and the product name, validity months and price come from the ProductSoftResponse.
 * Both objects are read from the bundle under the keys "orderInfo" and "ProductInfo". Tapping the
 * bill row opens BillInfoFragment with the order number, and the product button opens
 * ProductDetailFragment with the product. The handler and network callbacks only delegate to their
 * base behaviour.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.pay.model.ProductSoftResponse;
import com.renvenix.x431pro.module.pay.model.UserOrderDTO;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Order Detail Info
 */
public class OrderDetailFragment extends BaseFragment implements OnClickListener {
	private Button btnProductDetail; // diagnose software info

	private TextView tv_order_number; // order number
	private TextView tv_create_date; // order create time
	private TextView tv_product_name; // product name
	private TextView tv_product_expire; //product valid time
	private TextView tv_product_price; // product price
	private TextView tv_total_price; //the order all payment amount
	private ProductSoftResponse productSoftResponse;
	private LinearLayout LinearLayout_billinfo;
	private String orderNO;
	private UserOrderDTO userOrderDTO;
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getBundle();
		if (bundle!=null) {
			productSoftResponse = (ProductSoftResponse) bundle.getSerializable("ProductInfo");
			userOrderDTO = (UserOrderDTO) bundle.getSerializable("orderInfo");
		}
		// Must follow the bundle reads, because initView fills the text views from those fields.
		initView();
	}

	/**
	 * init view
	 */
	private void initView() {
		// Views are found through the activity, so this runs only once the fragment layout is
		// attached.
		btnProductDetail = (Button) getActivity().findViewById(R.id.btnProductDetail);
		btnProductDetail.setOnClickListener(this);
		tv_order_number = (TextView) getActivity().findViewById(R.id.tv_order_number);
		tv_create_date = (TextView) getActivity().findViewById(R.id.tv_create_date);
		tv_product_name = (TextView) getActivity().findViewById(R.id.tv_product_name);
		tv_product_expire = (TextView) getActivity().findViewById(R.id.tv_product_expire);
		tv_product_price = (TextView) getActivity().findViewById(R.id.tv_product_price);
		tv_total_price = (TextView) getActivity().findViewById(R.id.tv_total_price);
		// With no order in the bundle, the number and date stay blank and orderNO stays null,
		// which the bill click then passes on.
		if (userOrderDTO!=null) {
			orderNO = userOrderDTO.getOrdersn();
			tv_order_number.setText(orderNO);
			// Renders the order time with the pattern year-month-day hour:minute:second.
			String time = DateUtils.getTimesDate("yyyy-MM-dd HH:mm:ss",userOrderDTO.getOrdertime());
			tv_create_date.setText(time);
		}
		if (productSoftResponse!=null) {
			String validtime = mContext.getString(R.string.life_time);
			String tip_month = mContext.getString(R.string.tip_month);
			tv_product_name.setText(productSoftResponse.getProname());
			// The validity label, the month count and the month suffix are joined with no
			// separators; a count of 12 gives label + "12" + suffix.
			tv_product_expire.setText(validtime+productSoftResponse.getPromonthnum()+tip_month);
			// The same single product price fills both the price and the order total, each
			// prefixed with a fullwidth currency sign.
			tv_product_price.setText("\uffe5"+String.valueOf(productSoftResponse.getProprice()));
			tv_total_price.setText("\uffe5"+String.valueOf(productSoftResponse.getProprice()));
		}
		LinearLayout_billinfo = (LinearLayout) getActivity().findViewById(R.id.LinearLayout_billinfo);
		LinearLayout_billinfo.setOnClickListener(this);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
									 ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_order_detail, container, false);
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.LinearLayout_billinfo:
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromMyOrder", true);
				// Only the order number and the flag are passed here, with no payment time, unlike
				// the bill request from the order list.
				bundle.putString("orderNO", orderNO);
				replaceFragment(BillInfoFragment.class.getName(), bundle, 1);
				break;
			case R.id.btnProductDetail:
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("productSoftResponse", productSoftResponse);
				replaceFragment(ProductDetailFragment.class.getName(), mBundle, 1);
				break;
			default: break;
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
	}

}
