/*
 * Moves diagnostic frames between a local socket and native code. setMultiChannelMode creates the
 * one native-backed instance and, when isSTD_MulThd_Open is set, asks native code whether
 * transparent mode is on, then reports that to the client. comReceiveData turns a hex reply into
 * bytes, may split off a two-byte voltage field and rebuild the length and checksum, then logs the
 * frame and passes it to native receiveData. writeData sends raw bytes over the socket given to
 * setLocalSocket.
 */
package com.mibevik.expedition.ndk;

import android.content.Context;
import android.net.LocalSocket;
import android.os.Bundle;
import android.os.Message;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.utils.DataTools;
import com.renvenix.physics.utils.MLog;
import com.mibevik.expedition.cto.CToJavaImplements;
import com.elvatro.connection.NativeRawHost;

import java.io.IOException;

public class CommunicationCOM {
  private static final String TAG = "CommunicationCOM";
  /**
   * Only setMultiChannelMode assigns this; until it runs, comReceiveData logs frames but hands
   * nothing to native code.
   */
  private static CommunicationCOM mInstance;
  private static boolean mTransparentMode;
  private static LocalSocket mLocalSocket;
  public static boolean isSTD_MulThd_Open;

  public native void setMode(boolean mode);
  public native int getSpecialMode(int value);
  public native void receiveData(byte[] dataBuf, int dataLength);

  /**
   * @param backOrder 后台返回的命令转换的16进制字符串
   */
  public static void comReceiveData(Context context, String backOrder) {
    MLog.i(TAG, "---comReceiveData----:" + backOrder);
    if (backOrder != null && backOrder.length() >= 8) {
      byte[] b = ByteHexHelper.hexStringToBytes(backOrder);
      if (DiagnoseConstants.isVoltageShow) {//电压暂时使用发送电压值命令
        //命令后解析2个字节后转换成int
        int startFlag=backOrder.length()-6;
        // 电压值
        String voltage =
            backOrder.substring(startFlag, startFlag+ 4);
        // 参数需要转换成int类型
        int vol = Integer.parseInt(voltage, 16);
        // 得到一个携带消息的空消息对象
        Message message = Message.obtain(null, 108);
        message.arg1 = vol;
        DiagnoseService.sendClientMessage(context, message);
        //去掉电压值的2个字节，重新计算命令长度和校验值
        int newLen=b.length-2;
        //计算命令长度，减去电压值的2个字节
        int len=( (b[4]&0xff)*256 + (b[5]&0xff))-2;
        b[4] = (byte)((len>>8) & 0xff);//右移8位，拿到高8位
        b[5]=(byte)(len & 0xff);//低8位
        byte[] diagnoseDataBuf=new byte[newLen];
        // In the 10-byte example this keeps bytes 0..7 and drops bytes 8 and 9; byte 7 is then
        // overwritten with the new checksum.
        System.arraycopy(b, 0, diagnoseDataBuf, 0, newLen);
        // XORs bytes 2 through newLen-2, which is indices 2..6 when newLen is 8.
        diagnoseDataBuf[newLen-1]=(byte)getCrcByDataLength(diagnoseDataBuf,2,newLen-3);
        b=diagnoseDataBuf;
      }

       //记录接收到的诊断数据日志
        CToJavaImplements.recordReciveDataDiagnoseLog(b);
        if (mInstance!=null){
          mInstance.receiveData(b, b.length);
        }

    }
  }

  /**
   * XORs length bytes starting at start; a length of 0 returns 0.
   */
  public static int getCrcByDataLength(byte[] value, int start, int length) {
    int crc = 0;
    for (int i = 0; i < length; i++) {
      crc = crc ^ (0xFF & value[i+start]);
    }
    return crc;
  }

  public static void setLocalSocket(LocalSocket mLocalSocket) {
    CommunicationCOM.mLocalSocket = mLocalSocket;
  }

  public static boolean writeData(byte[] buf) {
    // Returns true only when a socket is set, the device is flagged as connected, buf is
    // non-empty, and write and flush throw no IOException.
    if (mLocalSocket != null && DiagnoseConstants.driviceConnStatus) {
      if (buf != null && buf.length != 0) {
        CToJavaImplements.recordSendDataDiagnoseLog(buf);
        boolean writeSuccess = false;
        try {
          mLocalSocket.getOutputStream().write(buf);
          mLocalSocket.getOutputStream().flush();
          String order = DataTools.bytesToHexString(buf, 0, buf.length);
          if (MLog.isDebug) {
            MLog.d(TAG, "writeData=" + " " + order);
          }
          writeSuccess = true;

        } catch (IOException e) {

          e.printStackTrace();
        }
        return writeSuccess;
      }

      MLog.d(TAG, "writeData buf=null");
      return false;
    }

    MLog.d(TAG, "writeData mLocalSocket=" + mLocalSocket);
    return false;
  }

  public static boolean isTransparentMode() {
    return mTransparentMode;
  }

  public static void setMultiChannelMode(Context context) {
    NativeRawHost.initialize(context);
    MLog.i(TAG, "isCommunicationCOMMode isSTD_MulThd_Open: "+isSTD_MulThd_Open);
    // Reset first, so a skipped or failed native query leaves transparent mode off.
    mTransparentMode = false;
    try {
      mInstance = new CommunicationCOM();
      if (isSTD_MulThd_Open) {
        int mTransparentFlag = mInstance.getSpecialMode(1);
        if (mTransparentFlag == 1) {
          mTransparentMode = true;
          mInstance.sendLocalSocketStateMessage(context, 3);
        }
      }
    } catch (Exception e) {
      MLog.d(TAG, "com call setMode error");
    } catch (UnsatisfiedLinkError e) {
      MLog.d(TAG, "load com error");
    }
    MLog.d(TAG, "--setMultiChannelMode--mTransparentMode-:" + mTransparentMode);
  }
  private void sendLocalSocketStateMessage(Context context,int msgState) {
    Message message = Message.obtain(null, 105);
    Bundle bundle = new Bundle();
    bundle.putInt("type", msgState);
    message.setData(bundle);
    if(MLog.isDebug){
      MLog.i(TAG,"sendLocalSocketStateMessage type ="+msgState);
    }
    DiagnoseService.sendClientMessage(context, message);
  }
}
