/*
 * Reads the recommendation INI text for the newest local versions of a diagnostic software package
 * and returns a title and body. getDiagnoseSoftINIInfo records the package id, the callback and
 * the device serial. doInBackground then builds the max-version list and fills each entry from its
 * country-specific INI file. onSuccess forwards only the first entry, in a Bundle.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.conversion.INIFileBulider;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiagSoftINIInfoPresenter extends BasePresenter {
	/**
	 * 获取诊断软件INI相关信息
	 */
	private static final int REQUEST_INITEXT = 10021;

	private String sn;
	private String m_PackageID;
	private Context mContext;

	public DiagSoftINIInfoPresenter(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 获取诊断软件的版本详细信息
	 * 
	 * @param packageID
	 * @param callback
	 */
	public void getDiagnoseSoftINIInfo(String packageID, PresenterCallback callback) {
		m_PackageID = packageID;
		this.callback = callback;
		sn = PreferencesManager.getInstance(mContext).get("serialNo");
		request(REQUEST_INITEXT, false);
	}

	@Override
	public Object doInBackground(int id) throws HttpException {
		switch (id) {
		case REQUEST_INITEXT:
			List<CarVersion> carlist = CarIconUtils.getInstance(mContext)
					.getMatchedVersionListByLanguage(sn, m_PackageID);
			ArrayList<CarVersionInfo> carVersionlist = CarIconUtils
					.getInstance(mContext).getMaxVerList(carlist);
			// No versions gives an empty list, which onSuccess reports as onFailure(-1).
			if (carVersionlist == null || carVersionlist.size() == 0) {
				return new ArrayList<CarVersionInfo>();
			}
			// The upper-cased country code is passed to INIFileBulider together with each
			// version's config path.
			String country = LangManager.getCountry().toUpperCase(
					Locale.getDefault());
			String iniText;
			for (int i = 0; i < carVersionlist.size(); i++) {
				String configPath = new PathUtils(mContext)
						.getVersionPath(mContext, sn, m_PackageID, carVersionlist.get(i)
								.getVersion());
				iniText = INIFileBulider.getLanINIFile(country, configPath,
						null);
				// A null INI leaves that entry's title and text unset.
				if (iniText != null) {
					String s[] = iniText.split("\n");
					// With two or more lines, the first line becomes the title and the text is the
					// whole INI with that line replaced by four spaces. String.replace swaps every
					// occurrence, so a later copy of the title line is blanked too; e.g.
					// "Title\nBody" gives title "Title" and text "    \nBody". A one-line file
					// gets a single-space title and the line itself as text.
					if (s.length > 1) {
						carVersionlist.get(i).setIniTitle(s[0]);
						carVersionlist.get(i).setIniText(
								iniText.replace(s[0], "    "));
					} else {
						carVersionlist.get(i).setIniTitle(" ");
						carVersionlist.get(i).setIniText(iniText);
					}
				}
			}
			return carVersionlist;
		}
		// Unknown ids return null.
		return null;
	}

	@Override
	public void onSuccess(int id, Object obj) {
		switch (id) {
		//读取车型版本推荐INI信息
		case REQUEST_INITEXT:
			ArrayList<CarVersionInfo> carList = (ArrayList<CarVersionInfo>) obj;
			if (carList != null && carList.size() > 0) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					bundle.putString("ini_title", carList.get(0).getIniTitle());
					bundle.putString("ini_text", carList.get(0).getIniText());
					callback.onSuccess(bundle);
				}
			} else {
				if(callback !=null){
					callback.onFailure(-1);
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onFailure(int id, int errorType, Object msg) {
		switch (id) {
		case REQUEST_INITEXT:
			// Failures go to BasePresenter.showError, and the callback is not notified.
			showError(errorType, null);
			break;
		}
	}

}
