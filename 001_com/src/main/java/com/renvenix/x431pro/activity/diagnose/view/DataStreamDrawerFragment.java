/*
 * Shows the right-drawer list of data items and, when a selection limit applies, a header stating
 * the maximum count. When the activity is created it registers itself with the
 * DataStreamDrawerManager singleton as its SheetActionListener, loads the limit from an optional
 * integer resource and binds its views from the activity. It unregisters in onDestroyView. The
 * manager then pushes the list through initData and the multi-graph flag through
 * setMulitGrapCtrol. setMulitGrapCtrol only stores the flag, so the flag takes effect on the next
 * initData call.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.DrawerDataSelectListAdapter;
import com.renvenix.x431pro.common.DataStreamConfiguration;

import java.util.ArrayList;

public class DataStreamDrawerFragment extends Fragment implements DataStreamDrawerManager.SheetActionListener {

	private boolean needCtlNum = false;
	private boolean needCtlNumMulitGrap = false;

	private ArrayList<String> mdataList;
	private ArrayList<Integer> mchoiceLst;

	private TextView tvHead;
	/**
	 * Static, so every instance reads the value most recently loaded in onActivityCreated.
	 */
	public static int maxChoiceNum = 4; // maximum number of selectable data items

	private ImageView img_drawer_tip;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DataStreamDrawerManager.getInstance().setSheetActionListener(this);
		// can be overridden by <integer name="custom_max_choice_count"> in resources
		maxChoiceNum = getResourceValueByName("custom_max_choice_count",4);
		initView();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_datastream_drawer, container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		DataStreamDrawerManager.getInstance().clearSheetActionListener(this);
		super.onDestroyView();
	}
	
	/**
	 * Looks up an integer resource by name in the activity's package. An identifier of 0 means no
	 * such resource exists, so the default is returned instead.
	 */
	private int getResourceValueByName(String resName,int idefault)
	{
		int rValue=0;
		int resID= getResources().getIdentifier(resName, "integer", getActivity().getPackageName());
		if(resID==0)
		{
			rValue=idefault;
		}
		else
		{
			rValue = this.getResources().getInteger(resID);
		}	
		return rValue;
	}

	@Override
	public void initData(ArrayList<String> dataList, ArrayList<Integer> choiceLst, boolean needCtrlNum) {
		mdataList = dataList;
		mchoiceLst = choiceLst;
		needCtlNum = needCtrlNum;
		// the limit applies for a single graph page or for multi-graph mode
		boolean showLimit = needCtrlNum || needCtlNumMulitGrap;
		// The limit comes from maxChoiceNum when the caller asked for control; otherwise it is the
		// graph page count. For example, needCtrlNum false with the multi-graph flag true uses
		// DataStreamConfiguration.getGraphPageNum(). When both are false the value is computed but
		// never shown.
		int numPara = needCtrlNum ? maxChoiceNum : DataStreamConfiguration.getGraphPageNum();
		// Before initView runs, the adapter and header are still null, so the data is only stored
		// in the fields and appears on the next initData call.
		if(mDrawerDataSelectListAdapter != null){
			mDrawerDataSelectListAdapter.setData(mdataList, mchoiceLst, showLimit,numPara);
		}
		if(tvHead != null){
			if(showLimit ){
				tvHead.setVisibility(View.VISIBLE);
				img_drawer_tip.setVisibility(View.VISIBLE);
				// Fills the limit number into the string resource used as the header text.
				String value = getString(R.string.graph_over_limit_with_number, numPara);

				tvHead.setText(value);
				
				if(GDApplication.is_matco()){
					tvHead.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			else
			{
				tvHead.setVisibility(View.GONE);
				img_drawer_tip.setVisibility(View.GONE);
			}
			
		}
	}
	
	@Override
	public void setMulitGrapCtrol(boolean needCtl) {
		needCtlNumMulitGrap=needCtl;
	}

	private ListView mlistview;
	private DrawerDataSelectListAdapter mDrawerDataSelectListAdapter;

	private void initView() {

		mlistview = (ListView) getActivity().findViewById(R.id.list_drawer);
		tvHead = (TextView) getActivity().findViewById(R.id.drawer_title);
		img_drawer_tip = (ImageView)getActivity().findViewById(R.id.img_drawer_tip);
		// needCtlNum is false here unless initData already ran, so the header normally starts
		// hidden.
		tvHead.setVisibility(needCtlNum ? View.VISIBLE : View.GONE);
		img_drawer_tip.setVisibility(needCtlNum ? View.VISIBLE : View.GONE);

		tvHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		mDrawerDataSelectListAdapter = new DrawerDataSelectListAdapter(getActivity());
		mlistview.setAdapter(mDrawerDataSelectListAdapter);
	}
}
