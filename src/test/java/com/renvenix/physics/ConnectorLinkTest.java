package com.renvenix.physics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.downloadbin.util.MyFactory;
import com.renvenix.physics.downloadbin.util.OrderMontageForCar;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.physics.serialport.SerialPortManager;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.physics.wifi.DPUWiFiManager;
import com.renvenix.standin.diagnose.ConnectorStandIn;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Job 10: the connector is picked, linked and prepared through DeviceFactoryManager, against the connector stand-in (which refuses activation and licences). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectorLinkTest {

    private static final String SERIAL = "98765432100";
    private ConnectorStandIn connector;
    private Application app;

    @Before
    public void linkToTheConnectorOnThisMachine() throws Exception {
        app = RuntimeEnvironment.getApplication();
        connector = new ConnectorStandIn(0, "V1.23.001", "V11.02.015", 12560);
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        prefs.put("link_mode_wifi_switch_for_simulate", true);
        prefs.put("dpu_wifi_address", "127.0.0.1");
        prefs.put("dpu_wifi_port", connector.port());
        // The engine's local (Unix) socket can't be bound on the test JVM; these jobs don't use it.
        DeviceFactoryManager.getInstance().setIsNeedCheckLocalServerSocket(false);
    }

    @After
    public void closeTheLink() throws Exception {
        DeviceFactoryManager.getInstance().closeCurrentDevice();
        connector.close();
    }

    private IPhysics connect() throws InterruptedException {
        IPhysics physics = DeviceFactoryManager.getInstance().CreateDeviceManager(app, false, SERIAL);
        for (int i = 0; i < 100 && physics.getState() != IPhysics.STATE_CONNECTED; i++) {
            Thread.sleep(20);
        }
        return physics;
    }

    @Test
    public void theConnectorIsLinkedAndReadButRefusesActivationAndLicence() throws Exception {
        IPhysics physics = connect();
        assertTrue(physics instanceof DPUWiFiManager);
        assertEquals(IPhysics.STATE_CONNECTED, physics.getState());
        assertEquals(DeviceFactoryManager.LINK_MODE_WIFI, DeviceFactoryManager.getInstance().getLinkMode());

        assertTrue(DownloadBinUpdate.readDPUSoftVersionInfo(physics, SERIAL));
        assertEquals("V1.23.001", DeviceUtils.getInstance().getDPUSoftInfo(SERIAL, PathUtils.getPackagePath()).getBootVersion());
        assertEquals("V11.02.015", DownloadBinUpdate.readDPUDownloadbinVersion(physics));
        assertTrue(DownloadBinUpdate.IsSuppVehicleVotageByReadBootVersion(physics, SERIAL, PathUtils.getPackagePath(), "V1.22.006"));
        assertFalse(DownloadBinUpdate.IsSuppVehicleVotageByReadBootVersion(physics, SERIAL, PathUtils.getPackagePath(), "V1.23.2"));

        final BlockingQueue<String> voltage = new ArrayBlockingQueue<>(1);
        new DownloadBinUpdate(new OnDownloadBinListener() {
            @Override
            public void OnDownloadBinListener(int state, String version) {
                if (state == DownloadBinUpdate.STATE_VEHICLE_VOLTAGE) {
                    voltage.add(version);
                }
            }

            @Override
            public void OnDownloadBinCmdListener(String data) {
            }

            @Override
            public void OnDownloadBinListener(int state, long progress, long length) {
            }
        }, physics).getVehicleVoltage();
        assertEquals(12560, Integer.parseInt(voltage.poll(5, TimeUnit.SECONDS), 16));

        // the activation and licence checks stay in force: the connector takes no code and no licence
        assertEquals("21", DownloadBinUpdate.dpuDateSoftcodeRegister2131(physics, 1, "0102"));
        assertFalse(DownloadBinUpdate.sendActivationCode2133(physics, "20261216", "A1B2C3"));
        assertEquals("21", DownloadBinUpdate.dpuDateSoftcodeRegister2131(physics, 1, "0102"));
        assertEquals(1, DownloadBinUpdate.seSecurityAuthenticationRequest(physics, new byte[]{0, 0, 0, 1, 0x5E})[0]);
        // behind registration, the boot check hands the connector the software's id and version
        assertTrue(DownloadBinUpdate.sendSoftidVersion2134(physics, "EOBD", "V10.00"));
    }

    @Test
    public void ordersAnAssistingLinkMatchesGoToItAndTheRestToTheConnector() throws Exception {
        IPhysics physics = connect();
        File port = File.createTempFile("tpms", ".port");
        SerialPortManager tpms = new SerialPortManager(DeviceFactoryManager.getInstance(), app, false, SERIAL);
        tpms.setLinkParameters(new LinkParameters());
        tpms.getLinkParameters().setSerialPortParameters(new LinkParameters.SerialPortParameters(port.getPath(), 115200));
        tpms.setAssitsPhysicsMatcher((buffer, offset, length) -> buffer[offset + 9] == (byte) 0x61 && buffer[offset + 10] == (byte) 0x2a);
        assertEquals(IPhysics.STATE_CONNECTED, tpms.connect());
        DeviceFactoryManager.getInstance().getAssitsPhysicsList().add(tpms);

        byte[] tpmsOrder = OrderMontageForCar.getInstance().montage(OrderMontageForCar.CMD_TRANSMIT_2701, "612a03");
        DeviceFactoryManager.getInstance().write(tpmsOrder);
        assertArrayEquals(tpmsOrder, Files.readAllBytes(port.toPath()));

        byte[] reset = OrderMontageForCar.getInstance().resetConnector2505();
        physics.setCommand("");
        DeviceFactoryManager.getInstance().write(reset);
        for (int i = 0; i < 100 && physics.getCommand().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(MyFactory.creatorForAnalysis().analysis(reset, com.renvenix.physics.utils.ByteHexHelper.hexStringToBytes(physics.getCommand())).getState());
        assertEquals(tpmsOrder.length, Files.size(port.toPath()));
        DeviceFactoryManager.getInstance().assitsPhysicsListClear();
        port.delete();
    }

    @Test
    public void anAnswerToAnotherOrderOrWithABrokenChecksumIsNotTaken() throws Exception {
        IPhysics physics = connect();
        byte[] order = OrderMontageForCar.getInstance().montage(OrderMontageForCar.CMD_READ_VERSION_2105, "");
        assertTrue(DownloadBinUpdate.request(physics, order, 3000) != null);
        String answer = physics.getCommand();
        byte[] other = OrderMontageForCar.getInstance().montage(OrderMontageForCar.CMD_READ_VERSION_2105, "");
        byte[] bytes = com.renvenix.physics.utils.ByteHexHelper.hexStringToBytes(answer);
        assertFalse(MyFactory.creatorForAnalysis().analysis(other, bytes).getState());
        bytes[bytes.length - 2] ^= 1;
        assertFalse(MyFactory.creatorForAnalysis().analysis(order, bytes).getState());
        assertTrue(DownloadBinUpdate.request(physics, OrderMontageForCar.getInstance().montage(0x2999, ""), 500)[0] == (byte) 0xFF);
    }

    @Test
    public void aFirmwareUpdateGoesOverInBlocksWithProgressAndEndsDone() throws Exception {
        IPhysics physics = connect();
        File folder = Files.createTempDirectory("bin").toFile();
        byte[] image = new byte[2500];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        Files.write(new File(folder, "DOWNLOAD.bin").toPath(), image);
        final BlockingQueue<long[]> states = new ArrayBlockingQueue<>(16);
        OnDownloadBinListener listener = new OnDownloadBinListener() {
            @Override
            public void OnDownloadBinListener(int state, String version) {
            }

            @Override
            public void OnDownloadBinCmdListener(String data) {
            }

            @Override
            public void OnDownloadBinListener(int state, long progress, long length) {
                states.add(new long[]{state, progress, length});
            }
        };
        new DownloadBinUpdate(listener, physics).updateAsync(folder.getPath(), "/DOWNLOAD.bin", false);
        assertArrayEquals(new long[]{8, 1024, 2500}, states.poll(5, TimeUnit.SECONDS));
        assertArrayEquals(new long[]{8, 2048, 2500}, states.poll(5, TimeUnit.SECONDS));
        assertArrayEquals(new long[]{8, 2500, 2500}, states.poll(5, TimeUnit.SECONDS));
        assertEquals(DownloadBinUpdate.STATE_UPDATE_SUCCESS, states.poll(5, TimeUnit.SECONDS)[0]);
        assertArrayEquals(image, connector.firmware());

        new DownloadBinUpdate(listener, physics).updateAsync(folder.getPath(), "/MISSING.bin", false);
        assertEquals(DownloadBinUpdate.STATE_UPDATE_FAILED, states.poll(5, TimeUnit.SECONDS)[0]);
    }

    @Test
    public void theBoxSettingsPortLinksAgainAfterItWasClosed() throws Exception {
        try (ServerSocket box = new ServerSocket(SmartBoxSystemPortIPhysics.SOCKET_PORT, 50, InetAddress.getLoopbackAddress())) {
            SmartBoxSystemPortIPhysics port = new SmartBoxSystemPortIPhysics(app, SERIAL);
            port.createConnection();
            assertEquals(IPhysics.STATE_CONNECTED, port.getState());
            port.closeDevice();
            port.createConnection();
            assertEquals(IPhysics.STATE_CONNECTED, port.getState());
            port.closeDevice();
        }
    }
}
