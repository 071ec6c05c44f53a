/*
 * Runs a certificate-based diagnostic authentication through a Client in a fixed order. The steps
 * are login, fetch a certificate request holding frames, fill each frame's response from ECU
 * command data and request a certificate, request a signature for an ECU challenge, and finally
 * trackResponse followed by logout. Each step does its network call on a new thread and delivers
 * the result through a Handler, so callbacks run on the looper of the thread that built this
 * object. The steps share wrapperInstance, set by login, and
 * authenticatedDiagnosticCertificateRequest, set by the request step, so later calls depend on
 * earlier ones having succeeded. Log messages build up in an in-memory buffer.
 */
package com.renvenix.x431pro.module.FCAModel;

import android.content.Context;
import android.os.Handler;

import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.FCAModel.wrapper.AuthenticatedDiagnosticCertificateRequest;
import com.renvenix.x431pro.module.FCAModel.wrapper.Client;
import com.renvenix.x431pro.module.FCAModel.wrapper.CultureInfo;
import com.renvenix.x431pro.module.FCAModel.wrapper.Frame;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;

public class FCAEuropeUtils {
    /**
     * Replaced by a new Client on every login call; every later step calls into it, so login must
     * have run first.
     */
    private Client wrapperInstance;
    /**
     * Written by the worker thread of getAuthenticatedDiagnosticCertificateRequest and read by
     * getAuthenticatedDiagnosticCertificate, which fills in its frames' response fields in place
     * before sending it back.
     */
    private AuthenticatedDiagnosticCertificateRequest authenticatedDiagnosticCertificateRequest;
    private Context mContext;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, and every result
     * callback in this class is posted through it.
     */
    private Handler handler = new Handler();
    private String userNameTest = "";
    private String passwordTest = "";
    /**
     * Created on the first writeLog call and then only appended to.
     */
    private StringBuilder stringBuilder = null;
    private static final String LOG_FILE_PATH = PathUtils.getLaunchPath() + File.separator + "FCA_TEST_LOG" + File.separator;

    private static String LOG_FILE_NAME = LOG_FILE_PATH + "FCA_TEST_LOG.txt";

