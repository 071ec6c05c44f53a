/*
 * Links a USB bulk device to the remote socket session in both directions. The singleton finds the
 * first attached device whose vendor and product ids match, asks for permission, and claims an
 * interface that has bulk in and out endpoints. It then loops on a pool thread reading bytes that
 * UsbHandler forwards to RemoteSocketControler. Bytes from the remote side arrive through
 * idleUSBRemoteListener and are written to the device. Call setContext and then setLogTextView
 * before connectUSBDevice, because the handler writes to those views; mReceiver catches permission
 * denials and detaches, and closes the link on detach.
 */
package com.renvenix.x431pro.module.cloud.socket;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.socket.listener.IdleUSBRemoteListener;
import com.renvenix.socket.utils.SocketTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton; the connection, endpoints and flags below are shared between the handler
 * thread, the pool threads and per-write threads.
 */
public class UsbRemoteUtils {

	private UsbDevice usbDevice;
	private UsbManager usbManager;
	/**
	 * The endpoints and connection are volatile because closeUSB nulls them while worker threads
	 * are reading them.
	 */
	private volatile UsbEndpoint usbEpIn; // 输入端点
	private volatile UsbEndpoint usbEpOut;// 输出端点
	private UsbInterface usbInterface;// USB接口
	private volatile UsbDeviceConnection deviceConnection;// USB连接
	private static UsbRemoteUtils instance;
	/**
	 * Permission PendingIntent broadcasting ACTION_USB_PERMISSION, whose result mReceiver picks
	 * up.
	 */
	private PendingIntent intent;
	private HashMap<String, UsbDevice> deviceList; // 获取USB设备
	private UsbHandler mHandler = new UsbHandler();
	private Context mContext;
	private boolean mIsConnectUSB = false;
	/**
	 * Shared read buffer of bufferSize (5120) bytes, allocated by initData and dropped by
	 * closeUSB.
	 */
	private byte[] receiveBytes;
	/**
	 * Empty until setContext builds it from the package name.
	 */
	private String ACTION_USB_PERMISSION = "";
	private final int bufferSize = 5 * 1024;

	/**
	 * Keeps the read loop running; closeUSB clears it, and the loop exits after its current
	 * transfer.
	 */
	private volatile boolean mIsRead = false;
	/**
	 * Raised by mReceiver on a denial or by closeUSB, and it ends the permission wait in openUSB.
	 */
	private volatile boolean mPermissionDenied = false;
	/**
	 * Fixed pool of 5 threads running the connect task and the read loop.
	 */
	private ExecutorService mThreadPool;
	private static String TAG = "haizhi";

	private boolean isDebug = false; // 本地模式--无需USB设备，发送一条测试包

	private TextView tv_log_read;
	private TextView tv_log_write;
	private TextView tv_log_user_write;
	private TextView tv_log_tech_read;

