/*
 * Lets the user pick a downloaded vehicle diagnostic software package to answer a pending remote
 * diagnosis invitation. On activity creation it reads the stored serial number and builds four
 * tabbed grid pages (China, Asia, Europe, USA). It then loads each area's icon list in a
 * background request, and onSuccess pushes those lists into the grid adapters. Tapping a
 * downloaded package packs its details and version list into a Bundle, hands it to the shared
 * DealDiagMessageHandler, accepts the invitation and closes the activity. The back key refuses the
 * invitation instead.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.golo.listenter.OnGoloKeyDownListener;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.elvatro.connection.ElvatroProgramSelection;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatRoom;

public class SelectRemoteDiagSoftFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnGoloKeyDownListener {
	/**
	 * Request codes that request() passes back to doInBackground and onSuccess; the update code
	 * also initialises and updates the icon data before reloading the lists.
	 */
	private final int REQ_GETCARICON_CODE = 10010;
	private final int REQ_UpdateCARICON_CODE = 10011;
	private ViewPagerAdapter mAdapter;
	/**
	 * Serial number stored under "serialNo"; every area-list query is scoped to it.
	 */
	private String currentSerial;
	private CarIconUtils carIconUtils;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private GridView chinaGridView;
	private GridView asiaGridView;
	private GridView euroGridView;
	private GridView usaGridView;
	private CarIconAdapter chinaAdapter;
	private CarIconAdapter asiaAdapter, euroAdapter, usaAdapter;
	private PagerSlidingTabStrip tabs;
	/**
	 * Written on the background path in doInBackground and read in onSuccess; they stay null until
	 * a load has assigned them.
	 */
	private List<CarIcon> chinaList, asiaList, euroList, usaList;

	ChatRoom chatRoom = null;

	@Override
	public void onActivityCreated(Bundle savedInsanceState) {
		super.onActivityCreated(savedInsanceState);
		// The serial must be set before initViews, because initViews starts the load that queries
		// with it.
		currentSerial = PreferencesManager.getInstance(mContext).get("serialNo");
		carIconUtils = CarIconUtils.getInstance(mContext);
		initViews();
		new MessageDialog(mContext).show(R.string.dialog_remotediag_handler_title, R.string.please_select_remotediag_soft);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tk_fragment_caricon, container, false);
		return view;
	}

	/**
	 * Tab titles come in as varargs in page order; a position past the supplied names gets a
	 * placeholder title instead of throwing.
	 */
	public class CarIconPageAdapter extends ViewPagerAdapter {
		public CarIconPageAdapter(ArrayList<View> pageViews, String... names) {
			super(pageViews);
			// Keeping the empty default when names is null means getPageTitle never indexes a null
			// array.
			if (names != null)
				this.names = names;
		}

		/**
		 * Field initialisers run before the rest of the constructor body, so this default does not
		 * overwrite names assigned there.
		 */
		private String[] names = {};

		@Override
		public CharSequence getPageTitle(int position) {
			return position >= names.length ? "NULL TITLE" : names[position];
		}
	}

	private void initViews() {
		setTitle(R.string.please_select_remotediag_soft);
		viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
		pageViews = new ArrayList<>();
		LayoutInflater lf = getActivity().getLayoutInflater();
		pageViews.add(lf.inflate(R.layout.item_grid_diagnose_viewpage, null));
		pageViews.add(lf.inflate(R.layout.item_grid_diagnose_viewpage, null));
		pageViews.add(lf.inflate(R.layout.item_grid_diagnose_viewpage, null));
		pageViews.add(lf.inflate(R.layout.item_grid_diagnose_viewpage, null));
		chinaAdapter = new CarIconAdapter(mContext);
		// The cast requires the inflated layout's root view to be a GridView.
		chinaGridView = (GridView) pageViews.get(0);
		chinaGridView.setAdapter(chinaAdapter);
		// All four grids share this fragment as click listener; onItemClick reads the item from
		// whichever grid was tapped.
		chinaGridView.setOnItemClickListener(this);
		asiaAdapter = new CarIconAdapter(mContext);
		asiaGridView = (GridView) pageViews.get(1);
		asiaGridView.setAdapter(asiaAdapter);
		asiaGridView.setOnItemClickListener(this);
		euroAdapter = new CarIconAdapter(mContext);
		euroGridView = (GridView) pageViews.get(2);
		euroGridView.setAdapter(euroAdapter);
		euroGridView.setOnItemClickListener(this);
		usaAdapter = new CarIconAdapter(mContext);
		usaGridView = (GridView) pageViews.get(3);
		usaGridView.setAdapter(usaAdapter);
		usaGridView.setOnItemClickListener(this);

		mAdapter = new CarIconPageAdapter(pageViews, getString(R.string.diagnose_china_title),
				getString(R.string.diagnose_asia_title), getString(R.string.diagnose_europe_title), getString(R.string.diagnose_america_title));
		viewPager.setAdapter((CarIconPageAdapter) mAdapter);
		tabs = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);
		tabs.setShouldExpand(true);
		tabs.setViewPager(viewPager);
		tabs.setTextColorResource(ApplicationTheme.getMainThemeColor(getActivity()));
		tabs.setIndicatorColorResource(ApplicationTheme.getMainThemeColor(getActivity()));
		tabs.setTextSize(getResources().getInteger(R.integer.report_tip_title_textsize));
		// Starts the background load; the lists reach the grids in onSuccess.
		request(REQ_GETCARICON_CODE, false);
	}

	@Override
	public Object doInBackground(int code) throws HttpException {
		// Each handled case returns a Boolean, and any exception is caught and returned as false
		// instead of propagating.
		switch (code) {
			case REQ_GETCARICON_CODE:
				try {
					getAllAreasCarList();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				return true;
			case REQ_UpdateCARICON_CODE:
				try {
					// Icon data is initialised first when needed, so that update runs on a
					// populated store.
					if (carIconUtils.isNeedInit()) {
						carIconUtils.initCarIcon();
					}
					// The serial is re-read so the update and the queries use the current stored
					// value.
					currentSerial = PreferencesManager.getInstance(mContext).get("serialNo");
					carIconUtils.update(currentSerial, false);
					asiaList = carIconUtils.getAreaCarList(CarIconUtils.ASIA, currentSerial, !Tools.canCariconDisplay(mContext));
					chinaList = carIconUtils.getAreaCarList(CarIconUtils.CHINA, currentSerial, !Tools.canCariconDisplay(mContext));
					euroList = carIconUtils.getAreaCarList(CarIconUtils.EUROPE, currentSerial, !Tools.canCariconDisplay(mContext));
					usaList = carIconUtils.getAreaCarList(CarIconUtils.USA, currentSerial, !Tools.canCariconDisplay(mContext));
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				return true;
			default:
				break;
		}
		// Codes not handled here fall through to the base class.
		return super.doInBackground(code);
	}

	@Override
	public void onSuccess(int code, Object result) {
		// The result flag is ignored; adapters are refreshed with whatever the list fields hold,
		// which after a failed load may be null or the previous lists.
		switch (code) {
			case REQ_GETCARICON_CODE:
			case REQ_UpdateCARICON_CODE:
				// Closes any loading dialog before the grids are refreshed.
				LoadDialog.dismiss(getActivity());
				asiaAdapter.refresh(asiaList);
				chinaAdapter.refresh(chinaList);
				euroAdapter.refresh(euroList);
				usaAdapter.refresh(usaList);
				break;
		}
	}

	@Override
	public void onFailure(int code, int state, Object result) {
		super.onFailure(code, state, result);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
		// Only downloaded packages can answer the invitation; other packages only show a toast.
		if (carIcon.getIsDownload()) {
			ArrayList<CarVersionInfo> arrCar_Version = getVerList(carIcon.getSerialNo(), carIcon.getSoftPackageId());

			Bundle bundle = new Bundle();
			bundle.putString("versionlist", carIcon.getVersionlist());
			ElvatroProgramSelection.bind(bundle, carIcon);
			bundle.putString("carname", carIcon.getName());
			bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
			bundle.putString("softpackageid", carIcon.getSoftPackageId());
			bundle.putString("areaId", carIcon.getAreaId());
			bundle.putString("serialNum", carIcon.getSerialNo());
			bundle.putSerializable("verList", arrCar_Version);
			// The bundle must be set before answerInvite so that the handler has the chosen
			// package when it accepts.
			DealDiagMessageHandler.getInstance().setBundle(bundle);
			DealDiagMessageHandler.getInstance().answerInvite();
			// The activity closes right after answering, so no second selection can be made.
			getActivity().finish();
		} else {
			NToast.shortToast(getActivity(), carIcon.getName() + mContext.getString(R.string.software_not_download));
		}
	}

	private void getAllAreasCarList() {
		// The third argument is the inverse of Tools.canCariconDisplay, applied the same way to
		// all four areas.
		asiaList = carIconUtils.getAreaCarList(CarIconUtils.ASIA, currentSerial, !Tools.canCariconDisplay(mContext));
		chinaList = carIconUtils.getAreaCarList(CarIconUtils.CHINA, currentSerial, !Tools.canCariconDisplay(mContext));
		euroList = carIconUtils.getAreaCarList(CarIconUtils.EUROPE, currentSerial, !Tools.canCariconDisplay(mContext));
		usaList = carIconUtils.getAreaCarList(CarIconUtils.USA, currentSerial, !Tools.canCariconDisplay(mContext));

	}

	// The back key declines the pending remote diagnosis invitation.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DealDiagMessageHandler.getInstance().refuseInvite();
		}

		// Returns false for every key, including back, so the key is not reported as consumed
		// here.
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds every page, adapter and tab and issues a fresh load, so the grids are empty
		// until that load succeeds.
		initViews();
	}

	public ArrayList<CarVersionInfo> getVerList(String mCurSN, String packageId) {
		// Looks up the versions matched by language for this serial and package, then converts
		// them.
		return getVerList(carIconUtils.getMatchedVersionListByLanguage(mCurSN, packageId));
	}

	/**
	 * Keeps only versions with a non-empty package id; for example, three versions where one has
	 * an empty id give a list of two. A null or empty input returns null, so "verList" in the
	 * bundle can be null.
	 */
	private ArrayList<CarVersionInfo> getVerList(List<CarVersion> list) {

		if (list != null && !list.isEmpty()) {
			ArrayList<CarVersionInfo> arr = new ArrayList<>();
			for (CarVersion version : list) {
				if (!StringUtils.isEmpty(version.getSoftPackageId())) {
					CarVersionInfo temp = new CarVersionInfo();
					temp.setVersion(version.getVersionNo());
					temp.setLanguage(version.getLanguageList());
					arr.add(temp);
				}
			}
			return arr;
		} else {
			return null;
		}
	}

}
