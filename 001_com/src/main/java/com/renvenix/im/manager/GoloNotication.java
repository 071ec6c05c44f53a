/*
 * Posts and cancels notifications keyed by a numeric id parsed from a string. notify records each
 * id in saveSet, shows the notification and then broadcasts mineMessageNumChanged. cancel removes
 * only ids this same object recorded, so notifications posted elsewhere are left alone.
 */
package com.renvenix.im.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renvenix.x431.diag.R;

import java.util.HashSet;
import java.util.Set;

public class GoloNotication {
	private NotificationManager nManager = null;
	private Context mContext = null;

	/**
	 * Holds the ids posted here and not yet cancelled. Duplicates collapse, so posting id 5 twice
	 * and cancelling it once forgets it.
	 */
	private Set<Integer> saveSet = new HashSet<Integer>();
	public GoloNotication(Context context) {
		nManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mContext = context;
	}


	public void notify(String id, String title, String message,
			PendingIntent content) {

		// A non-numeric id falls back to 0, so all such messages share notification slot 0 and
		// each replaces the previous one.
		int intid = 0;
		try {
			intid = Integer.parseInt(id);
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}

		saveSet.add(intid);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				mContext);
		// Build.VERSION.SDK is the API level as a string. From level 21 the small icon is
		// transparent and tinted with setColor.
		int sdk = Integer.parseInt(Build.VERSION.SDK);
		if (sdk >= 21) {
			builder.setContentTitle(title)
					.setContentText(message)
					.setTicker(title + ":" + message)
					.setWhen(System.currentTimeMillis()).setOngoing(false)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setSmallIcon(R.drawable.notic_icon_tran)
					.setColor(Color.rgb(0x00, 0x85, 0x75))
					.setContentIntent(content)
					.setSmallIcon(R.drawable.notic_icon_tran);
		} else {
			builder.setContentTitle(title).setContentText(message)
					.setTicker(title + ":" + message)
					.setWhen(System.currentTimeMillis()).setOngoing(false)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setSmallIcon(R.drawable.notic_icon).setContentIntent(content)
					.setSmallIcon(R.drawable.notic_icon);
		}
		@SuppressWarnings("deprecation")
		Notification notification = builder.getNotification();
		// Assigning rather than OR-ing keeps only auto-cancel, so a tap dismisses the
		// notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		nManager.notify(intid, notification);
		
		// 发送广播
		Intent intent = new Intent("mineMessageNumChanged");
		mContext.sendBroadcast(intent);
	}

	public void cancel(String id) {

		int intid = 0;
		try {
			intid = Integer.parseInt(id);
		} catch (Exception e) {

			e.printStackTrace();
		}

		// remove returns false for ids not posted here, and those are not cancelled. An unparsable
		// id maps to 0, as in notify.
		if (saveSet.remove(intid)) {
			nManager.cancel(intid);
		}

		
	}

}
