package com.evnodex.TCPrinter.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothSocket;

import com.evnodex.TCPrinter.cmd.PrintBaseCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Job 7 (print on the thermal printer over Bluetooth): a bad address is refused, a connection to the
 * printer's address carries the print commands (here a paper feed) to the printer's socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCBluetoothAPITest {

    @Test
    public void commandBytesReachThePrinterSocket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        TCBluetoothAPI api = TCBluetoothAPI.getDefault(app);
        assertFalse(api.openConnection("not-a-mac"));
        // The printer link needs the adapter on; the print screens turn it on with openBluetooth.
        api.openBluetooth();
        assertTrue(api.isBTEnabled());

        assertTrue(api.openConnection("00:11:22:33:44:55"));
        // Feeding 20 dots of paper: the module's command ESC J 20.
        assertTrue(new PrintBaseCmd(api).onPaperOut(20));
        byte[] paperOut = {0x1b, 0x4a, 0x14};

        Field socketField = TCBluetoothAPI.class.getDeclaredField("btSocket");
        socketField.setAccessible(true);
        ShadowBluetoothSocket printer = Shadow.extract((BluetoothSocket) socketField.get(api));
        InputStream received = printer.getOutputStreamSink();
        byte[] got = new byte[paperOut.length];
        int n = 0;
        while (n < got.length) {
            n += received.read(got, n, got.length - n);
        }
        assertArrayEquals(paperOut, got);
    }
}
