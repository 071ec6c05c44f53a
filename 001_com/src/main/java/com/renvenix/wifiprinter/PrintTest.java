/*
 * This fragment finds a printer on the local network and sends test prints to it. To find the
 * printer, it sends a UDP multicast datagram to port 988 once a second while a reader thread waits
 * up to 12 seconds for a reply, and the replying host's address becomes strIp. Both threads report
 * back through handler messages on the main thread, which update the views and, when bIsPrinting
 * is set, start a text print. Printing opens a TCP socket to port 7001: text is written as it is,
 * while a screenshot is scaled, turned black and white and sent as ESC/POS 24-dot bit-image bands.
 * The socket ms and the fields strIp, strMsg, bIsFindPrinter and bmp are shared between the UI
 * thread, the timer threads and the worker threads, so their order of use matters.
 */
package com.renvenix.wifiprinter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;


import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

public class PrintTest extends Fragment{
	
	Context context;
	MyWifiDialog dialog;
	Button btnSet,btnBmp,btnHelp,btncheck,btnPrintTest,btnFindPrinter;
	DataOutputStream dos = null;
	DataInputStream in = null;
	LinearLayout line2btn,linehelp;
	TextView editShow = null,editconnect = null;
	private String strIp;
	private String strMsg;
	/**
	 * Target width in dots for zoomBitmap; printBmp splits the width into low and high bytes, so
	 * 384 is sent as 128, 1.
	 */
	public static final int PRINT_WIDTH = 384;
	private WifiManager wifimanager;
	Thread m_printWords = null;
	Thread m_printPage = null;
	Thread m_readFromPrint = null;
	/**
	 * Written by the reader thread and by the handler; the sender loop stops once it is true, and
	 * the timers skip discovery when it is already set.
	 */
	boolean bIsFindPrinter = false;
	/**
	 * Handler message codes; FIND_PRINTER and NOTFINDPRINT come from ReadFromPrint, PRINT_END from
	 * the print threads and CONNECT from onCreateView.
	 */
	private static final int FIND_PRINTER = 304;
	private static final int PRINT_END = 305; 
	private static final int NOTFINDPRINT = 306;
	private static final int CUR_CONNECT = 307;
	private static final int CONNECT = 308;
	private static final int NOTCONNECT = 309;
	String strSSID;
	String strPWD;
	String strStyle;
	String hostName;
	/**
	 * Shared by the sender thread and ReadFromPrint; the sender closes it after its loop, so the
	 * handler opens a fresh one after each discovery result.
	 */
	private MulticastSocket ms;
	boolean bIsFindcurLAN = true;
	boolean bisNeedloop = true;
	/**
	 * When true (the default, and set by the test button) a text print starts as soon as a printer
	 * is found; the Find button clears it.
	 */
	boolean bIsPrinting = true;
	Bitmap bmp;
	/**
	 * Receive timeout in ms: if no datagram arrives within 10 s, receive throws and ReadFromPrint
	 * ends.
	 */
	private final static int TIMEOUT = 10000;
	
	/**
	 * Printer status values are single bits, and resultToast matches only exact values, so a
	 * status with two bits set, such as 3, shows no toast.
	 */
	public static final int SUCCESS_PRINT = 0 ;  //打印成功
    public static final int ERROR_PRINT_JAM = 1;  //卡纸
    public static final int ERROR_PRINT_WILL_NO_PAPER = 2 ;  //纸将尽
    public static final int ERROR_PRINT_NO_PAPER = 4 ;  //无纸
    public static final int ERROR_PRINT_ACTUATOR_FAULT = 8;  // 传动故障
    public static final int ERROR_PRINT_HEAD_OVERHEATING = 0x80;  //打印头过热
    /**
     * Local result codes that lie outside the range of a status byte.
     */
    public static final int PRINT_CONNECT_ERROR = 4094 ;
    public static final int PRINT_NOT_CONNECT = 4095; // 未连接
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Captured once and used later from the timer, reader and print threads.
		context = getActivity();
		
