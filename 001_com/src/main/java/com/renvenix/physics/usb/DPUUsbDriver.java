/*
 * Finds, opens and talks to one USB device whose vendor/product pair appears in lists read from
 * three XML resources at construction. connect (from an attach broadcast) and open both go through
 * queryDevice: it enumerates attached devices, pins mVid/mPid to the first listed pair that is
 * present, then scans that device's endpoints in getSpecifiedDevice. open then checks permission,
 * opens a connection, claims the bulk interface and prepares a UsbRequest on the bulk IN endpoint.
 * read, write and controlTransfer work only while the status guarded by mStatusLock is -7. close
 * and disconnect tear the connection down and clear the cached device through CleanupDevice, which
 * also unpins the IDs.
 */
package com.renvenix.physics.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.IBinder;

import com.renvenix.bluetooth.R;
import com.renvenix.physics.utils.MLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * USB层<br>
 * 核心类<br>
 * 可指定USB过滤<br>
 */
public class DPUUsbDriver {
    private final static String TAG = "DPUUSBDriver";
    
    // usb request type
    public static final int USB_STD_REQ    =                           0x01;

    // usb transfer direction
    public static final int USB_DIR_BIT     =                          7;
    /**
     * Direction occupies bit 7 of a control request's bmRequestType; shift USB_DIR_IN or
     * USB_DIR_OUT left by USB_DIR_BIT and mask with this value.
     */
    public static final int USB_DIR_MASK    =                          0x1;
    public static final int USB_DIR_IN        =                        0x1;
    public static final int USB_DIR_OUT      =                         0x0;

    // usb request bit
    public static final int USB_REQ_BIT    =						      5;
    /**
     * Request type occupies bits 5 and 6 of bmRequestType, so shift left by USB_REQ_BIT after
     * masking with 0x3; for example, USB_VEND_REQ gives 2 << 5 = 0x40.
     */
    public static final int USB_REQ_MASK   =					          0x3;
    public static final int USB_CLASS_REQ  =						      1;
    public static final int USB_VEND_REQ   =						      2;

    // usb receive request bit
    public static final int USB_REC_BIT   =							  0;
    /**
     * Recipient occupies bits 0 to 4 of bmRequestType. For example, IN, vendor and interface
     * combine to 0x80 | 0x40 | 0x01 = 0xC1.
     */
    public static final int USB_REC_MASK  =							  0x1f;
    public static final int USB_DEV_REC   =						      0;
    public static final int USB_INTF_REC  =						      1;
    public static final int USB_EP_REC    =						      2;

    // API调用失败返回值
    public static final int INVALID_ID = -1;    

    // 默认VID
    private static final int DEFAULT_VID = 0x0483;

    // 默认PID
    private static final int DEFAULT_PID = 0x6666;

    // 上下文
    private Context mContext = null;

    // 用于用户权限使用
    private PendingIntent mPermissionPendingIntent = null;

    // 是否开启调试模式
    private boolean _DEBUG = false;

    // DPU状态 关闭：-8 可用：-7 断开：-12 打开失败：-6
    private Integer mStatus = -8;

    // 状态锁
    private final Object mStatusLock = new Object();

    // 设备管理类
    private UsbManager mUsbManager = null;

    // USB配件对象
    private UsbAccessory[] mUsbAccessory = null;

    // USB设备连接对象
    private UsbDeviceConnection mUsbConnection = null;

    // USB设备对象
    private UsbDevice mUsbDevice = null;

    // 存储USB设备的列表
    private HashMap<String, UsbDevice> mDeviceList = null;

    // 存储USB设备的接口
    private UsbInterface[] mUsbInterfaces = null;

    // 设备编号
    private int mDeviceIndex = -1;

    // bulk方式传输时对应接口编号
    private int mBulkIntfaceIndex = -1;

    // 中断传输时对应接口编号
    private int mInterruptIntfaceIndex = -1;

    // 中断传输管道对象
    private UsbEP mInterruptEp = null;

    // USB传输输入管道对象
    private UsbEP mBulkEpIn = null;

    // USB传输输出管道对象
    private UsbEP mBulkEpOut = null;

    // USB设备名称
    private String mDeviceName = null;

    // PID
    private int mPid = -1;

    // VID
    private int mVid = -1;

    // Used to receive broadcast intent to get permission
    private String mUsbPermission = "";

    // USB块请求
    private UsbRequest mUsbRequest = null;
    
    // 多个DPU USB信息记录
    private List<UsbId> mUsbIdList;
    
    // 多个独立芯片DPU USB信息记录
    private List<UsbId> mStandAloneChipUsbIdList;

    // 多个DPU有线网卡USB信息记录
    private List<UsbId> mStandAloneChipEthernetUsbIdList;
    
    /**
     * Holds one vendor/product pair taken from a usb-device element of an XML resource, or the
     * default pair when that resource yields nothing.
     */
    private class UsbId {
        public int vid;
        public int pid;
    }