	/**
	 * Lazily creates the one instance under a class lock, checking null again inside the lock.
	 */
	public static UsbRemoteUtils getInstance() {
		if (instance == null) {
			synchronized (UsbRemoteUtils.class) {
				if (instance == null) {
					instance = new UsbRemoteUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * Must run before connecting: it sets the context used for receivers, dialogs and the
	 * permission action, which becomes the package name plus ".USB_PERMISSION".
	 */
	public void setContext(Context context) {
		this.mContext = context;
		ACTION_USB_PERMISSION = context.getPackageName();
		ACTION_USB_PERMISSION = ACTION_USB_PERMISSION + ".USB_PERMISSION";

	}

	/**
	 * Tears down the link: clearing mIsRead stops reading, and raising mPermissionDenied aborts
	 * any pending permission wait. The interface is released before the connection closes.
	 * unregisterReceiver throws when nothing is registered, so that exception is caught.
	 */
	public void closeUSB() {
		NLog.i(TAG, "------close--------");
		try {
			mContext.unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		receiveBytes = null;
		mIsRead = false;
		mPermissionDenied = true;
		if (deviceConnection != null) {
			deviceConnection.releaseInterface(usbInterface);
			deviceConnection.close();
			deviceConnection = null;
			usbEpOut = null;
			usbEpIn = null;
		}
	}

	/**
	 * Called with data from the remote side; it posts WRITE_TO_USB so the write and its logging
	 * start on the handler thread.
	 */
	private IdleUSBRemoteListener idleUSBRemoteListener = new IdleUSBRemoteListener() {

		@Override
		public void writeDataToUSB(byte[] datas) {
			NLog.i("haizhi", "---远程收到-----" + datas.length);
			Message message = new Message();
			message.what = UsbHandler.WRITE_TO_USB;
			message.obj = datas;
			mHandler.sendMessage(message);
		}
	};

	/**
	 * Registers the receiver on every connect. The buffer and the pool are created only when
	 * absent, so they survive reconnects.
	 */
	private void initData() {
		registerBroadcastReceiver();
		if (receiveBytes == null) {
			receiveBytes = new byte[bufferSize];
		}
		mIsRead = false;
		mIsConnectUSB = false;
		if (mThreadPool == null)
			mThreadPool = Executors.newFixedThreadPool(5);
	}

	/**
	 * Refuses to run while a diagnosis is active. It closes the current physical device so the USB
	 * link can be used instead.
	 */
	public void connectUSBDevice() {
		if (MainActivity.isDiagFlag()) {
			NToast.shortToast(mContext, R.string.terminate_diag, Gravity.CENTER);
			return;
		}
		DeviceFactoryManager.getInstance().closeCurrentDevice();
		DiagnoseConstants.driviceConnStatus = false;
		// Debug mode reports success without any device. On the tech side it drops the pool, so
		// loopReceiverMessage then returns at once.
		if (isDebug) {
			initData();
			if (WebRemoteHandler.getInstance().isTech()){
				mThreadPool = null;
			}
			mHandler.obtainMessage(UsbHandler.CONNECT_USB_SUCEESS).sendToTarget();
			return;
		}
		// Clears any previous link and receiver before initData registers again.
		closeUSB();
		intent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
		usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);

		deviceList = usbManager.getDeviceList();
		Collection<UsbDevice> values = deviceList.values();
		this.usbDevice = null;
		// The first device matching either accepted product id under the same vendor id wins; if
		// none match, FIND_USB_FAILED is reported.
		for (UsbDevice usbDevice : values) {
			if (usbDevice == null) {
				continue;
			}
			if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 22336) {
				this.usbDevice = usbDevice;
				Log.e("haizhi", "找到USB设备:" + usbDevice.getDeviceName());
				break;
			} else if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 26214) {
				this.usbDevice = usbDevice;
				Log.e("haizhi", "找到USB设备:" + usbDevice.getDeviceName());
				break;
			}
		}

		if (this.usbDevice != null) {
			mHandler.obtainMessage(UsbHandler.FIND_USB_SUCEESS).sendToTarget();
			openUSB();
		} else {
			mHandler.obtainMessage(UsbHandler.FIND_USB_FAILED).sendToTarget();
		}
	}

	private void openUSB() {

		// initData must run first so the pool and the buffer exist for the task below.
		initData();
		// The task keeps the device found now: a later connect clears the field while it waits.
		final UsbDevice usbDevice = this.usbDevice;

		mThreadPool.execute(new Runnable() {

			@Override
			public void run() {

				boolean isConnectionFlag = false; // 连接USB设备标志
				// Resets the flag that closeUSB just raised; otherwise the loop would stop at
				// once.
				mPermissionDenied = false;

				// Tries each interface in turn until one is claimed or permission is denied.
				for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
					if (isConnectionFlag || mPermissionDenied) {
						break;
					}

					// Stored in the field so closeUSB can release this interface later.
					usbInterface = usbDevice.getInterface(i);
					if (usbInterface == null) {
						continue;
					}

					// Skips interfaces lacking a bulk endpoint in either direction.
					boolean flag = getEndpoint(usbInterface);
					if (!flag) {
						continue;
					}

					Log.i(TAG, "----获取输入输出端口成功-----");
					// Up to 4 tries per interface. A try without permission asks for it and
					// waits until it is granted or mReceiver reports a denial.
					for (int j = 0; j < 4; j++) {
						Log.i("haizhi", "---开始连接设备------");

						// With permission, it opens the device and claims the interface with force
						// set to true. Any failure reports CONNECT_USB_FAILED and ends the tries
						// for this interface.
						if (usbManager.hasPermission(usbDevice)) {
							UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
							if (connection == null) {
								mHandler.obtainMessage(UsbHandler.CONNECT_USB_FAILED).sendToTarget();
								break;
							}
							if (connection != null && connection.claimInterface(usbInterface, true)) {
								deviceConnection = connection;
								isConnectionFlag = true;
								mHandler.obtainMessage(UsbHandler.CONNECT_USB_SUCEESS).sendToTarget();
								break;
							} else {
								Log.e(TAG, "connection.close()");
								mHandler.obtainMessage(UsbHandler.CONNECT_USB_FAILED).sendToTarget();
								connection.close();
								break;
							}
						} else {// 无权限,获取权限
							Log.e(TAG, "无权限，正在获取权限...");
							// Shows the system prompt, then polls every 200 ms. A grant falls
							// through to the next try, which then opens the device; a denial
							// reported by mReceiver ends it.
							usbManager.requestPermission(usbDevice, intent);
							while (!mPermissionDenied && !usbManager.hasPermission(usbDevice)) {
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							if (mPermissionDenied) {
								mHandler.obtainMessage(UsbHandler.CONNECT_USB_FAILED).sendToTarget();
								break;
							}
						}
					}
				}

				// Reports failure when no interface supplied both endpoints. After a successful
				// claim both are set, so nothing extra is posted.
				if (usbEpOut == null || usbEpIn == null) {
					Log.e(TAG, "获取输入输出端口失败");
					mHandler.obtainMessage(UsbHandler.CONNECT_USB_FAILED).sendToTarget();
				}
			}
		});
	}

	/**
	 * 获取端点输入输出
	 */
	private boolean getEndpoint(UsbInterface usbInterface) {
		boolean flag = false;
		// Scans every endpoint and keeps the last bulk endpoint of each direction; it returns true
		// only when both fields are non-null afterwards.
		for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
			UsbEndpoint ep = usbInterface.getEndpoint(i);
			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) { // 批量端点
				if (ep.getDirection() == UsbConstants.USB_DIR_OUT) { // 输出端点
					usbEpOut = ep;
				} else { // 输入端点
					usbEpIn = ep;
				}
			}
		}

		if (usbEpOut != null && usbEpIn != null) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 写数据到usb
	 */
	private void writeBytesToUSB(final byte[] sendData) {
		// Writes only after CONNECT_USB_SUCEESS has set mIsConnectUSB. Each write runs on a new
		// thread, and locking on usbEpOut keeps transfers from overlapping. It uses a 100 ms
		// timeout, and the outcome is posted as code 293 to be appended to the write log.
		if (mIsConnectUSB && deviceConnection != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						synchronized (usbEpOut) {
							int ret = deviceConnection.bulkTransfer(usbEpOut, sendData, sendData.length, 100);
							if (ret > 0) {
								Log.e(TAG, "写入字节---：" + ret);
								Message message = new Message();
								message.what = 293;
								message.obj = "写入USB " + ret + "字节成功";
								mHandler.sendMessage(message);
							} else {
								Log.e(TAG, "写入失败：" + ret);
								Message message = new Message();
								message.what = 293;
								message.obj = "写入USB失败:" + ret;

								mHandler.sendMessage(message);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
	}

	/**
	 * Does nothing when the pool is null. In debug mode it sends a single test packet and then
	 * stops.
	 */
	private void loopReceiverMessage() {
		if (mThreadPool == null) {
			return;
		}
		mIsRead = true;
		mThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				while (mIsRead) {
					if (isDebug) {
						readTest();
						mIsRead = false;
					} else {
						readData();
					}

				}
			}
		});
	}

	/**
	 * 查询设备信息数据
	 */
	private void readData() {
		// Copies the volatile fields to locals so a concurrent closeUSB cannot null them partway
		// through this call.
		UsbDeviceConnection connection = deviceConnection;
		UsbEndpoint epIn = usbEpIn;
		if (connection == null || epIn == null) {
			return;
		}
		try {
			synchronized (epIn) {
				if (connection != null && epIn != null) {

					// A timeout of 0 blocks until data arrives. Only ret bytes are copied out: for
					// example, ret 9 yields a 9-byte array, leaving the shared buffer free for the
					// next read.
					int ret = connection.bulkTransfer(epIn, receiveBytes, receiveBytes.length, 0);
					if (ret > 0) {
						Log.i(TAG, "收到USB发送的字节数量~ ：" + ret);

						byte[] receiveByte = new byte[ret];
						System.arraycopy(receiveBytes, 0, receiveByte, 0, ret);
						Log.i(TAG, "*** ***:" + SocketTools.bytesToHexString(receiveByte));
						Message message = new Message();
						message.what = UsbHandler.READ_FROM_USB;
						message.obj = receiveByte;
						mHandler.sendMessage(message);
					} else {
						Log.e(TAG, "没有收到USB发送的字节");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the Looper of the thread that created the singleton and turns worker results into UI
	 * and socket actions.
	 */
	private class UsbHandler extends Handler {
		public static final int CONNECT_USB_SUCEESS = 0;
		public static final int CONNECT_USB_FAILED = 1;
		public static final int FIND_USB_FAILED = 2;
		public static final int FIND_USB_SUCEESS = 3;
		public static final int USB_DETACHED = 5;
		public static final int READ_FROM_USB = 4128;
		public static final int WRITE_TO_USB = 4129;
		public static final int DISMISS_DIALOG = 13;
		MessageDialog dialog = null;

		/**
		 * Per-session counters shown in the logs, reset on connect and on detach.
		 */
		private int writeCount = 0;
		private int readCount = 0;


		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONNECT_USB_SUCEESS:
				NLog.e(TAG, "已经和USB建立连接 ，可以收发数据了");
				// The tech side opens its P2P socket; the other side only gets a dialog.
				if (WebRemoteHandler.getInstance().isTech()) {
					WebRemoteHandler.getInstance().connectSocketForTechP2PModel();
				} else {
					showMessageDialog("已经和技师建立连接");
				}
				// The listener is registered only now, so remote data is not forwarded to USB
				// before a link exists.
				RemoteSocketControler.getInstance().setIdleUSBRemoteListener(idleUSBRemoteListener);
				mIsConnectUSB = true;
				writeCount = 0;
				readCount = 0;
				initLogText();

				loopReceiverMessage();
				break;
			case CONNECT_USB_FAILED:
				NLog.e(TAG, "无法与该USB创建连接");
				mIsConnectUSB = false;
				showMessageDialog("无法与该USB创建连接");
				break;
			case FIND_USB_FAILED:
				Log.e("haizhi", "没有找到设备");
				mIsConnectUSB = false;
				showMessageDialog("没有找到设备");

				break;
			case FIND_USB_SUCEESS:
				Log.e("haizhi", "找到设备");

				break;
		   	// In debug mode the written bytes are echoed back to the remote side as if they had
		   	// been read, instead of reaching a device.
		   	case WRITE_TO_USB:
				NLog.i("haizhi", "开始写入USB--------");
				writeCount++;
				showMessageWrite("写入" + writeCount + ":" + SocketTools.bytesToHexString((byte[]) msg.obj), false);

				if (isDebug) {
					RemoteSocketControler.getInstance().sendRemoteDataPagckage((byte[]) msg.obj);
					readCount++;
					showMessageRead("读取" + readCount + ":" + SocketTools.bytesToHexString((byte[]) msg.obj));
					break;
				}
				writeBytesToUSB((byte[]) msg.obj);

				break;

			// Status text from writeBytesToUSB, added above the existing write log.
			case 293:
				showMessageWrite(msg.obj.toString(),true);
				break;
			case READ_FROM_USB:
				readCount++;

				// Sends each chunk read from USB to the remote socket, then logs it.
				RemoteSocketControler.getInstance().sendRemoteDataPagckage((byte[]) msg.obj);
				showMessageRead("读取" + readCount + ":" + SocketTools.bytesToHexString((byte[]) msg.obj));
				break;
			// Posted by mReceiver before closeUSB; it also closes the remote socket and stops the
			// web-remote wait.
			case USB_DETACHED:

				showMessageDialog("USB设备已经拔出");
				initLogText();
				RemoteSocketControler.getInstance().closeConnect();
				WebRemoteHandler.getInstance().stopWebRemoteWaiting();
				writeCount = 0;
				readCount = 0;
				break;
			case DISMISS_DIALOG:
				  if(dialog!=null&&dialog.isShowing()){
				      dialog.dismiss();
				      dialog =null;
				  }
				break;
			default:
				super.handleMessage(msg);
			}

		}

		/**
		 * Closes the loading dialog and any earlier message dialog, so at most one message dialog
		 * tracked here is shown.
		 */
		public void showMessageDialog(String message) {

			LoadDialog.dismiss(mContext);
			if (dialog != null && dialog.isShowing()) {
				 dialog.dismiss();
				 dialog = null;
			}
			dialog = new MessageDialog(mContext);
			dialog.show(mContext.getString(R.string.remote_dialog_title), message,
					mContext.getString(R.string.btn_confirm));

		}
	}

	/**
	 * Stores the four log views and makes them scrollable; this must happen before a connection
	 * succeeds.
	 */
	public void setLogTextView(TextView tv_log_read, TextView tv_log_write,
			TextView tv_log_user_write, TextView tv_log_tech_read) {
		this.tv_log_read = tv_log_read;
		this.tv_log_write = tv_log_write;
		this.tv_log_user_write = tv_log_user_write;
		this.tv_log_tech_read = tv_log_tech_read;
		tv_log_read.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_log_write.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_log_user_write.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_log_tech_read.setMovementMethod(ScrollingMovementMethod.getInstance());

	}

	/**
	 * With isAdd the new line goes first, so the newest is on top: "A" plus "B" gives "B\nA".
	 * Without it the text is replaced, and the user view mirrors the write view.
	 */
	public void showMessageWrite(String dataString,boolean isAdd) {
		if (isAdd){
		   dataString = dataString + "\n" + tv_log_write.getText().toString();
		}
		tv_log_write.setText(dataString);
		tv_log_user_write.setText(dataString);

	}

	/**
	 * Replaces rather than appends, so only the latest read is shown.
	 */
	public void showMessageRead(String dataString) {
		tv_log_read.setText(dataString);
		tv_log_tech_read.setText(dataString);
	}

	/**
	 * Listens for attach, detach and this app's permission action.
	 */
	private void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		intentFilter.addAction(ACTION_USB_PERMISSION);
		mContext.registerReceiver(mReceiver, intentFilter);
		NLog.i(TAG, "-registerBroadcastReceiver-----");
	}

	/**
	 * A permission result only raises the denial flag, because a grant is seen by the polling in
	 * openUSB. Attach is only logged.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			NLog.i("haizhi", "usb action:" + action);
			if (intent.getAction().equals(ACTION_USB_PERMISSION)) {
				boolean hasPermission = intent.getExtras().getBoolean(
						UsbManager.EXTRA_PERMISSION_GRANTED);
				Log.e(TAG, "---" + ":" + hasPermission);
				if (!hasPermission) {
					mPermissionDenied = true;
				}
			} else if (action.equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
				NLog.i("haizhi", "usb TTACHED:" + action);
			} else if (action.equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
				NLog.e("haizhi", "usb DETACHED:" + action);
				mHandler.obtainMessage(UsbHandler.USB_DETACHED).sendToTarget();
				closeUSB();
			}
		}

	};

	/**
	 * 读取测试包
	 */
	private void readTest() {
		Message message = new Message();
		message.what = UsbHandler.READ_FROM_USB;
		message.obj = getTestByte();
		mHandler.sendMessage(message);
	}

	/**
	 * 获取测试收发数据包
	 */
	private byte[] getTestByte() {
		byte[] reBytes = new byte[9];
		reBytes[0] = 85;
		reBytes[1] = -86;
		reBytes[2] = -8;
		reBytes[3] = -16;
		reBytes[4] = 0;
		reBytes[5] = 3;
		reBytes[6] = -1;
		reBytes[7] = 35;
		reBytes[8] = -10;

		return reBytes;
	}

	/**
	 * Resets all four log views to their start text when a session starts or the device is
	 * unplugged.
	 */
	private void initLogText() {
		tv_log_write.setText("开始写入USB数据");
		tv_log_read.setText("开始读取USB数据");
		tv_log_user_write.setText("开始写入USB数据");
		tv_log_tech_read.setText("开始读取USB数据");
	}

}
