/*
 * Background thread that polls the physics layer every 300 ms for a hex reply, keeps only replies
 * that match the stored request, and posts their payload to the Handler as a message with what 0.
 * stopThread sets the volatile flag that the loop checks once per pass, and setSendOrder swaps the
 * request used for matching while the thread runs.
 */
package com.renvenix.x431pro.activity.tpms.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;
import com.renvenix.physics.downloadbin.util.MyFactory;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.ByteHexHelper;

public class ReadByteTpmsgunData extends Thread {
	private IPhysics mIPhysics;
	private volatile byte[] sendOrder;
	private Handler mHandler ;

	// 线程等待logo
	private volatile boolean iStopWait;

	public boolean getStopWait() {
		return iStopWait;
	}

	public ReadByteTpmsgunData(Handler mHandler,IPhysics mIPhysics,byte[] sendOrder) {
		this.mIPhysics = mIPhysics;
		this.mHandler=mHandler;
		this.sendOrder=sendOrder;
		iStopWait = false;
	}
	public void run() {
		if (mIPhysics==null){
			return;
		}
		byte[] receiverBuffer;
		// Waiting mode with an empty command is set here before polling starts, and again after
		// each delivered payload and on the exception path.
		mIPhysics.setCommand_wait(true);
		mIPhysics.setCommand("", true);
		try {
			while (!getStopWait()) {

				/* 延迟300毫秒 */
				try {

					Thread.sleep(300);
				} catch (InterruptedException e) {
						e.printStackTrace();
				}
				String str = mIPhysics.getCommand();
				NLog.i("ykw", "ReadByteTpmsgunData backOrder:"+str);
				if (TextUtils.isEmpty(str)){
					continue;
				}
				byte[] request = ByteHexHelper.hexStringToBytes(str);
				NLog.i("ykw", String.format("writeDPUCommand sendOrder[6]=%x request[6]=%x ",sendOrder[6], request[6]));
				// Byte 6 of the reply must equal byte 6 of the request, and bytes 7 and 8 must be
				// 0x67 and 0x01; any other reply is skipped without a reset.
				if (sendOrder[6] == request[6]&& request[7] == 0x67 && request[8] == (byte) 0x01) {
					receiverBuffer = 	MyFactory.creatorForAnalysis().analysis(sendOrder, request).getpReceiveBuffer();
					//a,2C,应答结果(手机只看这里)
					NLog.i("ykw","receiverBuffer:"+ByteHexHelper.bytesToHexString(receiverBuffer));
					// Only an analysed buffer longer than two bytes that starts with 0x61 0x2C is
					// forwarded, and those two bytes are dropped.
					if (receiverBuffer==null||receiverBuffer.length<=2||receiverBuffer[0]!=0x61||receiverBuffer[1]!=0x2C){
						continue;
					}
					byte[] sendDiagSoftData=new byte[receiverBuffer.length-2] ;
					int j=0;
					// The bound length+2-2 equals length, so a 6-byte buffer copies indices 2 to 5
					// into a 4-byte payload.
					for (int i=2;i<receiverBuffer.length+2-2;i++){
						sendDiagSoftData[j]=receiverBuffer[i];
						j++;
					}
					NLog.i("ykw","给TPMS传的处理后的蓝牙数据 sendDiagSoftData:"+ByteHexHelper.bytesToHexString(sendDiagSoftData));
					mHandler.obtainMessage(0, sendDiagSoftData).sendToTarget();
					mIPhysics.setCommand_wait(true);
					mIPhysics.setCommand("", true);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
			// Any exception ends the loop, and the flag makes getStopWait report that the thread
			// has stopped.
			iStopWait=true;
			mIPhysics.setCommand_wait(true);
			mIPhysics.setCommand("", true);
		}

		NLog.e("ykw", "线程结束 ReadByteTpmsgunData end。。。。");
	}

	/**
	 * 停止这条线程
	 */
	public void stopThread() {
		iStopWait = true;
	}

	public void setSendOrder(byte[] sendOrder) {
		this.sendOrder = sendOrder;
	}

	public void setmIPhysics(IPhysics mIPhysics) {
		this.mIPhysics = mIPhysics;
	}
}