    /**
     * context must be non-null, because both InstanceUsbManager and GetUsbId dereference it. The
     * three ID lists are built here, and later matching reads them.
     */
    public DPUUsbDriver(Context context, String permisson) {
        mContext = context;
        
        // A null or empty permission string keeps "" as the action of the permission broadcast
        // intent built in InstanceUsbManager.
        if (null != permisson && !permisson.isEmpty()) {
            mUsbPermission = permisson;
        }
        
        // The three loads run in order inside one try. If an earlier one throws, the exception is
        // printed and the later ones are skipped, so their lists stay null. The int results of the
        // loads are not checked.
        try {
            // 获取所支持的USB信息
            GetSupportUsbId(); 
            
            // 获取所支持的独立芯片USB信息
            GetSupportStandAloneChipUsbId();
            
            // 获取所支持的独立芯片有线网卡USB信息
            GetSupportStandAloneChipEthernetUsbId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // USB设备管理类对象
        InstanceUsbManager();
    }

    /**
     * URB传输管道类<br>
     * 保存是否联系接口和端点
     */
    private class UsbEP {
        // 端点
        UsbEndpoint ep;
        // 该端点所属的接口下标
        int interfaceIndex;
    }

    /**
     * 连接异步设备（接收广播调用）
     * 
     * @return open()的结果，或错误码
     */
    public int connect(Intent intent) {
        // The attach broadcast carries the device in UsbManager.EXTRA_DEVICE. A missing extra
        // returns -2 before anything is touched.
        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

        if (null == usbDevice) {
            return -2;
        }

        // If the service lookup failed in the constructor, it is retried here. -4 is returned only
        // if it still fails.
        if (mUsbManager == null) {
            InstanceUsbManager();

            if (null == mUsbManager) {
                return -4;
            }
        }

        // When an earlier match has pinned the IDs, any other device is logged and 0 is returned.
        // That is the same value a successful open returns, and the device is not touched.
        if (INVALID_ID != mVid && INVALID_ID != mPid) {
            if (usbDevice.getVendorId() != mVid || usbDevice.getProductId() != mPid) {
                MLog.e(TAG, "Device error VendorId =" + usbDevice.getVendorId() + " ProductId=" + usbDevice.getProductId());

                return 0;
            }
        }
        // 获取USB设备的VID PID列表
        boolean flg = false;
        int ret = -14;
        int sz = mUsbIdList.size();
        if (sz <= 0) {
            return -23;
        }

        // Scans the filter list in order and pins mVid/mPid to the first pair equal to the
        // broadcast device. From then on, queryDevice enumerates only that pair.
        for (int i = 0; i < sz; i++) {
            if (mUsbIdList.get(i).vid == usbDevice.getVendorId() && mUsbIdList.get(i).pid == usbDevice.getProductId()) {
                mVid = mUsbIdList.get(i).vid;
                mPid = mUsbIdList.get(i).pid;

                if (_DEBUG) {
                    MLog.e(TAG, "Device [" + String.format("0x%x", mVid) + "," + String.format("0x%x", mPid) + "] Attached!");
                }

                flg = true;
                break;
            }
        }

        if (flg == true) {
            // open returns 0 at once if the status is already -7, so a repeated attach broadcast
            // does not reopen the device.
            ret = open();
        }

        // A device that is not in the filter list gets -14, and open is never called for it.
        if (flg == false) {
            return -14;
        }

        return ret;

    }

    /**
     * 断开异步设备（接收广播调用）
     * 
     * @return 0成功 其他失败
     */
    public int disconnect(Intent intent) {
        // Unlike connect, a null intent is checked here and returns -16.
        if (null == intent) {
            return -16;
        }

        // With no pinned IDs there is nothing to match against, so -12 is returned without closing
        // anything.
        if (INVALID_ID != mVid && INVALID_ID != mPid) {
            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (null != usbDevice && mVid == usbDevice.getVendorId() && mPid == usbDevice.getProductId()) {
                // close sets the status to -8 and CleanupDevice resets mVid/mPid to -1. The status
                // is then overwritten with -12, which queryDevice later replaces with -15 when the
                // device is found again.
                close();

                // 设置DPU状态
                setStatus(-12);

                if (_DEBUG)
                    MLog.e(TAG, "Device [" + String.format("0x%x", usbDevice.getVendorId()) + "," + String.format("0x%x", usbDevice.getProductId()) + "] Detached!");

                return 0;
            }

            return -14;
        }

        return -12;
    }

    /**
     * 获取访问USB设备权限<br>
     * 
     * @return 0：成功，否则失败
     */
    public int getPermisson() {
        // Returns -12 or -8 unchanged. It therefore proceeds only after queryDevice has set -15,
        // or when the status is -6 or -7.
        int status = getStatus();
        if (-12 == status || -8 == status) {
            return status;
        }

        if (mUsbDevice == null || mUsbManager == null) {
            return -4;
        }

        // 3-1、获取USB设备使用权限<br>
        if (!mUsbManager.hasPermission(mUsbDevice)) {
            // requestPermission is asynchronous: the user's answer arrives later as a broadcast to
            // mPermissionPendingIntent. The recheck just after it still sees the old state, so on
            // a device not yet granted this returns -17 and open must be called again after the
            // broadcast arrives.
            mUsbManager.requestPermission(mUsbDevice, mPermissionPendingIntent);

            if (!mUsbManager.hasPermission(mUsbDevice)) {
                MLog.e(TAG, "getPermisson() -> Get device access permission failed!");

                return -17;
            }
        } else {
            if (_DEBUG)
                MLog.e(TAG, "getPermisson() -> Get device access permission success!");
        }

        return 0;
    }

    /**
     * 实例化USB设备管理类
     * 
     * @return 0：成功，否则失败
     */
    private int InstanceUsbManager() {
        // 2、获取USB管理对象
        if (mUsbManager == null) {
            // getSystemService returns null when the service is unavailable. In that case the
            // pending intent is not created either.
            mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            if (mUsbManager == null) {
                MLog.e(TAG, "USBDriver() -> Get UsbManager serveice failed");
                return -3;
            }

            // 3、获取PendingIntent（用来获取USB使用权限）
            mPermissionPendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, new Intent(mUsbPermission), 0);
        }

        return 0;
    }

