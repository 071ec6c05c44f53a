package com.evnodex.factory;

import static org.junit.Assert.assertArrayEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 12 (factory tools): the OTA button logs in to the factory FTP server with the account typed on
 * the screen, lists its SYSTEM folder and fetches the update package to the card's fixed path
 * (/sdcard/update.zip). Where that path can't be written (a user without the right), the app lists
 * the folder, fetches nothing, reports the failed download and logs out.
 */
@RunWith(DeviceRunner.class)
public class FactoryActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void otaButtonFetchesTheUpdatePackage() throws Exception {
        fetchOta(5000);
    }

    @Test
    @DeviceRunner.Bits32
    public void otaButtonFetchesAnUpdatePackageUnderAHundredBytes() throws Exception {
        fetchOta(50); // its progress step is under one byte
    }

    private void fetchOta(int size) throws Exception {
        File root = Files.createTempDirectory("factory-ftp").toFile();
        new File(root, "SYSTEM").mkdirs();
        byte[] update = new byte[size];
        new Random(12).nextBytes(update);
        Files.write(new File(root, "SYSTEM/update.zip").toPath(), update);
        File card = new File("/sdcard");
        boolean madeCard = card.mkdirs();
        boolean writable = card.isDirectory() && card.canWrite();
        File saved = new File(card, "update.zip");
        // the factory server: Apache FtpServer on this machine, one account over the folder, its commands kept
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        serverFactory.addListener("default", listener.createListener());
        BaseUser account = new BaseUser();
        account.setName("factory");
        account.setPassword("secret");
        account.setHomeDirectory(root.getPath());
        serverFactory.getUserManager().save(account);
        List<String> commands = new CopyOnWriteArrayList<>();
        serverFactory.setFtplets(new HashMap<>(Collections.singletonMap("commands", new DefaultFtplet() {
            @Override
            public FtpletResult beforeCommand(FtpSession session, FtpRequest request) {
                commands.add(request.getRequestLine());
                return FtpletResult.DEFAULT;
            }
        })));
        FtpServer server = serverFactory.createServer();
        server.start();
        int port = ((DefaultFtpServer) server).getListener("default").getPort();
        try {
            FactoryActivity factory = Robolectric.buildActivity(FactoryActivity.class).create().start().postCreate(null).resume().visible().get();
            assertApart(factory.findViewById(R.id.et_ftp_host), factory.findViewById(R.id.et_ftp_port), factory.findViewById(R.id.et_ftp_user),
                    factory.findViewById(R.id.et_ftp_password), factory.findViewById(R.id.btn_ftp_ota), factory.findViewById(R.id.tv_factory_state));
            ((EditText) factory.findViewById(R.id.et_ftp_host)).setText("127.0.0.1");
            ((EditText) factory.findViewById(R.id.et_ftp_port)).setText(String.valueOf(port));
            ((EditText) factory.findViewById(R.id.et_ftp_user)).setText("factory");
            ((EditText) factory.findViewById(R.id.et_ftp_password)).setText("secret");
            factory.findViewById(R.id.btn_ftp_ota).performClick();
            // the download runs on a thread of its own, hands its states to the main thread and logs out
            String expected = factory.getString(R.string.factory_download_state, writable ? 5 : -4);
            TextView state = factory.findViewById(R.id.tv_factory_state);
            for (int i = 0; i < 1000 && !(commands.contains("QUIT") && expected.contentEquals(state.getText())); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(expected, state.getText().toString());
            assertTrue(commands.toString(), commands.containsAll(
                    Arrays.asList("USER factory", "PASS secret", "CWD /SYSTEM", "LIST", "QUIT")));
            if (writable) {
                assertTrue(commands.contains("RETR update.zip"));
                assertArrayEquals(update, Files.readAllBytes(saved.toPath()));
            } else {
                assertFalse(commands.contains("RETR update.zip"));
            }
        } finally {
            server.stop();
            if (writable) {
                saved.delete();
            }
            if (madeCard) {
                card.delete();
            }
            // FTPUtils keeps the first screen as its listener for the life of the process
            ReflectionHelpers.setStaticField(FTPUtils.class, "ftpUtilsInstance", null);
        }
    }
}