    /**
     * Creates the log directory when it is absent and deletes any earlier log file, so each
     * instance starts with no old log on disk.
     */
    public FCAEuropeUtils(Context mContext) {
        this.mContext = mContext;
        File file = new File(LOG_FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(LOG_FILE_NAME);
        if (file2.exists()) {
            file2.delete();
        }
    }

    public String getUserName() {
        return userNameTest;
    }

    public String getPassword() {
        return passwordTest;
    }

    // FCA 登录
    public boolean login(final String userName, final String password, final IFCAEuropeCallBack ifcaEuropeCallBack) {
        // The work runs off the calling thread, so this method returns false at once and the real
        // outcome reaches the callback later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    wrapperInstance = new Client(mContext);
                    final boolean loginResult = wrapperInstance.login(userName, password);
                    // On success the result is posted with a 5000 ms delay; on failure false is
                    // posted with no delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeCallBack.onResult(loginResult);
                        }
                    }, 5000L);


                } catch (Exception e) {
                    // Catches anything thrown, including a failure in the Client constructor, and
                    // reports false.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeCallBack.onResult(false);
                        }
                    });

                    e.printStackTrace();
                }

            }
        }).start();
        return false;
    }

    // FCA 注销
    public void loginout() {
        wrapperInstance.logout();
    }

    // 读取 汽车数据请求
    public void getAuthenticatedDiagnosticCertificateRequest(final String vin, final String cultureInfo, final IFCAEuropeFrameCallBack ifcaEuropeFrameCallBack) {
        // Needs a prior login, because the request is made through wrapperInstance.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    writeLog("子模式4 步骤2 vin:" + vin + " cultureInfo:" + cultureInfo);
                    // Kept in the field so that getAuthenticatedDiagnosticCertificate can fill in
                    // and send this same request.
                    authenticatedDiagnosticCertificateRequest =
                            wrapperInstance.getAuthenticatedDiagnosticCertificateRequest(vin, new CultureInfo(cultureInfo));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeFrameCallBack.onResult(authenticatedDiagnosticCertificateRequest.frames);
                        }
                    });
                } catch (Exception e) {
                    writeLog("子模式4 请求服务器返回的 frames err:" + e.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the callback gets null, and the field keeps whatever
                            // value it held before, because the assignment never ran.
                            ifcaEuropeFrameCallBack.onResult(null);
                        }
                    });

                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 获取 认证签名证书1
    public void getAuthenticatedDiagnosticCertificate(final ArrayList<BasicFCADataBean.FCACMDData> fcacmdDatas, final IFCAEuropeBytesCallBack ifcaEuropeBytesCallBack) {
        // Must come after a successful getAuthenticatedDiagnosticCertificateRequest, since the
        // frames it fills come from that stored request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no stored request or frames the method returns here, and the callback gets
                // null.
                if (authenticatedDiagnosticCertificateRequest == null
                        || authenticatedDiagnosticCertificateRequest.frames == null) {
                    writeLog(" 变量 authenticatedDiagnosticCertificateRequest 为空");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeBytesCallBack.onResult(null);
                        }
                    });
                    return;
                }

                // Frame i receives the ECU response whose sn equals i; for example, with three
                // frames and sn values 0 and 2 only, frame 1 gets a null response and the request
                // is still sent.
                for (int i = 0; i < authenticatedDiagnosticCertificateRequest.frames.length; i++) {
                    authenticatedDiagnosticCertificateRequest.frames[i].response = getECUReponse(i, fcacmdDatas);
                }

                try {
                    final byte[] reponseByte = wrapperInstance.getAuthenticatedDiagnosticCertificate(authenticatedDiagnosticCertificateRequest);
                    if (reponseByte != null) {
                        writeLog("******请求签名证书1 FCA返回数据**********：" + ByteHexHelper.bytesToHexString(reponseByte));
                    }

                    // The certificate bytes, which may be null, are posted after a 1000 ms delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeBytesCallBack.onResult(reponseByte);
                        }
                    }, 1000L);


                } catch (Exception e) {
                    writeLog("getAuthenticatedDiagnosticCertificate  err:" + e.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeBytesCallBack.onResult(null);
                        }
                    });

                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Searches the list in order and returns the first entry whose sn matches the key, so among
     * duplicate sn values only the first one counts; its command hex string is converted to bytes,
     * and null is returned when nothing matches.
     */
    private byte[] getECUReponse(int key, ArrayList<BasicFCADataBean.FCACMDData> list) {
        for (int i = 0; i < list.size(); i++) {
            BasicFCADataBean.FCACMDData fcacmdData = list.get(i);
            if (key == fcacmdData.getSn()) {
                writeLog("getECUReponse sn:" + fcacmdData.getSn() + " response:" + fcacmdData.getCmd());
                return ByteHexHelper.hexStringToBytes(fcacmdData.getCmd());
            }
        }
        writeLog("err: 诊断返回的数据（子模式 0x05）无法对应的上FCA的数据: 序号对应不上");
        return null;
    }

    // 获取 认证签名证书2
    public void getAuthenticatedDiagnosticSignature(final byte[] challenge, final IFCAEuropeBytesCallBack ifcaEuropeBytesCallBack) {
        // Logged on the caller's thread before the worker starts.
        writeLog("诊断给的 challenge:" + ByteHexHelper.bytesToHexString(challenge));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final byte[] reponseByte = wrapperInstance.getAuthenticatedDiagnosticSignature(challenge);
                    if (reponseByte != null) {
                        writeLog("******请求签名证书2 FCA返回数据**********：" + ByteHexHelper.bytesToHexString(reponseByte));
                    }
                    // The signature bytes, which may be null, are posted after a 2000 ms delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeBytesCallBack.onResult(reponseByte);
                        }
                    }, 2000L);


                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeBytesCallBack.onResult(null);
                        }
                    });
                    writeLog("getAuthenticatedDiagnosticSignature  err:" + e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 验证签名和保持诊断有效
    public void trackResponse(final byte[] bytes, final IFCAEuropeCallBack ifcaEuropeCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // logout runs only when trackResponse returns normally; if either call throws,
                    // the session is not logged out here and the callback gets false.
                    wrapperInstance.trackResponse(bytes);
                    wrapperInstance.logout();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This log line is written on the handler's thread, not on the worker
                            // thread.
                            writeLog("trackResponse  ok:");
                            ifcaEuropeCallBack.onResult(true);
                        }
                    });

                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ifcaEuropeCallBack.onResult(false);
                        }
                    });
                    writeLog("trackResponse  err:" + e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Each message goes to NLog and is also appended to the buffer with a CRLF line ending.
     */
    public void writeLog(String msg) {
        NLog.i("jdoe", "writeLog:" + msg);
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        stringBuilder.append(msg + "\r\n");
    }

    public void writeLogToFile() {
    }

    public interface IFCAEuropeCallBack {
        abstract void onResult(boolean result);
    }

    /**
     * Receives the frames of the certificate request, or null when fetching it failed.
     */
    public interface IFCAEuropeFrameCallBack {
        abstract void onResult(Frame[] frames);
    }

    /**
     * Receives the certificate or signature bytes, or null when the step failed.
     */
    public interface IFCAEuropeBytesCallBack {
        abstract void onResult(byte[] bytes);
    }
}
