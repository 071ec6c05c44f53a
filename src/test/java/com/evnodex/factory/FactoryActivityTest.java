package com.evnodex.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.standin.FtpServer;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * Job 12 (factory tools): the OTA button logs in to the factory FTP server with the account typed on
 * the screen, lists its SYSTEM folder and fetches the update package to the card's fixed path
 * (/sdcard/update.zip). Where that path can't be written (a user without the right), the app lists
 * the folder, fetches nothing and logs out.
 */
@RunWith(DeviceRunner.class)
public class FactoryActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void otaButtonFetchesTheUpdatePackage() throws Exception {
        File root = Files.createTempDirectory("factory-ftp").toFile();
        new File(root, "SYSTEM").mkdirs();
        byte[] update = new byte[5000];
        new Random(12).nextBytes(update);
        Files.write(new File(root, "SYSTEM/update.zip").toPath(), update);
        File card = new File("/sdcard");
        boolean madeCard = card.mkdirs();
        boolean writable = card.isDirectory() && card.canWrite();
        File saved = new File(card, "update.zip");
        FtpServer server = new FtpServer(root, "factory", "secret");
        try {
            FactoryActivity factory = Robolectric.buildActivity(FactoryActivity.class).create().start().postCreate(null).resume().get();
            ((EditText) factory.findViewById(R.id.et_ftp_host)).setText(server.host());
            ((EditText) factory.findViewById(R.id.et_ftp_port)).setText(String.valueOf(server.port()));
            ((EditText) factory.findViewById(R.id.et_ftp_user)).setText("factory");
            ((EditText) factory.findViewById(R.id.et_ftp_password)).setText("secret");
            factory.findViewById(R.id.btn_ftp_ota).performClick();
            // the download runs on a thread of its own, hands its states to the main thread and logs out
            String expected = factory.getString(R.string.factory_download_state, writable ? 5 : 4);
            TextView state = factory.findViewById(R.id.tv_factory_state);
            for (int i = 0; i < 1000 && !(server.commands().contains("QUIT") && expected.contentEquals(state.getText())); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(expected, state.getText().toString());
            assertTrue(server.commands().toString(), server.commands().containsAll(
                    Arrays.asList("USER factory", "PASS secret", "CWD /SYSTEM", "LIST", "QUIT")));
            if (writable) {
                assertTrue(server.commands().contains("RETR update.zip"));
                assertEquals(update.length, server.bytesSent());
                assertArrayEquals(update, Files.readAllBytes(saved.toPath()));
            } else {
                assertFalse(server.commands().contains("RETR update.zip"));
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
