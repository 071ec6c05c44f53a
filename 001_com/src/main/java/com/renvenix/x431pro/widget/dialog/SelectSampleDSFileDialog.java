/*
 * Shows a list of sample data-stream file records in a dialog and reports which row the user taps.
 * The caller's Vector of SampleDSFileInfo is read directly by the inner adapter, which shows each
 * entry as a file name, a slash-joined vehicle/model/year/system line and a creation timestamp. A
 * row tap calls the registered SelectItemCallBack with the row position and then closes the
 * dialog. Closing is gated by bCanDismiss: plain dismiss() does nothing until a cancel, a key
 * press or a row tap sets the flag, while ForcDismiss closes unconditionally.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.SampleDSUtils.SampleDSFileInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * 
 * 示教数据流内部对话框
 * 
 *
 */
public class SelectSampleDSFileDialog extends BaseDialog
{
	private View mContentView = null;
	private Context mcontext = null;
	private LayoutInflater inflater;
	/**
	 * Gate checked by the overridden dismiss(); it stays false until a cancel, a key press or a
	 * row tap, so any other dismiss() call is ignored until then.
	 */
	private boolean bCanDismiss = false;
	/**
	 * Holds the caller's Vector itself; the adapter reads it on every getCount and getView, and a
	 * null Vector shows an empty list.
	 */
	private Vector<SampleDSFileInfo> arSampleFileInfo = null;
	private SampleDSFileInfoAdapter mAdapter = null;
	private ListView listView = null;
	private SelectItemCallBack itemCallBack = null;

	public SelectSampleDSFileDialog(Context context, Vector<SampleDSFileInfo> arSampleFileInfo)
	{
		super(context);
		this.mcontext = context;
		setTitle(R.string.title_choice_sample_ds);

		inflater = LayoutInflater.from(context);
		mContentView = inflater.inflate(R.layout.select_sample_ds_file_info, null);
		listView = (ListView)mContentView.findViewById(R.id.lv_select_sample_ds_file_file);
		this.arSampleFileInfo = arSampleFileInfo;
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	
		// The flag must be set before dismiss() here, otherwise the overridden dismiss() would
		// swallow the cancel from a back press or an outside touch.
		setOnCancelListener(new OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				bCanDismiss = true;
				dismiss();
			}
		});
		mAdapter = new SampleDSFileInfoAdapter();
		listView.setAdapter(mAdapter);
		// prohibition of common button
		View button1 = findViewById(R.id.button1);
		View button2 = findViewById(R.id.button2);
		View button3 = findViewById(R.id.button3);
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		button3.setVisibility(View.GONE);
	}
	public void setSelectItemCallBack(SelectItemCallBack _itemCallBack)
	{
		this.itemCallBack = _itemCallBack;
	}

	@Override
	public View createContentView()
	{
		return mContentView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key sets the flag before base handling, so a back-key cancel can close the dialog.
		bCanDismiss = true;
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Bypasses the bCanDismiss gate by calling the base dismiss directly.
	 */
	public void ForcDismiss()
	{
		super.dismiss();
	}
	public void dismiss()
	{
		if (bCanDismiss)
		{
			super.dismiss();
		}
	}
	private class SampleDSFileInfoAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// A null list counts as zero rows rather than failing.
			return arSampleFileInfo != null ? arSampleFileInfo.size() : 0;
		}
		@Override
		public Object getItem(int position)
		{
			if (arSampleFileInfo != null && arSampleFileInfo.size() > position)
				return arSampleFileInfo.get(position);
			return null;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated and its three TextViews are cached in a
			// ViewHolder tag, while a reused row just reads the tag back, so the white text for
			// the default Matco theme is applied only once, at inflation.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_list_sample_ds_file_info, null);
				holder.tv_file_name = (TextView)convertView.findViewById(R.id.tv_file_name);
				holder.tv_title_info = (TextView)convertView.findViewById(R.id.tv_title_info);
				holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
				if(GDApplication.is_matco_DefaultTheme())
				{
					holder.tv_file_name.setTextColor(Color.WHITE);
					holder.tv_title_info.setTextColor(Color.WHITE);
					holder.tv_time.setTextColor(Color.WHITE);
				}
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			SampleDSFileInfo  sampleItem = arSampleFileInfo.get(position);
			holder.tv_file_name.setText(sampleItem.getFilename());
			// An empty model, year or system name is replaced by the literal word Model, Year or
			// SysName; for example, soft name ABC with an empty model and year and system ENG
			// gives ABC/Model/Year/ENG.
			String titleInfo =sampleItem.getVehicleSoftname()+"/"+(TextUtils.isEmpty(sampleItem.getModel())?"Model":sampleItem.getModel())+"/"+(TextUtils.isEmpty(sampleItem.getYear())?"Year":sampleItem.getYear())+"/"+(TextUtils.isEmpty(sampleItem.getSysName())?"SysName":sampleItem.getSysName());
			// getCreateDate is treated as epoch milliseconds and formatted in the device's default
			// time zone.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sampleItem.getCreateDate()));
			holder.tv_time.setText(time);
			holder.tv_title_info.setText(titleInfo);
			// The listener is rebound on every getView so that a recycled row reports its current
			// position; the callback runs before the flag is set and the dialog closes.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(itemCallBack!=null)
					{
						itemCallBack.onSelectItem(position);
					}
					SelectSampleDSFileDialog.this.bCanDismiss = true;
					SelectSampleDSFileDialog.this.dismiss();
				}
			});
			return convertView;
		}
		class ViewHolder
		{
			TextView tv_file_name, tv_title_info, tv_time;
		}
	}
	public interface SelectItemCallBack
	{
		void onSelectItem(int position);
	}
}