		inflater = inflater.cloneInContext(Constant.contextThemeWrapper);
		View view = inflater.inflate(R.layout.activity_print_test, container,false);
		line2btn = (LinearLayout) view.findViewById(R.id.line2btn);
		line2btn.setVisibility(View.GONE);
		btnSet = (Button) view.findViewById(R.id.btnSettin);
		btncheck = (Button) view.findViewById(R.id.check);
		btnPrintTest = (Button) view.findViewById(R.id.btnWord);
		btnBmp = (Button) view.findViewById(R.id.btnBmp);
		btnHelp = (Button) view.findViewById(R.id.btnHelp);
		btnFindPrinter = (Button) view.findViewById(R.id.btnFind);
		linehelp = (LinearLayout) view.findViewById(R.id.linefind);
		btnPrintTest.setOnClickListener(new ClickListener());
		btnBmp.setOnClickListener(new ClickListener());
		btnHelp.setOnClickListener(new ClickListener());
		btnFindPrinter.setOnClickListener(new ClickListener());
		btnSet.setOnClickListener(new ClickListener());
		btncheck.setOnClickListener(new ClickListener());
		editShow = (TextView) view.findViewById(R.id.show);
		editconnect = (TextView) view.findViewById(R.id.connectinfo);
		strSSID = MySharedPreferences.getSSIDKeyValue(context,"SSID");
		strStyle = MySharedPreferences.getSSIDKeyValue(context,"Style");
		strPWD = MySharedPreferences.getSSIDKeyValue(context,"PassWord");
		linehelp.setVisibility(View.GONE);
	    editShow.setText(context.getResources().getString(R.string.find_printer));

