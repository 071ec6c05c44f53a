/*
 * Shows the software packages contained in a product. It takes a ProductSoftResponse from the
 * fragment's bundle and drops demo, EOBD, auto-search and version-less entries. The remaining
 * entries go to a SoftInfoAdapter bound to a list view in the host activity, and the activity
 * header is retitled when it exists.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.pay.adapter.SoftInfoAdapter;
import com.renvenix.x431pro.module.pay.model.ProductSoftResponse;
import com.renvenix.x431pro.module.pay.model.SoftInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BaseFragment {
	private ListView list_soft;
	private SoftInfoAdapter softInfoAdapter;
	private TextView tv_pay_title;
	private ProductSoftResponse productSoftResponse;
	private List<SoftInfo> list;
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_product_detail, container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData must run before initView, because initView binds the adapter that initData
		// creates. If the response is missing, a null list is handed to the adapter.
		Bundle bundle = this.getBundle();
		productSoftResponse = (ProductSoftResponse) bundle.get("productSoftResponse");
		initData();
		initView();
	}

	private void initData(){
		if (productSoftResponse != null){
			List<SoftInfo> softinfoList = productSoftResponse.getSoftinfoList();

			list = new ArrayList<SoftInfo>();
			// The two Chinese names match exactly and the others match case-insensitively. A null
			// version also excludes an entry, so DEMO, demo and any entry without a version are
			// all skipped.
			if (softinfoList != null && softinfoList.size() > 0){
				for (SoftInfo softinfo : softinfoList) {
					if (softinfo.getSoftname().equals("演示程序") ||softinfo.getSoftname().equals("重卡演示软件")
							|| softinfo.getSoftname().equalsIgnoreCase("DEMO")
							|| softinfo.getSoftname().equalsIgnoreCase("HD_DEMO")
							|| softinfo.getSoftname().equalsIgnoreCase("EOBD")
							|| softinfo.getSoftname().equalsIgnoreCase("EOBD2")
							|| softinfo.getSoftname().equalsIgnoreCase("AUTOSEARCH")
							|| softinfo.getVersion() == null){

					}else{
						list.add(softinfo);
					}
				}
			}

		}
		softInfoAdapter = new SoftInfoAdapter(mContext, null);
		softInfoAdapter.updateListView(list);
	}

	private void initView() {
		// Views are looked up in the activity, not in this fragment's own view, so they must
		// already be in the activity's hierarchy by onActivityCreated.
		tv_pay_title = (TextView) getActivity().findViewById(R.id.tv_pay_title);
		if (tv_pay_title != null)
			tv_pay_title.setText(R.string.soft_package_details);

		list_soft = (ListView) getActivity().findViewById(R.id.list_soft);
		list_soft.setAdapter(softInfoAdapter);
	}
}
