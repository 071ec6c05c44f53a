/*
 * Holds the string keys used in remote diagnosis for data-stream graph actions, message types and
 * download states. It also has two isNeedSend checks that decide whether a command is forwarded to
 * the executing side. Both compare type strings ignoring case. The JSON version only blocks type
 * "10519", while the string version also blocks type "0" paired with cmd "0", and types "47" and
 * "48".
 */
package com.renvenix.remotediag;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程命令类型定义
 */
public class RemoteDiagCMD {
	/**
	 * 配置数据流
	 */
	public static final String key_Config_DataStream = "config_datastream";
	/**
	 * 车辆相关信息
	 */
	public static final String key_vehicle_info = "vehicle_info";
	/**
	 * 系统故障码信息
	 */
	public static final String key_system_fault_code_info = "system_fault_code_info";
	/**
	 * 滚屏
	 */
	public static final String key_Scroll_Page = "scroll_page";

	/**
	 * 特殊格式
	 */
	public static final String Special = "special_cmd";

	//------------------------------------数据流图部分命令-------------------------------------------------
	public static final String Key_Graph_Vaule = "graph_vaule";          //值显示
	public static final String Key_Graph_Combine = "graph_combine";      //组合显示
	public static final String Key_Graph_Multiple = "graph_multiple";    //单独显示
	public static final String Key_Graph_Free_Combine = "graph_free_combine";    //自由组合
	public static final String Key_Back = "back";                      //返回
	public static final String Key_Down_Click = "key_down_click";
	/**
	 * RemotePerformClick uses this as a prefix followed by an index, so "graph_item_click3"
	 * selects item 3.
	 */
	public static final String Key_Graph_Item_click = "graph_item_click";  //选中某一个进入单独显示

	public static final String Key_Dataselect_Count = "dataselect_count"; //数据流选中个数


	//------------------------网格状数据流选中----------------------------------
	public static final String Key_Grid_Graph_Item_Click = "onGridGraphItemClick";  //网格数据流选中

	public static final String Key_SwitchPage = "switch_page";  //左右滑动切换页面

	//-----------------------------------发送和接收数据命名定义-----------------
	/**
	 * 服务端给主机端发送信息
	 */
	public static final String REMOTE_MESSAGE = "remote_message";
	/**
	 * 服务端给主机端发送其他信息
	 */
	public static final String REMOTE_OTHER_MESSAGE = "remote_other_message";
	/**
	 * 远程开始下载信息
	 */
	public static final String REMOTE_START_DOWNLOADING = "remote_start_downloading";
	/**
	 * 远程下载中
	 */
	public static final String REMOTE_DOWNLOADING = "remote_downloading";
	/**
	 * 远程下载取消
	 */
	public static final String REMOTE_DOWNLOAD_CANCEL = "remote_download_cancel";
	/**
	 * 远程下载失败
	 */
	public static final String REMOTE_DOWNLOAD_FAILED = "remote_download_failed";
	/**
	 * 远程下载完成
	 */
	public static final String REMOTE_DOWNLOAD_FINISHED = "remote_download_finished";
	/**
	 * 远程下载完成后用户点击确认
	 */
	public static final String REMOTE_DOWNLOAD_FINISHED_CONFIRM = "remote_download_finished_confirm";

	/**
	 * 是否需要发送命令给执行端
	 * @param jsonObject
	 * @return
	 */
	public static boolean isNeedSend(JSONObject jsonObject) {
		try {
			// A missing "type" throws JSONException, which is caught, so such an object falls
			// through to true and is sent.
			String type = jsonObject.getString("type");
			if (type.equalsIgnoreCase("10519")) {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 是否需要发送命令给执行端
	 * @param type
	 * @return
	 */
	public static boolean isNeedSend(String type,String cmd) {
		// Both arguments must be non-null, or equalsIgnoreCase throws. Example: ("0", "1") returns
		// true, while ("0", "0") returns false.
		if (type.equalsIgnoreCase("10519")) {
			return false;
		}
		if (type.equalsIgnoreCase("0") && cmd.equalsIgnoreCase("0")) {
			return false;
		}
		if (type.equalsIgnoreCase("48") || type.equalsIgnoreCase("47")) {
			return false;
		}
		return true;
	}
}
