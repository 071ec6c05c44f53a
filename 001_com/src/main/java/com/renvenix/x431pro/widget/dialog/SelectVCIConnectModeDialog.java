/*
 * Lets the user choose how to connect to the VCI, Bluetooth or Wi-Fi, through a radio group, and
 * keeps the choice in selectMode for the caller to read with getSelectMode. The mode starts as
 * Bluetooth and changes only when one of the two known radio buttons is checked.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

public class SelectVCIConnectModeDialog extends BaseDialog
{
	private Context mContext;
	private View mView;
	// 连接模式 1:蓝牙 2:wifi
	private int selectMode;
	public static final int VCI_CONNECT_BLUETOOTH = 1;
	public static final int VCI_CONNECT_WIFI = 2;
    private RadioGroup rgConnectMode;
	public SelectVCIConnectModeDialog(Context context)
	{
		super(context);
		mContext = context;
		setTitle(R.string.pair_dialog_title);
		mView = LayoutInflater.from(mContext).inflate(R.layout.select_vci_connect_mode, null);
		// Bluetooth is assumed until a radio change arrives, so getSelectMode returns 1 if the
		// user never touches the group.
		selectMode = VCI_CONNECT_BLUETOOTH;
		rgConnectMode = (RadioGroup) mView.findViewById(R.id.rg_select_vci_mode);
		rgConnectMode.setOnCheckedChangeListener(new RadioChange());
	}

	public int getSelectMode()
	{
		return selectMode;
	}

	@Override
	public View createContentView()
	{
		return mView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	class RadioChange implements RadioGroup.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(RadioGroup arg0, int id)
		{
			// Any other checked id leaves the previous mode unchanged.
			if (id == R.id.rb_connect_bluetooth)
			{
				selectMode = VCI_CONNECT_BLUETOOTH;
			}
			else if (id == R.id.rb_connect_wifi)
			{
				selectMode = VCI_CONNECT_WIFI;
			}
		}
	}

}