    /**
     * USB设备枚举
     * 
     * @return 0成功 其他失败
     */
    public int queryDevice() {
        int ret = -8;

        ret = getStatus();

        if (mUsbManager == null) {
            InstanceUsbManager();

            if (null == mUsbManager) {
                return -4;
            }
        }

        // Once IDs are pinned, only that one pair is looked for, even if other listed devices are
        // attached.
        if (INVALID_ID != mVid && INVALID_ID != mPid) {
            ret = deviceEnumerate(mVid, mPid);
        } else {// 否则枚举所以已插上的USB设备，判断是否存在指定VID和PID的DP设备
            int vid = 0;
            int pid = 0;

            int sz = mUsbIdList.size();
            if (sz <= 0) {
                return -23;
            }

            // Each pair is tried in list order, and the first one attached is pinned. With a list
            // [A, B] and only B attached, A returns -14, then B returns 0 and mVid/mPid become B.
            // If none match, ret holds the result for the last pair.
            for (int i = 0; i < sz; i++) {
                vid = mUsbIdList.get(i).vid;
                pid = mUsbIdList.get(i).pid;

                ret = deviceEnumerate(vid, pid);
                if (0 == ret) {
                    mVid = vid;
                    mPid = pid;
                    break;
                }
            }
        }

        if (0 != ret) {
            return ret;
        }

        // 查询指定设备
        ret = getSpecifiedDevice();
        if (0 != ret) {
            return ret;
        }

        // -15 marks the device as found but not yet opened. open() and getPermisson() depend on
        // this value not being -8 or -12. An open device keeps -7, so open() does not open it twice.
        if (-7 != getStatus()) {
            setStatus(-15);
        }

        return 0;
    }

    /**
     * 打开USB设备，使用之前必须打开指定的USB设备
     * 
     * @return 0：成功
     */
    public int open() {
        if (-7 == getStatus()) {
            if (_DEBUG) {
                MLog.e(TAG, "open() -> device is already running");
            }

            return 0;
        }

        if (mUsbManager == null) {
            InstanceUsbManager();

            if (null == mUsbManager) {
                MLog.e(TAG, "open() -> no usbManager");

                return -4;
            }
        }

        // USB设备查询
        int ret = queryDevice();
        if (0 != ret) {
            return ret;
        }

        // 判断是否有权限访问USB设备
        ret = getPermisson();
        if (0 != ret) {
            return ret;
        }

        // 4-1、开启USB设备
        mUsbConnection = mUsbManager.openDevice(mUsbDevice);

        if (null != mUsbConnection) {
            if (_DEBUG)
                MLog.e(TAG, "open() -> open device successed!");

            // 5-1、使用端点之前必须联系接口对象
            if (!exclusiveAccess(true)) {
                MLog.e(TAG, "open() -> Try to access device failed!");
                mUsbConnection.close();
                mUsbConnection = null;

                return -19;
            }

            // 5-2、设置端点为可异步传输
            mUsbRequest = new UsbRequest();
            mUsbRequest.initialize(mUsbConnection, mBulkEpIn.ep);
            
            // 设置DPU状态
            setStatus(-7);

            return 0;
        }

        // 设置DPU状态
        setStatus(-6);

        MLog.e(TAG, "open() -> open device failed!");

        return -6;
    }

    /**
     * DPU关闭
     */
    public void close() {
        // When nothing was opened, only a log line is written, yet CleanupDevice still runs below
        // and unpins the IDs.
        if (mUsbDevice != null && mUsbConnection != null && mUsbManager != null) {
            // This is the same monitor controlTransfer holds, so a control transfer and close do
            // not overlap. Bulk read and write lock their endpoints instead.
            synchronized (mUsbConnection) {
                try {
                    // 5-4、释放联系的接口改变USB状态
                    releaseExclusiveAccess();
                    // 4-3、关闭USB设备
                    mUsbConnection.close();
                    // --重复
                    releaseExclusiveAccess();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 设置DPU状态
                    setStatus(-8);

                    if (_DEBUG)
                        MLog.e(TAG, "Device [" + String.format("0x%x", mVid) + "," + String.format("0x%x", mPid) + "] Closed!");
                }
            }
        } else {
            MLog.e(TAG, "close() -> no usbManager or device not opened");
        }

        // Clearing the cache here means the next queryDevice scans the whole filter list again
        // instead of the old pinned pair.
        CleanupDevice();
    }

    /**
     * 清除设备缓存
     */
    private void CleanupDevice() {
        // Only per-device objects are dropped. The manager, pending intent, ID lists, interface
        // indexes and status survive, so the driver can be reused with another open.
        mUsbInterfaces = null;
        mDeviceList = null;
        mBulkEpIn = null;
        mBulkEpOut = null;
        mInterruptEp = null;
        mUsbInterfaces = null;
        mUsbDevice = null;
        mUsbAccessory = null;
        mUsbConnection = null;
        mUsbRequest = null;
        mVid = -1;
        mPid = -1;
    }