	    // With a saved SSID, no 4 s timer is started here; the CONNECT message sent below still
	    // schedules discovery after 12 s, so without a saved SSID both timers can fire and each
	    // checks bIsFindPrinter first.
	    if (strSSID != null){
			bIsFindcurLAN = true;
		} else{
		     final Timer timer = new Timer();
		     timer.schedule(new TimerTask(){

					@Override
					public void run() {
						// Cancelling inside run makes the timer one-shot and ends its thread.
						timer.cancel();
						if (!bIsFindPrinter) {
							findPrinter();
						}
						
					}}, 4000);

			}
	    btnPrintTest.setVisibility(View.GONE);
		// The socket is created before either timer fires, so findPrinter finds ms ready; if
		// creation fails, ms stays null.
		try {
			ms = new MulticastSocket();
			ms.setSoTimeout(TIMEOUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (!wifimanager.isWifiEnabled()){
			wifimanager.setWifiEnabled(true); 
		}
		// Handled later on the handler's looper, not during this call.
		handler.sendEmptyMessage(CONNECT);
		return view;
	}

	private void findPrinter() {
		// the timers call this on their own thread: the view is changed on the main thread
		handler.post(new Runnable() {
			public void run() {
				editShow.setTextColor(context.getResources().getColor(R.color.black));
			}
		});
		// The reader is started first, and the 500 ms sleep lets it reach receive before the first
		// datagram is sent.
		m_readFromPrint = new ReadFromPrint(ms);
		m_readFromPrint.start();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		new Thread() {
			public void run() {
				try {
					// Reset here so that the loop below runs until the reader or a handler case
					// sets the flag again.
					bIsFindPrinter = false;
					// A TTL of 1 keeps the multicast on the local subnet.
					ms.setTimeToLive(1);
					String msg = "";
					byte data[] = msg.getBytes();
					InetAddress group = InetAddress.getByName("");
					DatagramPacket packet = new DatagramPacket(data,
							data.length, group, 988);
					// keep broadcasting until the reader thread reports a printer
					while (!bIsFindPrinter) {
						ms.send(packet);
						Thread.sleep(1000);
					}

					// The socket is closed here once discovery has ended; the handler replaces ms
					// before the next search.
					ms.leaveGroup(group);
					ms.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Created on the main thread as a field initializer, so messages from the worker threads are
	 * handled where views can be changed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Re-enables the buttons disabled at the start of a text or bitmap print.
			case PRINT_END:
				btnPrintTest.setClickable(true);
				btnBmp.setClickable(true);

				break;
			case FIND_PRINTER://查找成功
				// Setting the flag here ends the sender loop even if the reader's own write has
				// not yet been seen.
				bIsFindPrinter = true;
				btnFindPrinter.setText(context.getResources().getString(R.string.FindPrinter));

				
				btnFindPrinter.setBackgroundResource(R.drawable.printer_select_btn_hui);
				btnHelp.setBackgroundResource(R.drawable.printer_select_btn_hui);
				line2btn.setVisibility(View.GONE);

				btnFindPrinter.setEnabled(true);
				String InfoText = msg.obj.toString() + "\r\n" + context.getResources().getString(R.string.PrinterReady) + "\r\n";;
				editShow.setTextColor(context.getResources().getColor(R.color.black));
				editShow.setText(InfoText);
				btnPrintTest.setVisibility(View.VISIBLE);
				linehelp.setVisibility(View.VISIBLE);
				// A new socket is needed because the sender thread closes the old one when its
				// loop ends.
				try {						
						ms = new MulticastSocket();
						ms.setSoTimeout(TIMEOUT);
					} catch (Exception e) {
						e.printStackTrace();
					}
				// The test print is the discovery reply text followed by the printer's address,
				// sent to that same address.
				if(bIsPrinting){
					btnPrintTest.setClickable(false);
					String string1 = "";
		    		String string2 = "";
		    		String strmsg = "";
		    		string1 = "";
		    		string2 = "";
		    		strmsg = strMsg+string1+strIp+string2;
					m_printWords = new printWords(strIp, strmsg);
					m_printWords.start();
				}
				break;
			case NOTFINDPRINT:
				// Set to true on failure as well, so that the sender loop stops broadcasting.
				bIsFindPrinter = true;
				btnFindPrinter.setEnabled(true);
				btnFindPrinter.setText(context.getResources().getString(R.string.retry));
				InfoText = msg.obj.toString() + "\r\n" ;
				editShow.setTextColor(context.getResources().getColor(R.color.red));
				editShow.setText(InfoText);
				line2btn.setVisibility(View.VISIBLE);
				linehelp.setVisibility(View.VISIBLE);
				btnPrintTest.setVisibility(View.GONE);
				try {						
						ms = new MulticastSocket();
						ms.setSoTimeout(TIMEOUT);
					} catch (Exception e) {
						e.printStackTrace();
					}
				btnPrintTest.setVisibility(View.GONE);
				break;
			case CUR_CONNECT:
				String str = msg.obj.toString();
				// A text that contains the saved SSID is shown in black; otherwise the print
				// button is hidden and the retry controls are shown. With no saved SSID, the text
				// is shown as it is.
				if(strSSID != null){
					if(str.indexOf(strSSID) != -1)
					{
						editconnect.setTextColor(context.getResources().getColor(R.color.black));
						editconnect.setText(str);
					}else
					{
					if(str.indexOf("") != -1)
					{
						editconnect.setTextColor(context.getResources().getColor(R.color.red));
						editconnect.setText(context.getResources().getString(R.string.curnotConnet));
					    editShow.setText("");
					    line2btn.setVisibility(View.VISIBLE);
						linehelp.setVisibility(View.VISIBLE);
						btnPrintTest.setVisibility(View.GONE);
	
					}else{
						editconnect.setTextColor(context.getResources().getColor(R.color.red));
						editconnect.setText(str+"  "+context.getResources().getString(R.string.curConnet1));
					    editShow.setText("");
					    line2btn.setVisibility(View.VISIBLE);
						linehelp.setVisibility(View.VISIBLE);
						btnPrintTest.setVisibility(View.GONE);
						
						}
						
					}
				}else
				{editconnect.setText(str);
				}
				break;
			// Schedules discovery after 12 s unless a printer has been found by then.
			case CONNECT:
				
				editconnect.setTextColor(context.getResources().getColor(R.color.black));
				bIsFindcurLAN = false;
				final Timer timer = new Timer();
				timer.schedule(new TimerTask(){

					@Override
					public void run() {
						timer.cancel();
						if (!bIsFindPrinter) {
							findPrinter();
						}
						
					}}, 12000);
				break;
			case NOTCONNECT:
				editconnect.setTextColor(context.getResources().getColor(R.color.red));
				editconnect.append("\n"+context.getResources().getString(R.string.connetfailed));
				line2btn.setVisibility(View.VISIBLE);
				linehelp.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	
	private class ReadFromPrint extends Thread {
		MulticastSocket ms = null;

		ReadFromPrint(MulticastSocket ms) {
			this.ms = ms;
		}

		public void run() {
			// Datagrams longer than 1024 bytes are cut to the buffer size.
			byte buf[] = new byte[1024];
			DatagramPacket packet = new DatagramPacket(buf, buf.length);

			long start = System.currentTimeMillis();
			// A 12 s deadline, measured from the moment the thread starts.
			long end = start + 12 * 1000;
			while (true) {
				try {
					ms.receive(packet);
					InetAddress ina = packet.getAddress();
					strIp = ina.toString().substring(1);
					strMsg = new String(buf, 0, packet.getLength());
					if(strMsg.indexOf("")!=-1)
					{
						// If the reply has no "(", a is -1 and substring throws; the catch below
						// then reports NOTFINDPRINT.
						int a = strMsg.indexOf("(");

						strMsg =  "X-431Printer" + strMsg.substring(a);
						bIsFindPrinter = true;
						Message msg = new Message();
						msg.what = FIND_PRINTER;
						msg.obj = context.getResources().getString(R.string.FindPrinterOK) + ":\r\n" + strMsg + "" + strIp;
						handler.sendMessage(msg);
						
						// Broadcasts the found address so that other receivers of the
						// "WifiprinterIP" action can learn it.
						Intent intent = new Intent();
						intent.setAction("WifiprinterIP");
						intent.putExtra("strIP",strIp);
						context.sendBroadcast(intent);
						break;
					}

					long current = System.currentTimeMillis();
					if (current > end) {
						Message msg = new Message();
						msg.what = NOTFINDPRINT;
						msg.obj = context.getResources().getString(R.string.FindPrinterFailed);
						handler.sendMessage(msg);
						break;
					}

				} catch (Exception e) {
					// Reached on a receive timeout or a closed socket; failure is reported only if
					// no printer has been found, so a late error after success stays silent.
					if (!bIsFindPrinter) {
						Message msg = new Message();
						msg.what = NOTFINDPRINT;
						msg.obj = context.getResources().getString(R.string.FindPrinterFailed);
						handler.sendMessage(msg);
						e.printStackTrace();
					}
					break;
				}
			}
		}
	}
	
	class ClickListener  implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The Find button searches without printing; the test button searches and then prints
			// as soon as the printer answers.
			if(v == btnFindPrinter){
				bIsPrinting = false;
			SearchPrinter();

			}
			if(v == btnPrintTest){
				bIsPrinting = true;
			SearchPrinter();
			}else if(v == btnBmp){
				// Capture, scale to 384 wide, then threshold to pure black and white, so that
				// printBmp can test only the red channel. It uses strIp from the last discovery.
				bmp = screenShot();
				bmp = zoomBitmap(bmp);
				bmp = bitmapFanzhuan(bmp);
				// Stays unclickable until PRINT_END arrives from the print thread.
				btnBmp.setClickable(false);
				m_printPage = new printPage(strIp);
				m_printPage.start();
			}else if(v == btnHelp){
				Bundle bundle = new Bundle();
				bundle.putInt("PAGE",3);
				HelpActivity printhelpdialog = new HelpActivity();
				printhelpdialog.setStyle(HelpActivity.STYLE_NO_TITLE, 0);
				printhelpdialog.setBundle(bundle);
				printhelpdialog.show(getFragmentManager(), HelpActivity.class.getName());
			} 
			else if(v == btnSet){
				editconnect.setText("");
				editShow.setText("");
				line2btn.setVisibility(View.GONE);
				
				// Broadcasts a step number (4 here, 1 for the check button) on the
				// "WifiprinterStep" action.
				Intent intent = new Intent();
				intent.setAction("WifiprinterStep");
				intent.putExtra("step",4);
				context.sendBroadcast(intent);
				
			}else if(v == btncheck){
				
				editconnect.setText("");
				editShow.setText("");
				line2btn.setVisibility(View.GONE);
				
				Intent intent = new Intent();
				intent.setAction("WifiprinterStep");
				intent.putExtra("step",1);
				context.sendBroadcast(intent);
				
			}
		}
	}
	
	@Override
	public void onResume() {
		bIsFindcurLAN = true;
		bisNeedloop = true;
		super.onResume();
	}
	
	
	/**
	 * Clears the status views and disables the Find button until a FIND_PRINTER or NOTFINDPRINT
	 * message enables it again.
	 */
	public void SearchPrinter(){
		editconnect.setText("");
		linehelp.setVisibility(View.GONE);
		line2btn.setVisibility(View.GONE);
		btnPrintTest.setVisibility(View.GONE);
		    editShow.setText(context.getResources().getString(R.string.find_printer));

			btnFindPrinter.setEnabled(false);
			findPrinter();	
	}
	
	/**
	 * Only failures to resolve or connect return PRINT_CONNECT_ERROR: PrintWriter reports write
	 * errors only through checkError, which is not called, so the result reflects the connect
	 * step.
	 */
	public int printWord(String strIp, String data) {
		try {
			Socket client = new Socket(strIp, 7001);
			PrintWriter out = new PrintWriter(client.getOutputStream(), true);
			out.write(data);
			out.flush();
			out.close();
			client.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return PRINT_CONNECT_ERROR ;
		} catch (IOException e) {
			e.printStackTrace();
			return PRINT_CONNECT_ERROR ;
		}
		return SUCCESS_PRINT;
	}
	
	/**
	 * Returns a local error code on socket failure, or else the last status byte the printer sent
	 * after the image, widened to int.
	 */
	public int printBmp(String strIp) {
		Socket client;
		try {
			client = new Socket(strIp, 7001);
			dos = new DataOutputStream(client.getOutputStream());
			in = new DataInputStream(client.getInputStream());
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			return PRINT_CONNECT_ERROR ;
		} catch (IOException e1) {
			e1.printStackTrace();
			return PRINT_CONNECT_ERROR ;
		}

		// ESC 3 0 sets the line spacing to zero, so that the 24-dot bands touch.
		byte[] cmdSetLineSpace = new byte[] { 0X1B, 0X33, 0X00 };
		try {
			dos.write(cmdSetLineSpace, 0, cmdSetLineSpace.length);
		} catch (IOException e2) {
			e2.printStackTrace();
			return PRINT_NOT_CONNECT;
		}
		byte[] bytWidth = new byte[] { 0, 0, 0 };
		byte[] bytCmdFeed = new byte[] { (byte) 0X1B, (byte) 0X4A,
				(byte) 24 };
		byte[] bytCmdPrint = new byte[] { 0X0C };
		// ESC * 33 selects 24-dot bit-image mode, followed by the width as low byte then high
		// byte.
		byte[] printData = new byte[] { (byte) 0X1B, (byte) 0X2A, (byte) 0X21,
				0, 0 };
		printData[3] = (byte) (bmp.getWidth() % 256);
		printData[4] = (byte) (bmp.getWidth() / 256);
		byte b = 0;
		int j = 0;
		int k = 0;
		int i = 0;
		// send the image in bands of 24 pixel rows
		for (i = 0; i < bmp.getHeight() / 24 + 1; i++) {
			try {
				dos.write(printData, 0, printData.length);
			} catch (IOException e) {

				e.printStackTrace();
				return PRINT_NOT_CONNECT;
			}
			// For each column, its 24 vertical dots are packed into 3 bytes, most significant bit
			// first: k=10 sets bit 0x80>>2 = 0x20 of byte 1.
			for (j = 0; j < bmp.getWidth(); j++) {
				for (k = 0; k < 24; k++) {
					if ((i * 24 + k) < bmp.getHeight()) {
						int i1 = bmp.getPixel(j, i * 24 + k);
						int n1 = Color.red(i1); // RGB blue is the same as
														// red, just read any
														// one
						if (n1 == 0) {
							// A red value of 0 means black only because bitmapFanzhuan left each
							// pixel pure black or pure white.
							bytWidth[k / 8] += 0x80 >> (k % 8);
						}
					}
				}
				try {
					dos.write(bytWidth, 0, bytWidth.length);
				} catch (IOException e) {
					e.printStackTrace();
					return PRINT_NOT_CONNECT;
				}
				// Cleared for the next column, since the bits are added with +=.
				bytWidth[0] = 0;
				bytWidth[1] = 0;
				bytWidth[2] = 0;
			}
			try {
				// every tenth band, print and wait for the printer's status byte
				if (i % 10 == 0) {
					dos.write(bytCmdPrint);
					b = in.readByte();
					if (b == 0) {
						dos.write(bytCmdFeed, 0, 3);
					}
				} else {
					// ESC J 24 feeds exactly one band height of 24 dots.
					dos.write(bytCmdFeed, 0, 3);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return PRINT_NOT_CONNECT;
			}

		}

		byte[] a = new byte[] {};
		try {
			dos.write(a);
			dos.write(a);
			b = in.readByte();
		} catch (IOException e) {
			return PRINT_NOT_CONNECT;
		} 
		// Closing the streams first, and the socket in finally, releases the socket even if a
		// stream close fails.
		try {
			dos.close();
			in.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return b;
	}
	
	/**
	 * Enables the drawing cache of the window's root view and returns that cache bitmap.
	 */
	public Bitmap screenShot() {
		
		View view = getActivity().getWindow().getDecorView();
		 view.setDrawingCacheEnabled(true);		 
		Bitmap b1 = view.getDrawingCache();
		return b1;
	}
	
	/**
	 * Keeps the aspect ratio using integer math: a 1080x1920 image gives 1920*384/1080 = 682 rows.
	 * A width of 0 throws ArithmeticException.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap) {
		// 得到图片的宽，高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 设置想要的大小
		int newWidth = PRINT_WIDTH;
		int newHeight = height * PRINT_WIDTH / width;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newBitmap;
	}
	
	/**
	 * Each RGB channel c becomes 2c+50, clamped to 255, and alpha is doubled: 100 becomes 250, and
	 * 120 becomes 290, clamped to 255.
	 */
	public Bitmap bitmapDuiBi(Bitmap bmp) {
		// 对比度
		ColorMatrix cMatrix = new ColorMatrix();
		Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				Bitmap.Config.ARGB_8888);
		float contrast = (float) 2.0;
		float brightness = (float) 50.0;
		float contrastMatrix[] = { contrast, 0, 0, 0, brightness, 0, contrast,
				0, 0, brightness, 0, 0, contrast, 0, brightness, 0, 0, 0, 2, 0, };

		cMatrix.set(contrastMatrix);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(bmp, 0, 0, paint);
		return bitmap;
	}
	
	/**
	 * Works in place through setPixel, so the bitmap must be mutable; the same object is returned.
	 */
	public Bitmap bitmapFanzhuan(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int localTemp = bmp.getPixel(j, i);
				int r;
				int g;
				int b;
				r = (localTemp & 0x00ff0000) >> 16;
				g = (localTemp & 0x0000ff00) >> 8;
				b = (localTemp & 0x000000ff);
				// Alpha is ignored; r=90, g=100, b=120 averages to 310/3 = 103, which is not below
				// 100, so the pixel becomes white.
				int ref = (r + g + b) / 3;
				if (ref < 100) {
					bmp.setPixel(j, i, 0xff000000);
				} else {
					bmp.setPixel(j, i, 0xffffffff);
				}
			}
		}
		return bmp;
	}
	
	/**
	 * Called from the print threads, so the toast is posted to the main looper; values not listed
	 * in the switch show nothing.
	 */
	public void resultToast(final int result){
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
            public void run() {
                switch (result) {
                    case SUCCESS_PRINT:
                    	Constant.showToast(context, context.getResources().getString(R.string.print_success),Toast.LENGTH_LONG);
                        break;
                    case ERROR_PRINT_JAM:
                    	Constant.showToast(context, context.getResources().getString(R.string.print_jam),Toast.LENGTH_LONG);
                        break;
                    case ERROR_PRINT_WILL_NO_PAPER:
                    	Constant.showToast(context, context.getResources().getString(R.string.print_will_nopaper),Toast.LENGTH_LONG);
                        break;
                    case ERROR_PRINT_NO_PAPER:
                    	Constant.showToast(context, context.getResources().getString(R.string.print_no_paper),Toast.LENGTH_LONG);
                        break;
                    case ERROR_PRINT_ACTUATOR_FAULT:
                    	Constant.showToast(context, context.getResources().getString(R.string.print_Actuator_fault),Toast.LENGTH_LONG);
                        break;
                    case ERROR_PRINT_HEAD_OVERHEATING:
                    	Constant.showToast(context, context.getResources().getString(R.string.print_head_overheating),Toast.LENGTH_LONG);
                        break;
                    case PRINT_CONNECT_ERROR:
                    	Constant.showToast(context, context.getResources().getString(R.string.Communiterror),Toast.LENGTH_LONG);
                        break;
                    case PRINT_NOT_CONNECT:
                    	Constant.showToast(context, context.getResources().getString(R.string.print_connect_printer),Toast.LENGTH_LONG);
                        break;
                    
                }
            }
        });
	}
	
	/**
	 * Runs printWord off the main thread, then shows a toast and sends PRINT_END with the result
	 * as obj.
	 */
	class printWords extends Thread {
		
		String ip,msg;
		public printWords(String strip,String strmsg){
			ip = strip;
			msg = strmsg;
		}
		public void run() {
			int result  = printWord(ip, msg);
			resultToast(result);
			handler.obtainMessage(PRINT_END, result).sendToTarget();
		}
	}
	
	/**
	 * Same flow as printWords, but for the bitmap held in bmp, which must be set before start.
	 */
	class printPage extends Thread {
		
		String ip;
		public printPage(String strip){
			ip = strip;
		}
		public void run() {
			int result  = printBmp(ip);
			resultToast(result);
			handler.obtainMessage(PRINT_END, result).sendToTarget();
		}
	}

}
