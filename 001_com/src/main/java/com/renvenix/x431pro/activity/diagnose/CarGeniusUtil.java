/*
 * Fetches a per-VIN configuration file through VinListDownloadLogic and starts VIN-based diagnosis
 * depending on the result. It also runs a licence exchange with the connected device.
 * gotoCarGeniusLogic downloads the file and picks a diagnose mode from the download code,
 * reporting -1 through IGeniusCallBack when the update path does not start. authenticationOBD
 * reads bytes from the device and sends them as hex to the server for a licence code, then writes
 * that code back to the device and checks its reply. One shared instance keeps the context given
 * on first use.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.logic.VinListDownloadLogic;
import com.renvenix.x431pro.utils.Tools;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Arrays;

public class CarGeniusUtil {

    private Context mContext;

    /**
     * getInstance keeps the context from its first call; contexts passed in later calls are
     * ignored.
     */
    private static CarGeniusUtil instance;

    /**
     * Only stored and returned here; authenticationOBD does not read it.
     */
    private boolean isNeedAuthenticationOBD = false;

    public boolean isNeedAuthenticationOBD() {
        return isNeedAuthenticationOBD;
    }

    public void setNeedAuthenticationOBD(boolean needAuthenticationOBD) {
        isNeedAuthenticationOBD = needAuthenticationOBD;
    }

    private CarGeniusUtil(Context context) {
        mContext = context;
    }

    public static CarGeniusUtil getInstance(Context context) {
        AppMethodBeat.i(62910);
        if (instance == null) {
            instance = new CarGeniusUtil(context);
        }
        AppMethodBeat.o(62910);
        return instance;
    }

    /**
     * 获取汽车精灵cfg文件
     *
     * @param vin       车辆信息
     * @param SoftId    软件ID
     * @param Listener
     */
    public void getCFGFileByVin(String vin, String SoftId,
                                VinListDownloadLogic.VinListDownLoadListener Listener) {
        AppMethodBeat.i(62911);
        // Each call builds a new download logic, so no download state is shared between calls.
        VinListDownloadLogic logic = new VinListDownloadLogic(mContext);
        logic.download(vin, SoftId, Listener);
        AppMethodBeat.o(62911);
    }

    public void startDiagRealTimeData(Activity mContext, String SoftPackageid) {
        AppMethodBeat.i(62912);
        // The VIN argument is passed empty and mode 13 is used; this is the path taken after a
        // successful download.
        Tools.gotoDiagnoseByVINModel(mContext, "", SoftPackageid, 13);
        AppMethodBeat.o(62912);
    }

    public void gotoCarGeniusLogic(final Activity activity, final String vin, final String m_PackageID, final IGeniusCallBack iGeniusCallBack) {
        AppMethodBeat.i(62913);
        getCFGFileByVin(vin, m_PackageID, new VinListDownloadLogic.VinListDownLoadListener() {
            @Override
            public void OnVinListDownLoad(int errorcode) {
                AppMethodBeat.i(62909);
                // SUCESS starts diagnosis in mode 13. NEED_UPDATA tries mode 12 and calls back -1
                // only if that returns non-zero. DOWNLOAD_FAIL shows a toast with the stored
                // context. Any other code does nothing and makes no callback.
                if (errorcode == VinListDownloadLogic.SUCESS) {
                    startDiagRealTimeData(activity, m_PackageID);
                } else if (errorcode == VinListDownloadLogic.NEED_UPDATA) {
                    if (Tools.gotoDiagnoseByVINModel(activity, "", m_PackageID, 12) != 0) {
                        iGeniusCallBack.onResult(-1);
                    }
                } else if (errorcode == VinListDownloadLogic.DOWNLOAD_FAIL) {
                    NToast.shortToast(mContext, R.string.get_data_fail);
                }
                AppMethodBeat.o(62909);
            }
        });
        AppMethodBeat.o(62913);
    }

    public void getCFGFileByVinWhenDiagnosing(String Vin, String SoftId, VinListDownloadLogic.VinListDownLoadListener Listener) {
        AppMethodBeat.i(62914);
        VinListDownloadLogic logic = new VinListDownloadLogic(mContext);
        logic.download(Vin, SoftId, Listener);
        AppMethodBeat.o(62914);
    }


    public interface IGeniusCallBack {
        void onResult(int code);
    }

    /**
     * Always returns an empty string.
     */
    public String getOBDCfgInfo() {
        return "";
    }

    /**
     * 向服务器授权
     *
     * @param iPhysics
     * @return
     */
    public boolean authenticationOBD(IPhysics iPhysics, VinListDownloadLogic.VinListGetLicenseListener getLicenseListener) {
        // Passes an empty car mode and version. Returns true only when a licence code was obtained
        // and the device answers it with exactly the three bytes 00 01 00; an empty licence, a
        // null reply or any other reply gives false.
        AppMethodBeat.i(62915);
        String licenseCode = getOBDLicenceByCarModeAndVersion(iPhysics, "", "", getLicenseListener);
        if (!TextUtils.isEmpty(licenseCode)) {
            byte[] result = com.renvenix.physics.utils.Tools.sendEncResult211802(iPhysics, licenseCode);
            if (result == null) {
                AppMethodBeat.o(62915);
                return false;
            } else if (Arrays.equals(new byte[]{0x00, (byte) 0x01, 0x00}, result)) {
                AppMethodBeat.o(62915);
                return true;
            }
        }
        AppMethodBeat.o(62915);
        return false;
    }

    public String getOBDLicenceByCarModeAndVersion(IPhysics iPhysics, String carMode, String version, VinListDownloadLogic.VinListGetLicenseListener getLicenseListener) {
        AppMethodBeat.i(62916);

        // A null read from the device means no server request is made and "" is returned.
        byte[] readECU211801 = com.renvenix.physics.utils.Tools.readECU211801(iPhysics);

        if (readECU211801 == null) {
            AppMethodBeat.o(62916);
            return "";
        }
        VinListDownloadLogic downloadLogic = new VinListDownloadLogic(mContext);
        String LicenseCode = null;
        try {
            // The device bytes go to the server as a hex string. A null licence and an
            // HttpException both end as "", so callers only need to test for emptiness.
            LicenseCode = downloadLogic
                    .getLicense(version, carMode, ByteHexHelper.bytesToHexString(readECU211801), getLicenseListener);
            if (LicenseCode == null) {
                AppMethodBeat.o(62916);
                return "";
            } else {
                AppMethodBeat.o(62916);
                return LicenseCode;
            }

        } catch (HttpException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(62916);
        return "";
    }
}