    /**
     * USB批量传输读
     * 
     * @param bt 接收数据的缓冲区
     * @param btBufLen 数据长度
     * @param btTimeout 读取超时时间
     * 
     * @return >=0 成功：返回读取数据长度 <0 失败：返回失败原因
     */
    public int read(byte[] bt, int btBufLen, int btTimeout) {
        // Rejects a null or empty buffer and a zero length with -16. btBufLen is passed to
        // bulkTransfer as given.
        if (null == bt || 0 == bt.length || 0 == btBufLen) {
            MLog.e(TAG, "read() --> param error!");

            return -16;
        }

        // Any status other than -7 is returned as the error code. For example, it returns -8 after
        // close, or -15 after a query without open.
        int status = getStatus();
        if (-7 != status) {
            MLog.e(TAG, "read() --> device status error! error: " + status);

            return status;
        }

        // Transaction
        if (mUsbManager != null && mUsbConnection != null && mBulkEpIn.ep != null) {
            int ret = 0;
            // Locking the IN endpoint serializes concurrent reads. A write locks the OUT endpoint,
            // so one read and one write can run at the same time.
            synchronized (mBulkEpIn.ep) {
                try {
                    // bulkTransfer returns the byte count or a negative value on failure. ret
                    // starts at 0, so an exception thrown here yields 0 rather than a negative
                    // value.
                    ret = mUsbConnection.bulkTransfer(mBulkEpIn.ep, bt, btBufLen, btTimeout);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (ret < 0) {
                    	MLog.e(TAG, "read() --> read result: " + ret);
                    }
                }
            }
            
            return ret;
        }

        MLog.e(TAG, "read() -> No USBDriver object's instance!");

        return -4;
    }

    /**
     * 获取异步读请求控制
     * 
     * @return 成功：返回UsbRequest 失败：返回null
     */
    public UsbRequest getReadUsbRequest() {
		// Returns the single UsbRequest built by open, bound to the bulk IN endpoint. It is the
		// same object on every call until close drops it.
		int status = getStatus();
		if (-7 != status) {
			MLog.e(TAG, "read() --> device status error! error: " + status);

			return null;
		}

		// Transaction
		if (mUsbManager != null && mUsbConnection != null
				&& mBulkEpIn.ep != null && mUsbRequest != null) {
			return mUsbRequest;
		}

		MLog.e(TAG, "read() -> No USBDriver object's instance!");

		return null;
	}
    
    /**
     * 获取USB设备连接
     * 
     * @return 成功：返回UsbDeviceConnection 失败：返回null
     */
    public UsbDeviceConnection getUsbConnection() {
		// Returns the live connection only while the status is -7. After close this is null,
		// because CleanupDevice clears the field.
		int status = getStatus();
		if (-7 != status) {
			MLog.e(TAG, "read() --> device status error! error: " + status);
			
			return null;
		}
		
		// Transaction
		if (mUsbManager != null && mUsbConnection != null
				&& mBulkEpIn.ep != null && mUsbConnection != null) {
			return mUsbConnection;
		}
		
		MLog.e(TAG, "read() -> No USBDriver object's instance!");
		
		return null;
	}

    /**
     * USB批量传输写
     * 
     * @param bt 发送数据的缓冲区
     * @param btBufLen 数据长度
     * @param btTimeout 写入超时时间
     * 
     * @return >=0 成功：返回写入数据长度 <0 失败：返回失败原因
     */
    public int write(byte[] bt, int btBufLen, int btTimeout) {
        // Same checks as read, applied to the bulk OUT endpoint. btBufLen is passed to
        // bulkTransfer as given.
        if (null == bt || 0 == bt.length || 0 == btBufLen) {
            MLog.e(TAG, "write() --> param error!");

            return -16;
        }

        int status = getStatus();
        if (-7 != status) {
            MLog.e(TAG, "write() --> device status error! error: " + status);

            return status;
        }

        // Transaction
        if (mUsbManager != null && mUsbConnection != null && mBulkEpOut.ep != null) {
            int ret = 0;
            // Locking the OUT endpoint serializes concurrent writes without blocking reads on the
            // IN endpoint.
            synchronized (mBulkEpOut.ep) {
                try {
                    // bulkTransfer returns the byte count sent or a negative value. An exception
                    // leaves ret at 0.
                    ret = mUsbConnection.bulkTransfer(mBulkEpOut.ep, bt, btBufLen, btTimeout);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (ret < 0) {
                    	MLog.e(TAG, "write() -> write result: " + ret);
                    }
                }
            }
            
            return ret;
        }

        MLog.e(TAG, "write() -> No USBDriver object's instance");

        return -4;
    }

    /**
     * 开启调试模式
     * 
     * @param flg 使能调试模式
     */
    public void enableDebug(boolean flg) {
        // Only the extra MLog output depends on this flag. Errors are logged either way.
        _DEBUG = flg;
    }

    /**
     * 判断是否处于调试模式
     * 
     * @return true 调试模式 false 非调试模式
     */
    public boolean isDebugEnabled() {
        return _DEBUG;
    }
    
    /**
     * 控制传输
     * @return >=0:传输长度 -16:参数错误 -4:无效对象实例 其他:设备状态或传输失败
     */
    public int controlTransfer(int requestType, int request, int value, int index,
            byte[] buffer, int length, int timeout) {
        // Zero-length control transfers are refused with -16, even though a control transfer with
        // no data stage is valid in USB.
        if (null == buffer || 0 == buffer.length || 0 == length) {
            MLog.e(TAG, "controlTransfer() --> param error!");

            return -16;
        }

        // ret first carries the status. Any value other than -7 is returned as the error, and
        // otherwise it is overwritten with the transfer result.
        int ret = getStatus();
        if (-7 != ret) {
            return ret;
        }

        // 如果实例对象存在则读取数据
        if (mUsbManager != null && mUsbConnection != null) {
            synchronized (mUsbConnection) {
                try {
                    // requestType can be composed from the bit constants above. For example, a
                    // vendor IN request to an interface is 0xC1. The result is the byte count for
                    // the data stage or a negative value.
                    ret = mUsbConnection.controlTransfer(requestType,
                            request, value, index, buffer, length, timeout);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (ret < 0) {
                    	MLog.e(TAG, "controlTransfer() -> Transfer failed");
                    }
                }
            }
        } else {
            ret = -4;
            MLog.e(TAG, "controlTransfer() -> No USBDriver object's instance");
        }

        return ret;
    }

