package com.renvenix.physics.downloadbin;

import com.renvenix.physics.downloadbin.util.MyFactory;
import com.renvenix.physics.downloadbin.util.OrderMontageForCar;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.physics.utils.ByteHexHelper;
import com.renvenix.physics.utils.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The connector orders around its firmware: version reads, registration and activation of the
 * diagnosis software, the vehicle voltage, the security element, and the firmware update itself.
 * Each order goes out through the link and waits for the answer the link's reader hands in as its
 * current command; the answer's data is what OrderMontageForCar's frame carries after the command.
 */
public class DownloadBinUpdate {

    public static final int STATE_UPDATE_FAILED = 6;
    public static final int STATE_UPDATE_SUCCESS = 7;
    public static final int STATE_UPDATE_PROGRESS = 8;
    public static final int STATE_VEHICLE_VOLTAGE = 18;
    private static final int ORDER_TIMEOUT = 5000;
    private static final int UPDATE_BLOCK_SIZE = 1024;

    private final OnDownloadBinListener listener;
    private final IPhysics physics;
    private volatile boolean stopUpdate;
    private String vehicleVoltage;

    public DownloadBinUpdate(OnDownloadBinListener listener, IPhysics physics) {
        this.listener = listener;
        this.physics = physics;
    }

    /** Sends one order and returns the answer's data, or null when no valid answer came in time. */
    public static byte[] request(IPhysics physics, byte[] order, int timeout) {
        if (physics == null || physics.getOutputStream() == null) {
            return null;
        }
        try {
            physics.setCommand_wait(true);
            physics.setCommand("");
            OutputStream out = physics.getOutputStream();
            out.write(order);
            out.flush();
            long end = System.currentTimeMillis() + timeout;
            while (System.currentTimeMillis() < end) {
                String command = physics.getCommand();
                if (command != null && !command.isEmpty()) {
                    AnalysisData analysis = MyFactory.creatorForAnalysis().analysis(order, ByteHexHelper.hexStringToBytes(command));
                    if (analysis.getState()) {
                        return analysis.getpReceiveBuffer();
                    }
                    physics.setCommand("");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] request(IPhysics physics, int command, String hexData) {
        return request(physics, OrderMontageForCar.getInstance().montage(command, hexData), ORDER_TIMEOUT);
    }

    private static boolean isAccepted(byte[] answer) {
        return answer != null && answer.length > 0 && answer[0] == 0;
    }

    private static String text(String value) {
        return ByteHexHelper.bytesToHexString((value == null ? "" : value).getBytes(StandardCharsets.US_ASCII)) + "00";
    }

    /** 2105: the boot and firmware versions, two texts each ended by 00. */
    public static DPUSoftInfo readTPMSVersionInfo2105(IPhysics physics) {
        byte[] answer = request(physics, OrderMontageForCar.CMD_READ_VERSION_2105, "");
        if (answer == null) {
            return null;
        }
        String[] versions = new String(answer, StandardCharsets.US_ASCII).split("\u0000");
        if (versions.length < 2) {
            return null;
        }
        return new DPUSoftInfo(versions[0], versions[1]);
    }

    public static String readDPUDownloadbinVersion(IPhysics physics) {
        DPUSoftInfo info = readTPMSVersionInfo2105(physics);
        return info == null ? null : info.getDownloadSersion();
    }

    /** Reads the versions and keeps them for the serial number (DeviceUtils.getDPUSoftInfo). */
    public static boolean readDPUSoftVersionInfo(IPhysics physics, String serialNo) {
        DPUSoftInfo info = readTPMSVersionInfo2105(physics);
        if (info == null) {
            return false;
        }
        DeviceUtils.getInstance().saveDPUSoftInfo(serialNo, info);
        return true;
    }

    /** Whether the connector's boot version is at least minBootVersion (read when none is kept). */
    public static boolean IsSuppVehicleVotageByReadBootVersion(IPhysics physics, String serialNo, String packagePath, String minBootVersion) {
        DPUSoftInfo info = DeviceUtils.getInstance().getDPUSoftInfo(serialNo, packagePath);
        if ((info == null || info.getBootVersion() == null) && readDPUSoftVersionInfo(physics, serialNo)) {
            info = DeviceUtils.getInstance().getDPUSoftInfo(serialNo, packagePath);
        }
        return info != null && DeviceUtils.compareVersion(info.getBootVersion(), minBootVersion) >= 0;
    }

    /** 2131: registers count software dat entries; the answer code as hex ("00" accepted), "" without answer. */
    public static String dpuDateSoftcodeRegister2131(IPhysics physics, int count, String datData) {
        byte[] answer = request(physics, OrderMontageForCar.CMD_SOFTCODE_REGISTER_2131,
                ByteHexHelper.intToTwoHexString(count >> 8) + ByteHexHelper.intToTwoHexString(count & 0xFF) + datData);
        return answer == null || answer.length == 0 ? "" : ByteHexHelper.byteToHexString(answer[0]);
    }

    public static boolean sendActivationCode2133(IPhysics physics, String effectDate, String sysCode) {
        return isAccepted(request(physics, OrderMontageForCar.CMD_ACTIVATION_2133, text(effectDate) + text(sysCode)));
    }

    public static boolean sendSoftidVersion2134(IPhysics physics, String softPackageId, String softVersion) {
        return isAccepted(request(physics, OrderMontageForCar.CMD_SOFTID_VERSION_2134, text(softPackageId) + text(softVersion)));
    }

    /** 2111: the connector goes into its download (firmware) mode. */
    public static boolean downloadDPUDevice2111(IPhysics physics) {
        return isAccepted(request(physics, OrderMontageForCar.getInstance().download2111(), ORDER_TIMEOUT));
    }

    /** 2118 03: status byte, four length bytes, the security element's data. */
    public static byte[] getSEInformation(IPhysics physics) {
        return request(physics, OrderMontageForCar.CMD_SE_INFORMATION_2118, "03");
    }

    /** 2118 04 with the licence (four length bytes first): status byte. */
    public static byte[] seSecurityAuthenticationRequest(IPhysics physics, byte[] license) {
        return request(physics, OrderMontageForCar.CMD_SE_INFORMATION_2118, "04" + ByteHexHelper.bytesToHexString(license));
    }

    /** 2110: the vehicle voltage, reported as state 18 with the millivolts in hex. */
    public String getVehicleVoltage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] answer = request(physics, OrderMontageForCar.CMD_READ_VOLTAGE_2110, "");
                if (answer != null && answer.length >= 2) {
                    vehicleVoltage = ByteHexHelper.bytesToHexString(answer);
                    if (listener != null) {
                        listener.OnDownloadBinListener(STATE_VEHICLE_VOLTAGE, vehicleVoltage);
                    }
                }
            }
        }).start();
        return vehicleVoltage;
    }

    /**
     * Writes binPath + binName to the connector: 2111 with the size and the encryption flag, then
     * 2402 blocks (offset, data), each accepted with 00, progress as state 8; 7 when all went, 6 not.
     */
    public void updateAsync(final String binPath, final String binName, final boolean encrypted) {
        stopUpdate = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.OnDownloadBinListener(update(new File(binPath + binName), encrypted)
                        ? STATE_UPDATE_SUCCESS : STATE_UPDATE_FAILED, 0, 0);
            }
        }).start();
    }

    private boolean update(File bin, boolean encrypted) {
        byte[] content = new byte[(int) bin.length()];
        try (FileInputStream in = new FileInputStream(bin)) {
            int read = 0;
            while (read < content.length) {
                int n = in.read(content, read, content.length - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
        } catch (Exception e) {
            return false;
        }
        String size = String.format("%08x", content.length);
        if (!isAccepted(request(physics, OrderMontageForCar.CMD_DOWNLOAD_2111, size + (encrypted ? "01" : "00")))) {
            return false;
        }
        for (int offset = 0; offset < content.length; offset += UPDATE_BLOCK_SIZE) {
            if (stopUpdate) {
                return false;
            }
            int count = Math.min(UPDATE_BLOCK_SIZE, content.length - offset);
            byte[] block = new byte[count];
            System.arraycopy(content, offset, block, 0, count);
            if (!isAccepted(request(physics, OrderMontageForCar.CMD_UPDATE_DATA_2402,
                    String.format("%08x", offset) + ByteHexHelper.bytesToHexString(block)))) {
                return false;
            }
            listener.OnDownloadBinListener(STATE_UPDATE_PROGRESS, offset + count, content.length);
        }
        return true;
    }

    public void stopUpdate() {
        stopUpdate = true;
    }
}
