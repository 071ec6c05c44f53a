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
import com.tencent.matrix.trace.core.AppMethodBeat;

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
		AppMethodBeat.i(72542);
		View contentView = inflater.inflate(R.layout.fragment_product_detail, container, false);
		AppMethodBeat.o(72542);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppMethodBeat.i(72543);
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getBundle();
		productSoftResponse = (ProductSoftResponse) bundle.get("productSoftResponse");
		initData();
		initView();
		AppMethodBeat.o(72543);
	}

	private void initData(){
		AppMethodBeat.i(72544);
		if (productSoftResponse != null){
			List<SoftInfo> softinfoList = productSoftResponse.getSoftinfoList();

			list = new ArrayList<SoftInfo>();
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
		AppMethodBeat.o(72544);
	}

	private void initView() {
		AppMethodBeat.i(72545);
		tv_pay_title = (TextView) getActivity().findViewById(R.id.tv_pay_title);
		if (tv_pay_title != null)
			tv_pay_title.setText(R.string.soft_package_details);

		list_soft = (ListView) getActivity().findViewById(R.id.list_soft);
		list_soft.setAdapter(softInfoAdapter);
		AppMethodBeat.o(72545);
	}
}