    /**
     * 占用bulk传输所属的USB接口
     * 
     * @param flg 是否强制占用
     * @return true 成功 false 失败
     */
    private boolean exclusiveAccess(boolean flg) {
        boolean bRet = false;
        // mBulkIntfaceIndex is the interface owning the first bulk IN endpoint found by
        // getSpecifiedDevice. Only that interface is claimed, even when the bulk OUT endpoint sits
        // on another one.
        if (mUsbConnection != null && mUsbInterfaces[mBulkIntfaceIndex] != null) {
            bRet = mUsbConnection.claimInterface(mUsbInterfaces[mBulkIntfaceIndex], flg);
            if (!bRet) {
                MLog.e(TAG, "exclusiveAccess() -> Try to exclusive access device failed!");
            }
        }

        return bRet;
    }

    /**
     * 释放bulk传输所属的USB接口
     * 
     * @return true 成功 false 失败
     */
    private boolean releaseExclusiveAccess() {
        boolean bRet = false;
        if (mUsbConnection != null && mUsbInterfaces[mBulkIntfaceIndex] != null) {
            // Returns false when there is no connection or no cached interface at that index.
            bRet = mUsbConnection.releaseInterface(mUsbInterfaces[mBulkIntfaceIndex]);
        }

        return bRet;
    }

    /**
     * 枚举USB设备
     * 
     * @return 0 存在 -14 未找到 -13 无USB设备
     */
    public int deviceEnumerate(int vid, int pid) {
        // getDeviceList returns a map keyed by device name. Callers in this class create
        // mUsbManager before calling here, since it is used without a check.
        mDeviceList = mUsbManager.getDeviceList();
        if (mDeviceList != null && mDeviceList.size() > 0) {
            for (UsbDevice device : mDeviceList.values()) {
                if (device == null) {
                    continue;
                }

                if (vid == device.getVendorId() && pid == device.getProductId()) {
                    // On a match, the device, its id and its name are cached. getSpecifiedDevice
                    // and open read mUsbDevice.
                    mDeviceIndex = device.getDeviceId();
                    mUsbDevice = device;
                    mDeviceName = device.getDeviceName();

                    if (_DEBUG) {
                        MLog.e(TAG, "deviceEnumerate() -> Get USB device success, VID: 0x" + Integer.toHexString(mUsbDevice.getVendorId()) + ", PID: 0x"
                                + Integer.toHexString(mUsbDevice.getProductId()));
                    }

                    return 0;
                }
            }

            // -14 means devices are attached but none has this pair. -13 below means the list was
            // empty or null.
            return -14;
        }

        MLog.e(TAG, "deviceEnumerate() -> Not detected USB device(0x" + Integer.toHexString(vid) + ", 0x" + Integer.toHexString(pid) + ")!");

        return -13;
    }

    /**
     * 查询指定的USB设备
     * 
     * @return 0成功 其他失败
     */
    private int getSpecifiedDevice() {
        // Clearing the endpoints first keeps those of a previously queried device from surviving
        // when the new one lacks them.
        mBulkEpIn = null;
        mBulkEpOut = null;
        mInterruptEp = null;

        int interfaceCount = mUsbDevice.getInterfaceCount();// 获取设备接口的数量
        // The array is reused across queries until CleanupDevice nulls it, and its length comes
        // from the device queried when it was created.
        if (null == mUsbInterfaces) {
            mUsbInterfaces = new UsbInterface[interfaceCount];
        }

        if (_DEBUG)
            MLog.e(TAG, "getSpecifiedDevice() -> Interface count: " + interfaceCount);

        int endPointCount = 0;
        int totalEpCount = 0;
        int epDir = 0;
        int epAttr = 0;

        // Across all interfaces, only the first bulk IN, first bulk OUT and first interrupt IN
        // endpoints are kept. Later ones are only logged. For example, interface 0 with an
        // interrupt IN endpoint and interface 1 with bulk IN and OUT give mBulkIntfaceIndex 1 and
        // mInterruptIntfaceIndex 0.
        for (int index = 0; index < interfaceCount; index++) {
            UsbInterface usbInterface = mUsbDevice.getInterface(index);// 获得设备接口
            if (usbInterface != null) {
                mUsbInterfaces[index] = usbInterface;
                endPointCount = usbInterface.getEndpointCount();// 获取接口的端点数量
                totalEpCount += endPointCount;

                for (int indexEp = 0; indexEp < endPointCount; indexEp++) {
                    UsbEndpoint usbEndpoint = usbInterface.getEndpoint(indexEp);// 获得端点
                    if (usbEndpoint != null) {
                        epAttr = usbEndpoint.getType();// 数据传输类型
                        epDir = usbEndpoint.getDirection();// 端点的方向
                        if (UsbConstants.USB_ENDPOINT_XFER_BULK == epAttr) {
                            if (UsbConstants.USB_DIR_IN == epDir) {
                                if (null == mBulkEpIn) {
                                    mBulkEpIn = new UsbEP();
                                    mBulkEpIn.ep = usbEndpoint;
                                    mBulkEpIn.interfaceIndex = index;
                                    mBulkIntfaceIndex = index;
                                }

                                if (_DEBUG)
                                    MLog.e(TAG, "getSpecifiedDevice() -> ep-IN, dir: " + epDir + "\n" + "ep size: " + usbEndpoint.getMaxPacketSize());
                            } else if (UsbConstants.USB_DIR_OUT == epDir) {
                                if (null == mBulkEpOut) {
                                    mBulkEpOut = new UsbEP();
                                    mBulkEpOut.ep = usbEndpoint;
                                    mBulkEpOut.interfaceIndex = index;
                                }

                                if (_DEBUG)
                                    MLog.e(TAG, "getSpecifiedDevice() -> ep-OUT, dir: " + epDir + "\n" + "ep size: " + usbEndpoint.getMaxPacketSize());
                            }
                        } else if (UsbConstants.USB_ENDPOINT_XFER_INT == epAttr) {
                            if (null == mInterruptEp) {
                                if (UsbConstants.USB_DIR_IN == epDir) {
                                    mInterruptEp = new UsbEP();
                                    mInterruptEp.ep = usbEndpoint;
                                    mInterruptEp.interfaceIndex = index;
                                    mInterruptIntfaceIndex = index;
                                }
                            }

                            if (_DEBUG)
                                MLog.e(TAG, "getSpecifiedDevice() -> ep-interrupt, dir: " + epDir + "\n" + "ep size: " + usbEndpoint.getMaxPacketSize());
                        }
                    }
                }
            }
        }

        // The checks run in this order, so a device with no endpoints at all reports -22, not -20
        // or -21.
        if (0 == totalEpCount) {
            MLog.e(TAG, "getSpecifiedDevice() -> No any ep!");

            return -22;
        }

        if (null == mBulkEpIn) {
            MLog.e(TAG, "getSpecifiedDevice() -> No any IN-ep!");

            return -20;
        }

        if (null == mBulkEpOut) {
            MLog.e(TAG, "getSpecifiedDevice() -> No any OUT-ep!");

            return -21;
        }

        return 0;
    }

