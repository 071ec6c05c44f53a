/*
 * Caches Beimai lookups per VIN for the car currently being diagnosed: first the bm ids and auto
 * code for the VIN, then one save-money response per VIN and name. getSaveMoney is the entry
 * point: on a cache miss it queues a "VIN,name" key and starts either the year-id request or a
 * save-money request through AsyncTaskManager, which calls doInBackground and then onSuccess or
 * onFailure with the request code. A year-id success starts one save-money request per queued key.
 * Each save-money success caches the response and broadcasts ACTION_DATA_REFRESH so callers can
 * ask again. Shared maps and lists are guarded by synchronizing on this instance.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.activity.fittingsearch.action.BeimaiAction;
import com.renvenix.x431pro.activity.fittingsearch.model.SaveMoneyResponse;
import com.renvenix.x431pro.activity.fittingsearch.model.YearidResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single instance whose request callbacks are told apart by the REQ_GET_YEARID and
 * REQ_GET_SAVE_MONEY codes.
 */
public class BeimaiDataManager implements OnDataListener {

	//缓存北迈ID数据
	private HashMap<String, List<String>> mDataCache_Bmids = new HashMap<>();
	/**
	 * Auto code per VIN, written together with the bm ids on a successful year-id response.
	 */
	private HashMap<String, String> mDataCache_Code = new HashMap<>();

	/**
	 * Kept true while a year-id request is in flight so that only one is started at a time; both
	 * result callbacks set it back to false.
	 */
	private boolean isRequestingYearid = false;
	private final static int REQ_GET_YEARID = 1000;

	//缓存省钱数据
	private HashMap<String, SaveMoneyResponse> mDataCache_SaveMoney = new HashMap<>();

	//省钱数据请求队列
	private ArrayList<String> mRequestList_SaveMoney = new ArrayList<>();

	//省钱数据请求中
	private ArrayList<String> mRequestingList_SaveMoney = new ArrayList<>();

	//省钱数据的请求
	private final static int REQ_GET_SAVE_MONEY = 1001;

	/**
	 * Created on the first getInstance call; later calls ignore their context and reuse the one
	 * stored here.
	 */
	private static BeimaiDataManager instance;

	public final static String ACTION_DATA_REFRESH = "BeimaiDataRefresh";
	private Callback mGetBmidsCallback;//获取bmids的回调
	private final Context mContext;
	private BeimaiAction mBeimaiAction;
	/**
	 * Callbacks are posted here so that Callback methods run on the main thread.
	 */
	private Handler mMainHandler;

