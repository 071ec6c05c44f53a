/*
 * A dialog for changing two hotspot settings of the device: whether the SSID is broadcast and
 * which channel it uses. The constructor copies both values from the given config into a separate
 * working config. The check box and the channel list edit only that copy, and the label above the
 * list shows the channel number of the current choice. On confirm the copy is compared with the
 * original: if neither value differs the callback gets a cancel, otherwise it gets the copy. The
 * original config is never modified here.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.wifi.DPUWiFiAPConfig;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettings.OnDPUWiFiModeSettingsListener;
import com.renvenix.x431pro.activity.setting.wifi.WiFiHotspotSettingsAdapter.WiFiChannelItem;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class WiFiHotspotSettingsDialog extends BaseDialog implements AdapterView.OnItemClickListener
														  ,CompoundButton.OnCheckedChangeListener
{
	// 基本环境
    private Context mContext;
	
    // 数据类
	private DPUWiFiAPConfig mNewDPUWiFiAPConfig;
	/**
	 * Original config as passed in; it is read for the initial state and for the change test on
	 * confirm.
	 */
	private DPUWiFiAPConfig mDPUWiFiAPConfig;
	/**
	 * Fixed list of 26 selectable channels, built once in the constructor; list positions index
	 * into it and into the adapter.
	 */
	private List<WiFiChannelItem> mList;
	private WiFiHotspotSettingsAdapter mAdapter;
	private OnDPUWiFiModeSettingsListener mCallback;
	
	// View组件设置
	private Button btnAlpha;
	private Button btnBeta;
	private Button btnGamma;
	
	private View mContentView;
	private CheckBox chk_smartbox30_wifi_display_switch;
	private TextView txt_smartbox30_wifi_current_channel;
	private ListView lst_smartbox30_wifi_channel_list;
	
	public WiFiHotspotSettingsDialog(Context context,boolean enable_cancel,
			DPUWiFiAPConfig dpuWiFiAPConfig, OnDPUWiFiModeSettingsListener callback)
	{
		super(context);
		this.mContext = context;
		this.mDPUWiFiAPConfig = dpuWiFiAPConfig;
		// Working copy; it starts equal to the original, so confirming without edits reports a
		// cancel.
		this.mNewDPUWiFiAPConfig = new DPUWiFiAPConfig();
		this.mNewDPUWiFiAPConfig.setSSIDBroadcastDisplay(mDPUWiFiAPConfig.isSSIDBroadcastDisplay());
		this.mNewDPUWiFiAPConfig.setChannel(mDPUWiFiAPConfig.getChannel());
		
        this.mContentView = null;
        this.mContentView = LayoutInflater.from(context).inflate(R.layout.layout_wifi_settings_hotspot_state, null);
        this.mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        this.chk_smartbox30_wifi_display_switch = (CheckBox)this.mContentView.findViewById(com.renvenix.x431.diag.R.id.chk_smartbox30_wifi_display_switch);
        this.chk_smartbox30_wifi_display_switch.setOnCheckedChangeListener(this);
        this.txt_smartbox30_wifi_current_channel = (TextView)this.mContentView.findViewById(com.renvenix.x431.diag.R.id.txt_smartbox30_wifi_current_channel);
        
        // The checked-change listener is already attached, so this may call onCheckedChanged,
        // which only writes the same value that was just copied into the working config.
        if ( this.mDPUWiFiAPConfig.isSSIDBroadcastDisplay() ) {
        	chk_smartbox30_wifi_display_switch.setChecked(true);
        } else {
        	chk_smartbox30_wifi_display_switch.setChecked(false);
        }
        
        this.lst_smartbox30_wifi_channel_list = (ListView)this.mContentView.findViewById(com.renvenix.x431.diag.R.id.lst_smartbox30_wifi_channel_list);
        this.lst_smartbox30_wifi_channel_list.setOnItemClickListener(this);
        
        this.btnAlpha = (Button) findViewById(R.id.button1);
        this.btnBeta = (Button) findViewById(R.id.button2);
        this.btnGamma = (Button) findViewById(R.id.button3);
        
        this.mList = new ArrayList<WiFiChannelItem>();
        this.prepareWiFiChannelItem(mList);
       
        {
        	// If the stored channel is not in the list, the label shows an empty channel and no
        	// row is selected.
        	int currentPosition = this.getIndexFromWiFiChannelItemList(this.mDPUWiFiAPConfig.getChannel());
        	if ( currentPosition != -1 ){
        		this.txt_smartbox30_wifi_current_channel.setText(String.format("%s:%s", 
							this.mContext.getString(R.string.text_wifi_current_channel),
							this.mList.get(currentPosition).getChannel() ));
        		this.lst_smartbox30_wifi_channel_list.setSelection(currentPosition);
        	} else {
        		this.txt_smartbox30_wifi_current_channel.setText(String.format("%s:%s", 
						this.mContext.getString(R.string.text_wifi_current_channel),
						"" ));
        	}
        }
        
        this.mAdapter = new WiFiHotspotSettingsAdapter(context,this.mList);
        this.lst_smartbox30_wifi_channel_list.setAdapter(this.mAdapter);
        
        {
		    this.setCancelable(enable_cancel);
		    setAlphaOnClickListener(R.string.btn_confirm, true, mAlphaOnClickListener);
		    setBetaOnClickListener(R.string.btn_canlce, true, mBetaOnClickListener);
        }
        
        this.mCallback = callback;
	}
	
	/**
	 * Adds 13 channels in the 2.4 GHz band (1 to 13) and 13 in the 5 GHz band (36 to 64 in steps
	 * of 4, then 149 to 165 in steps of 4), each with its frequency text. The order here is the
	 * order shown in the list and sets the indexes that getIndexFromWiFiChannelItemList returns.
	 */
	private void prepareWiFiChannelItem(List<WiFiChannelItem> list) {
		
		list.add( new WiFiChannelItem(1 , "2.412GHz") );
		list.add( new WiFiChannelItem(2 , "2.417GHz") );
		list.add( new WiFiChannelItem(3 , "2.422GHz") );
		list.add( new WiFiChannelItem(4 , "2.427GHz") );
		list.add( new WiFiChannelItem(5 , "2.432GHz") );
		list.add( new WiFiChannelItem(6 , "2.437GHz") );
		list.add( new WiFiChannelItem(7 , "2.442GHz") );
		list.add( new WiFiChannelItem(8 , "2.447GHz") );
		list.add( new WiFiChannelItem(9 , "2.452GHz") );
		list.add( new WiFiChannelItem(10, "2.457GHz") );
		list.add( new WiFiChannelItem(11, "2.462GHz") );
		list.add( new WiFiChannelItem(12, "2.467GHz") );
		list.add( new WiFiChannelItem(13, "2.472GHz") );
		list.add( new WiFiChannelItem(36, "5.18 GHz") );
		list.add( new WiFiChannelItem(40, "5.2 GHz") );
		list.add( new WiFiChannelItem(44, "5.22 GHz") );
		list.add( new WiFiChannelItem(48, "5.24 GHz") );
		list.add( new WiFiChannelItem(52, "5.26 GHz") );
		list.add( new WiFiChannelItem(56, "5.28 GHz") );
		list.add( new WiFiChannelItem(60, "5.3 GHz") );
		list.add( new WiFiChannelItem(64, "5.32GHz") );
		list.add( new WiFiChannelItem(149,"5.745 GHz") );
		list.add( new WiFiChannelItem(153,"5.765 GHz") );
		list.add( new WiFiChannelItem(157,"5.785 GHz") );
		list.add( new WiFiChannelItem(161,"5.805 GHz") );
		list.add( new WiFiChannelItem(165,"5.825 GHz") );
	}
	
	/**
	 * Linear search by channel number that returns the first matching index, or -1 when there is
	 * none; for example, channel 36 gives 13 and channel 14 gives -1.
	 */
	private int getIndexFromWiFiChannelItemList(int channelId) {
		for( int idx=0;idx<this.mList.size();++idx ){
			
			if( this.mList.get(idx).getChannel() == channelId )
				return idx;
		}
		
		return -1;
	}

	@Override
	public View createContentView() {
		return mContentView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// On a valid row the label and the working channel both take the row's channel number; for
		// example, position 13 sets channel 36 and shows it. With -1 only the label is cleared,
		// and the working channel keeps its last value.
		if( position != -1 ) {
			this.txt_smartbox30_wifi_current_channel.setText(
					String.format("%s:%s", 
							this.mContext.getString(R.string.text_wifi_current_channel),
							this.mList.get(position).getChannel() ));
			this.mNewDPUWiFiAPConfig.setChannel(this.mList.get(position).getChannel());
		} else {
			this.txt_smartbox30_wifi_current_channel.setText(
					String.format("%s:%s", 
							this.mContext.getString(R.string.text_wifi_current_channel),
							"" ));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		// Only the broadcast check box is handled, and it copies its state into the working
		// config.
		switch (buttonView.getId()) {
			case com.renvenix.x431.diag.R.id.chk_smartbox30_wifi_display_switch:
				if ( isChecked ) {
					this.mNewDPUWiFiAPConfig.setSSIDBroadcastDisplay(true);
				} else {
					this.mNewDPUWiFiAPConfig.setSSIDBroadcastDisplay(false);
				}
				break;
		}
	}
	
	private View.OnClickListener mAlphaOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			if ( MLog.isDebug )
				MLog.d("WiFiHotspotSettingsDialog",
					String.format(" WiFiHotspotSettingsDialog isSSIDDisplay=%b channel=%d ",
							mNewDPUWiFiAPConfig.isSSIDBroadcastDisplay(),
							mNewDPUWiFiAPConfig.getChannel()));
			
			// Example: with an original channel of 6 and broadcast on, picking 11 sends the copy
			// with channel 11, while picking 6 again and leaving the box unchanged sends a cancel.
			if ( (mNewDPUWiFiAPConfig.isSSIDBroadcastDisplay() == mDPUWiFiAPConfig.isSSIDBroadcastDisplay())
					&& (mNewDPUWiFiAPConfig.getChannel() == mDPUWiFiAPConfig.getChannel()) ) {
				mCallback.OnWiFiAPConfigSettingsCanceled();
			} else {
				mCallback.OnWiFiAPConfigSettingsFinished(mNewDPUWiFiAPConfig);
			}
		}
	};
	
	/**
	 * Cancel reports no change, whatever edits were made in the dialog.
	 */
	private View.OnClickListener mBetaOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mCallback.OnWiFiAPConfigSettingsCanceled();
		}
	};
}