    /**
     * 获取DPU当前状态
     * 
     * 打开失败-6 DPU可用-7 设备关闭-8
     * @return 返回当前状态
     */
    public int getStatus() {
		// The lock is on mStatusLock, which setStatus() also uses.
		synchronized (mStatusLock) {
			return mStatus;
		}
	}

    /**
     * 设置DPU当前状态
     * @param status DPU状态
     */
    public void setStatus(int status) {
        synchronized (mStatusLock) {
            mStatus = status;
        }
    }

    /**
     * 获取PID,查询或连接设备后方有效
     * 
     * @return 成功：返回PID, 失败：返回-1
     */
    public int getProductId() {
        // Returns -1 until a match pins it. It goes back to -1 after close.
        return mPid;
    }

    /**
     * 获取VID,查询或连接设备后方有效
     * 
     * @return 成功：返回VID, 失败：返回-1
     */
    public int getVendorId() {
        // Like getProductId, this is -1 before a match and after close.
        return mVid;
    }
    
    /**
     * 填充支持的USB的信息<br>
     * Xml文件保存
     * @xml-file : stand_alone_chip_device.xml
	 * @throws XmlPullParserException
	 * @throws IOException
     * @return 0：成功 非零：失败
     */
    private int GetSupportStandAloneChipUsbId() throws XmlPullParserException, IOException {
        // Clearing before the reload lets the list be rebuilt without keeping stale entries.
        if (null == mStandAloneChipUsbIdList) {
            mStandAloneChipUsbIdList = new ArrayList<UsbId>();
        } else {
            mStandAloneChipUsbIdList.clear();
        }

        // This list is read only by testStandAloneChip, which compares it with the pinned IDs.
        return GetUsbId(mStandAloneChipUsbIdList, R.xml.stand_alone_chip_device);
    }
    
    /**
     * 填充支持的USB的信息<br>
     * Xml文件保存
     * @xml-file : stand_alone_chip_ethernet_device.xml
	 * @throws XmlPullParserException
	 * @throws IOException
     * @return 0：成功 非零：失败
     */
    private int GetSupportStandAloneChipEthernetUsbId() throws XmlPullParserException, IOException {
        if (null == mStandAloneChipEthernetUsbIdList) {
            mStandAloneChipEthernetUsbIdList = new ArrayList<UsbId>();
        } else {
            mStandAloneChipEthernetUsbIdList.clear();
        }

        // This list is read only by testStandAloneChipEthernet.
        return GetUsbId(mStandAloneChipEthernetUsbIdList, R.xml.stand_alone_chip_ethernet_device);
    }

    /**
     * 填充支持的USB的信息<br>
     * Xml文件保存
     * @xml-file : filter_device.xml
	 * @throws XmlPullParserException
	 * @throws IOException
     * @return 0：成功 非零：失败
     */
    private int GetSupportUsbId() throws XmlPullParserException, IOException {
        if (null == mUsbIdList) {
            mUsbIdList = new ArrayList<UsbId>();
        } else {
            mUsbIdList.clear();
        }

        // This list drives matching in connect, queryDevice and queryIsMatchDevice.
        return GetUsbId(mUsbIdList, R.xml.filter_device);
    }