	private BeimaiDataManager(Context context) {
		mContext = context;
		mBeimaiAction = new BeimaiAction(mContext);
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	public static BeimaiDataManager getInstance(Context context) {
		if (instance == null) {
			synchronized (BeimaiDataManager.class) {
				if (instance == null) {
					instance = new BeimaiDataManager(context);
				}
			}
		}
		return instance;
	}

	@Override
	public Object doInBackground(int code) throws HttpException {
		// Runs off the main thread; the VIN is read at call time, so the ids are for whatever car
		// is current then.
		if (code == REQ_GET_YEARID) {
            final YearidResponse yearidResponse = mBeimaiAction.getYearidByVin(BeimaiUtil.getCarVin());

			return yearidResponse;
		} else if (code == REQ_GET_SAVE_MONEY) {
			final String key;
			// Takes the oldest queued key and marks it in flight in one locked step, so two
			// workers never take the same key; an empty queue yields null.
			synchronized (this) {
				if (mRequestList_SaveMoney.isEmpty()) {
					return null;
				}
				key = mRequestList_SaveMoney.get(0);
				mRequestingList_SaveMoney.add(key);
				mRequestList_SaveMoney.remove(0);
			}

			// array[0] is the VIN used to look up the cached ids and auto code. array[1] is the
			// whole name, including any commas it contains.
			String[] array = key.split(",", 2);
			String sn = Tools.getCurrentSerialNum(mContext);
			String cc = PreferencesManager.getInstance(mContext).get("login_username");
			// Bm ids and auto code come from the caches filled by a year-id success for the same
			// VIN.
			SaveMoneyResponse saveMoneyResponse = mBeimaiAction.getSaveMoney(mDataCache_Bmids.get(array[0]),
					array[0], mDataCache_Code.get(array[0]), array[1], cc, sn);
			return saveMoneyResponse;
		}
		return null;
	}

	@Override
	public void onSuccess(int code, Object result) {
		if (code == REQ_GET_YEARID) {
			synchronized (this){
				if (result instanceof YearidResponse) {
					final YearidResponse yearidResponse = (YearidResponse) result;
					YearidResponse.BeimaiResultBean beimaiResult = yearidResponse.getBeimaiResult();
					final List<String> bmIds = beimaiResult.getBmIds();
					final String autoCode = beimaiResult.getAutoCode();
					//中控数据
					final String vin = BeimaiUtil.getCarVin();

					// Code 0 means success; any other code caches null ids for the VIN, which
					// getSaveMoney reads as a finished lookup with no data.
					if (beimaiResult.getCode() == 0) {
						mDataCache_Bmids.put(vin, bmIds);
						mDataCache_Code.put(vin, autoCode);
						BeimaiUtil.log("保存 bmIds=" + bmIds + ",code=" + autoCode);
						if (mGetBmidsCallback != null) {
							mMainHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mGetBmidsCallback != null) {
										mGetBmidsCallback.onSuccess(bmIds);
									}
									mGetBmidsCallback = null;
								}
							});
						}

						//获取到年型id开始执行请求队列
						for (String temp : mRequestList_SaveMoney) {
							// Starts one request per queued key; each background call takes the
							// head of the queue, so three queued names lead to three requests and
							// three pops.
							AsyncTaskManager.getInstance(mContext).request(REQ_GET_SAVE_MONEY, false, this);
						}
					} else {
						//北迈bmids请求失败
						mDataCache_Bmids.put(vin, null);
						if (mGetBmidsCallback != null) {
							mMainHandler.post(new Runnable() {
								@Override
								public void run() {
									mGetBmidsCallback.onFail(yearidResponse.getMessage());
									mGetBmidsCallback = null;
								}
							});
						}

						// Queued names are dropped; a later getSaveMoney call on one of them ends
						// at the no-data branch and returns -1.
						mRequestList_SaveMoney.clear();
					}
				}
				isRequestingYearid = false;
			}
		}else if (code == REQ_GET_SAVE_MONEY) {
			if (result instanceof SaveMoneyResponse) {
				SaveMoneyResponse saveMoneyResponse = (SaveMoneyResponse) result;
				// The key is rebuilt from the response's vin and memo, so it finds the in-flight
				// entry only when they equal the VIN and name that were sent.
				String key = saveMoneyResponse.vin + "," + saveMoneyResponse.memo;
				synchronized (this) {
					BeimaiUtil.log("保存 save money --- key=" + key
							+ ",ret=" + saveMoneyResponse.ret
							+ ",money=" + saveMoneyResponse.saveMoney
							+ ",info=" + saveMoneyResponse.info);
					mDataCache_SaveMoney.put(key, saveMoneyResponse);
					mRequestingList_SaveMoney.remove(key);
					mContext.sendBroadcast(new Intent(ACTION_DATA_REFRESH));
				}
			}
		}
	}

	@Override
	public void onFailure(int code, int httpCode, Object result) {
		if (code == REQ_GET_YEARID) {
			synchronized (this) {
				isRequestingYearid = false;

				// Clearing the queue lets a later getSaveMoney call queue the same names again and
				// retry the year-id lookup.
				mRequestList_SaveMoney.clear();

				if (mGetBmidsCallback != null) {
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							mGetBmidsCallback.onFail("");
							mGetBmidsCallback = null;
						}
					});
				}
			}
		}else if (code == REQ_GET_SAVE_MONEY) {
			BeimaiUtil.log("REQ_GET_SAVE_MONEY---onFailure---result=" + result);
			if (result instanceof SaveMoneyResponse) {
				SaveMoneyResponse saveMoneyResponse = (SaveMoneyResponse) result;
				String key = saveMoneyResponse.vin + "," + saveMoneyResponse.memo;
				synchronized (this) {
					mRequestingList_SaveMoney.remove(key);
				}
			}
		}
	}

	/**
	 * 根据备注获取省钱数值
	 * @param name 费用名称
	 * @return 节省金额,数据缺失时返回-1
	 */
	public synchronized double getSaveMoney(String name) {
		BeimaiUtil.log("getSaveMoney()---" + name);

		// A user without a stored id gets -1 and no request is made.
		if (TextUtils.isEmpty(PreferencesManager.getInstance(mContext).get("user_id"))) {
			BeimaiUtil.log("save money cc is empty");
			return -1;
		}

		String key = getKey(name);
		if (key == null) {
			return -1;
		}

		SaveMoneyResponse saveMoneyResponse = mDataCache_SaveMoney.get(key);
		if (saveMoneyResponse == null) {
			BeimaiUtil.log("get save money --- null");
			//保存的key只会是唯一的,如果是已经有记录了,说明返回的就是空的了,就不请求了
			if (mDataCache_SaveMoney.containsKey(key)) {
				return -1;
			}

			//中控vin
			final String currentVin = BeimaiUtil.getCarVin();

			List<String> bmids = mDataCache_Bmids.get(currentVin);

			// The queued and in-flight lists keep a key from being requested twice while its first
			// request is pending.
			if (!mRequestList_SaveMoney.contains(key)
					&& !mRequestingList_SaveMoney.contains(key)) {
				String autoCode = mDataCache_Code.get(currentVin);

				if (bmids == null || autoCode == null) {
					//已经请求过了,但是网络无数据,就不请求省钱信息了
					if (mDataCache_Bmids.containsKey(currentVin)) {
						BeimaiUtil.log("网络无数据---" + currentVin);

						if (mGetBmidsCallback != null) {
							mMainHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mGetBmidsCallback != null) {
										mGetBmidsCallback.onFail(Callback.BMIDS_IS_NULL);
									}
									mGetBmidsCallback = null;
								}
							});
						}
						return -1;
					}
				}

				//同个车型,同个名称不能重复加入
				BeimaiUtil.log("save money 加入队列---" + key);
				mRequestList_SaveMoney.add(key);
				// Without ids the key waits in the queue for the year-id result; if that request
				// is already running, the key is only queued.
				if (bmids == null) {
					if (isRequestingYearid) {
						return -1;
					} else {
						isRequestingYearid = true;
						AsyncTaskManager.getInstance(mContext).request(REQ_GET_YEARID, false, this);
					}
				} else {
					AsyncTaskManager.getInstance(mContext).request(REQ_GET_SAVE_MONEY, false, this);
				}
			} else {
				BeimaiUtil.log("save money 重复请求---" + key
						+ ",yearid == null=" + (bmids == null)
						+ ",isRequestingYearid=" + isRequestingYearid);

				// A key that is already queued or in flight still restarts the year-id lookup when
				// ids are missing and none is running.
				if (bmids == null && !isRequestingYearid) {
					isRequestingYearid = true;
					AsyncTaskManager.getInstance(mContext).request(REQ_GET_YEARID, false, this);
				}
			}
		} else {
			BeimaiUtil.log("get save money --- ret=" + saveMoneyResponse.ret
					+ ",money=" + saveMoneyResponse.saveMoney
					+ ",info=" + saveMoneyResponse.info);
			return saveMoneyResponse.saveMoney;
		}

		return -1;
	}

	/**
	 * 获取当前车型的北迈ID信息
	 */
	public List<String> getBmids() {
		return mDataCache_Bmids.get(BeimaiUtil.getCarVin());
	}

	/**
	 * 获取当前车型的北迈ID信息
	 */
	public synchronized void getBmids(final Callback callback) {
		// A new call replaces any callback still waiting, so only the latest caller is answered.
		mGetBmidsCallback = null;
		final List<String> bmids = mDataCache_Bmids.get(BeimaiUtil.getCarVin());
		if (bmids == null) {
			mGetBmidsCallback = callback;
			getSaveMoney("getBmids");
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onSuccess(bmids);
					}
					mGetBmidsCallback = null;
				}
			});
		}
	}

	public String getCode() {
		return mDataCache_Code.get(BeimaiUtil.getCarVin());
	}

	/**
	 * Builds the "VIN,name" cache key, or null when the current VIN fails StringUtils.isVinPlus or
	 * the name is empty.
	 */
	private String getKey(String name) {
		String key = BeimaiUtil.getCarVin();
		if (!StringUtils.isVinPlus(key) || TextUtils.isEmpty(name)) {
			return null;
		}
		return key + "," + name;
	}

	/**
	 * 根据备注获取省钱数据
	 * @param memo 备注
	 * @return ret
	 */
	public String getRet(String memo) {
		// Null when no response is cached for this name under the current VIN.
		SaveMoneyResponse saveMoneyResponse = mDataCache_SaveMoney.get(getKey(memo));
		if (saveMoneyResponse == null) {
			return null;
		}
		return saveMoneyResponse.ret;
	}

	public interface Callback {
		String BMIDS_IS_NULL = "bmids is null";
		void onSuccess(List<String> bmids);
		void onFail(String message);
	}
}