    /**
     * 填充支持的USB的信息
     * 
     * @param usbIdList 存储USB的信息列表
     * @param resid xml文件
	 * @throws XmlPullParserException
	 * @throws IOException
     * @return 0：成功 非零：失败
     */
    private int GetUsbId(List<UsbId> usbIdList, int resid) throws XmlPullParserException, IOException {
        Resources res = mContext.getResources();
        XmlResourceParser xml = res.getXml(resid);
        // Without a parser, the single default pair is added and -23 is returned, so the list is
        // still not empty.
        if (null == xml) {
            UsbId usbId = new UsbId();

            usbId.vid = DEFAULT_VID;
            usbId.pid = DEFAULT_PID;
            usbIdList.add(usbId);

            MLog.e(TAG, "GetUsbId() -> Load res/xml/***_device.xml file failed! set default VID: 0x" + Integer.toHexString(DEFAULT_VID) + ", PID: 0x"
                    + Integer.toHexString(DEFAULT_PID));

            return -23;
        }

        // Start process
        int nextEvent = xml.getEventType();

        // Walks every parser event until END_DOCUMENT. Only start tags named usb-device are read,
        // and each must carry both attributes.
        while (XmlPullParser.END_DOCUMENT != nextEvent) {
            if (nextEvent == XmlPullParser.START_TAG) {
                String tagName = xml.getName();
                if (tagName.equals("usb-device")) {
                    int vid = xml.getAttributeIntValue(null, "vendor-id", -1);
                    int pid = xml.getAttributeIntValue(null, "product-id", -1);

                    // Missing attributes fall back to -1, and that element is skipped. This is why
                    // no -1 pair can enter a list and match unpinned IDs.
                    if (-1 != vid && -1 != pid) {
                        
                        UsbId usbId = new UsbId();

                        usbId.vid = vid;
                        usbId.pid = pid;
                        usbIdList.add(usbId);

                        MLog.w(TAG, "GetUsbId() -> Support USB device, VID: 0x" + Integer.toHexString(usbId.vid) + " PID: 0x" + Integer.toHexString(usbId.pid));
                    }
                }
            }

            nextEvent = xml.next();
        }

        xml.close();
        // When no element produced a pair, the default pair is added and -23 is returned. On any
        // normal return the list holds at least one entry.
        if (usbIdList.size() <= 0) {
            UsbId usbId = new UsbId();

            MLog.e(TAG, "GetSupportUsbId() -> Read res/xml/***_device.xml file failed! set default VID: 0x" + Integer.toHexString(DEFAULT_VID) + ", PID: 0x"
                    + Integer.toHexString(DEFAULT_PID));
            usbId.vid = DEFAULT_VID;
            usbId.pid = DEFAULT_PID;
            usbIdList.add(usbId);

            return -23;
        }

        return 0;
    }

    /**
     * 通过外部进程修改文件权限
     * 
     * @param filePath 获取文件的路径
     * @return true 命令已执行或出现异常 false 进程获取失败
     */
    private boolean getRootPermission(String filePath) {
        // Starts an external process named by the command string, feeds it a chmod 777 line for
        // filePath and then exit on its standard input, and waits for it to end.
        MLog.e(TAG, "getRootPermission() -> filePath: " + filePath);

        Process process = null;
        DataOutputStream os = null;
        try {
            String cmd = "chmod 777 " + filePath;
            String packName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).packageName;

            process = Runtime.getRuntime().exec("per-up");

            if (null != process) {
                os = new DataOutputStream(process.getOutputStream());
                os.writeBytes(cmd + "\n");
                os.writeBytes("exit\n");
                os.flush();

                MLog.e(TAG, "Process waitFor...");
                // 运行结果返回
                int ret = process.waitFor();
                MLog.e(TAG, "Process waitFor return: " + ret);

                os.close();

                return true;
            }

            MLog.e(TAG, "Get Process failed!");
        } catch (Exception e) {
            e.printStackTrace();

            return true;
        } finally {
            if (null != process) {
                // The process is destroyed on every path once it has been started, including after
                // waitFor has returned.
                process.destroy();
            }
        }

        return false;
    }

    /**
     * 为USB设备授予自动权限
     * @param usbDevice USB设备
     * @return true：成功 false：失败
     */
    public boolean grantAutomaticPermission(UsbDevice usbDevice) {
        // The uid passed to the USB service below is read from this package's ApplicationInfo.
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Reflection reaches the USB system service binder through ServiceManager and wraps it
            // with IUsbManager.Stub.asInterface. Any lookup or invocation failure lands in the
            // catch and returns false.
            Method getter = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService", String.class);
            getter.setAccessible(true);

            IBinder service = (IBinder) getter.invoke(null, Context.USB_SERVICE);
            Class<?> cls = Class.forName("android.hardware.usb.IUsbManager");
            Class<?> stub = Class.forName("android.hardware.usb.IUsbManager$Stub");
            Method asInterface = stub.getDeclaredMethod("asInterface", IBinder.class);
            asInterface.setAccessible(true);
            Object mService = asInterface.invoke(null, service);


            MLog.e(TAG, "UID : " + applicationInfo.uid + " " + applicationInfo.processName + " " + applicationInfo.permission);

            Method m = cls.getDeclaredMethod("grantDevicePermission", UsbDevice.class, int.class);
            m.setAccessible(true);
            // Asks the service to grant this device to this app's uid. If it returns without
            // throwing, the method reports true.
            m.invoke(mService, usbDevice, applicationInfo.uid);


            MLog.e(TAG, "Method OK : " + service + "  " + mService);


        } catch (Exception e) {
            MLog.e(TAG, "Error trying to assing automatic usb permission : ");
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    /**
     * 判断广播的USB设备是否匹配打开的设备
     * 
     * @return true 成功 false 失败
     */
    public boolean queryIsMatchDevice(Intent intent) {
		// Reads the device from the broadcast. A missing extra returns false without changing any
		// state.
		UsbDevice usbDevice = (UsbDevice) intent
				.getParcelableExtra(UsbManager.EXTRA_DEVICE);
		if (null == usbDevice) {
			return false;
		}

		// Once IDs are pinned, only that exact pair matches, and nothing is changed.
		if (INVALID_ID != mVid && INVALID_ID != mPid) {
			if (usbDevice.getVendorId() == mVid
					&& usbDevice.getProductId() == mPid) {
				return true;
			} else {
				MLog.e(TAG, "Device error VendorId =" + usbDevice.getVendorId()
						+ " ProductId=" + usbDevice.getProductId());

				return false;
			}
		}

        // 获取USB设备的VID PID列表
		int sz = mUsbIdList.size();
		if (sz <= 0) {
			return false;
		}

		// When no IDs are pinned, the first filter-list match pins mVid/mPid without enumerating
		// or opening. A later queryDevice then looks only for this pair.
		for (int i = 0; i < sz; i++) {
			if (mUsbIdList.get(i).vid == usbDevice.getVendorId()
					&& mUsbIdList.get(i).pid == usbDevice.getProductId()) {
				MLog.e(TAG, "Device ["
						+ String.format("0x%x", mUsbIdList.get(i).vid)
						+ ","
						+ String.format("0x%x", mUsbIdList.get(i).pid)
						+ "] Attached!");

				mVid = usbDevice.getVendorId();
				mPid = usbDevice.getProductId();
				
				return true;
			}
		}
		
		return false;
	}
    
    /**
     * 获取当前DPU设备名
     * 
     * @return 失败：“” 成功：DPU设备名
     */
    public String getDeviceName() {
		// Returns "" when no device is cached, for example after close.
		String name = "";
		if (null != mUsbDevice) {
			name = mUsbDevice.getDeviceName();
		}

		return name;
	}
    
    /**
	 * 判断是否为SOC设备
	 * 
	 * @return true 是SOC设备 false 它
	 */
    public boolean isStandAloneChip() {
		// queryDevice() has side effects. It may pin mVid/mPid, replace mUsbDevice and the
		// endpoints, and set the status to -15 on success unless the device is open (-7).
		int ret = queryDevice();
		if (0 == ret) {
			// Compares the IDs pinned by queryDevice against the stand-alone chip list.
			if (testStandAloneChip()) {
				return true;
			}
		}

		return false;
	}
    
    /**
	 * 查询广播过来的USB设备是否为SOC设备
	 * 
	 * @param intent
	 *            USB广播服务
	 * @return true 是SOC芯片 false 它
	 */
	public boolean isStandAloneChip(Intent intent) {
		// queryIsMatchDevice can pin the IDs. They stay pinned even when the device turns out not
		// to be in the stand-alone chip list.
		boolean ok = queryIsMatchDevice(intent);
		if (ok) {
			if (testStandAloneChip()) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Uses the pinned mVid/mPid, so it returns false while they are -1. GetUsbId never stores a -1
	 * pair.
	 */
	private boolean testStandAloneChip() {
        // 获取USB设备的VID PID列表
		int sz = mStandAloneChipUsbIdList.size();
		if (sz <= 0) {
			return false;
		}

		for (int i = 0; i < sz; i++) {
			if (mStandAloneChipUsbIdList.get(i).vid == mVid
					&& mStandAloneChipUsbIdList.get(i).pid == mPid) {
				MLog.e(TAG, "Device ["
						+ String.format("0x%x", mStandAloneChipUsbIdList.get(i).vid)
						+ ","
						+ String.format("0x%x", mStandAloneChipUsbIdList.get(i).pid)
						+ "] Attached!");
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 判断是否为有线网卡SOC设备
	 * 
	 * @return true 是SOC设备 false 它
	 */
	public boolean isStandAloneChipEthernet() {
		// Goes through the same queryDevice side effects as isStandAloneChip before checking the
		// Ethernet list.
		int ret = queryDevice();
		if (0 == ret) {
			if (testStandAloneChipEthernet()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 查询广播过来的USB设备是否为有线网卡SOC设备
	 * 
	 * @param intent
	 *            USB广播服务
	 * @return true 是SOC芯片 false 它
	 */
	public boolean isStandAloneChipEthernet(Intent intent) {

		// As with isStandAloneChip(Intent), a matched broadcast device leaves its IDs pinned
		// whatever this returns.
		boolean ok = queryIsMatchDevice(intent);
		if (ok) {
			if (testStandAloneChipEthernet()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Same scan as testStandAloneChip, but against the Ethernet list loaded from its own resource.
	 */
	private boolean testStandAloneChipEthernet() {

		// 获取USB设备的VID PID列表
		int sz = mStandAloneChipEthernetUsbIdList.size();
		if (sz <= 0) {
			return false;
		}

		for (int i = 0; i < sz; i++) {
			if (mStandAloneChipEthernetUsbIdList.get(i).vid == mVid
					&& mStandAloneChipEthernetUsbIdList.get(i).pid == mPid) {
				MLog.e(TAG,
						"Device ["
								+ String.format(
										"0x%x",
										mStandAloneChipEthernetUsbIdList
												.get(i).vid)
								+ ","
								+ String.format(
										"0x%x",
										mStandAloneChipEthernetUsbIdList
												.get(i).pid) + "] Attached!");
				return true;
			}
		}

		return false;
	}
}
