package com.evnodex.TCPrinter.ui;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;

import com.elvatro.DeviceRunner;
import com.evnodex.TCPrinter.PrintDaoManager;
import com.evnodex.TCPrinter.TCPrinterManager;
import com.evnodex.TCPrinter.api.TCExecutors;
import com.evnodex.TCPrinter.api.TCPrinterUsbAPI;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.evnodex.module.report.offline.OfflineReportFragment;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.db.base.DBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Reports job 7 (print a report on the thermal printer): a saved report's print (the title bar's
 * print button of OfflineReportActivity, with a printer attached over USB) opens PrintPreviewActivity
 * on the report (its preview, repair-stage switch and print buttons on screen); its print button opens the USB link and the print job's commands reach the printer.
 * The printer is a USB device on this machine (vendor 0x483, product 22344 as the home's USB receiver
 * recognises it) whose link keeps the bytes it is sent. The job stops at the report's text:
 * PrintBaseCmd encodes text with the encoding names the first commit leaves empty (getBytes("")).
 */
@RunWith(DeviceRunner.class)
@Config(shadows = PrintPreviewActivityTest.UsbPrinter.class)
public class PrintPreviewActivityTest {
    private ActivityController<PrintPreviewActivity> preview;

    @After
    public void unplug() throws Exception {
        // the print job goes on after the first command and its thread ends on the text encoding: let it end here,
        // while no crash handler is set (a later 64-bit test's Arm64Application handler would exit the JVM)
        TCExecutors.printer().execute(() -> null).get(10, TimeUnit.SECONDS);
        if (preview != null) preview.pause().stop().destroy();
        TCPrinterManager.getInstance().closeConnection();
        ReflectionHelpers.setStaticField(TCPrinterUsbAPI.class, "mDefault", null);
        Constants.isPrinting = false;
    }

    @Test
    @DeviceRunner.Bits32
    public void aSavedReportIsPrintedOnTheUsbPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler(null); // the print job's thread ends on the missing text encoding (below)
        UsbPrinter.printed.reset();
        ReflectionHelpers.setStaticField(PrintDaoManager.class, "instance", null); // made on an earlier test's database
        ReflectionHelpers.setStaticField(TCPrinterUsbAPI.class, "mDefault", null);
        PrinterBean report = new PrinterBean();
        report.setReportType("1");
        report.setSoftPackageId("EOBD");
        report.setSn("989270012345");
        report.setMake("VOLKSWAGEN");
        report.setVin("LSVAU2180N2183294");
        report.setReportTime(DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
        report.setJson("[]");
        DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().insert(report);
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer(), true);
        SharedPreference.getInstance().saveBoolean(app, Constants.isPrinterConnect, true); // as the home's USB receiver records it

        Intent intent = new Intent(app, OfflineReportActivity.class).putExtra("id", report.getId());
        ActivityController<OfflineReportActivity> saved = Robolectric.buildActivity(OfflineReportActivity.class, intent);
        OfflineReportActivity screen = saved.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OfflineReportFragment page = (OfflineReportFragment) screen.getSupportFragmentManager().getFragments().get(0);
        page.onPrintClick(); // the title bar's print button
        Intent toPreview = shadowOf(screen).getNextStartedActivity();
        saved.pause().stop().destroy();
        assertEquals(PrintPreviewActivity.class.getName(), toPreview.getComponent().getClassName());

        preview = Robolectric.buildActivity(PrintPreviewActivity.class, toPreview).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // the report's preview, its repair-stage switch and the print buttons, as the tablet shows them
        PrintPreviewActivity shown = preview.get();
        assertApart(shown.findViewById(R.id.tv_pre_report), shown.findViewById(R.id.tv_post_report), shown.findViewById(R.id.scrollView),
                shown.findViewById(R.id.rl_bottom_back), shown.findViewById(R.id.rl_bottom_print), shown.findViewById(R.id.rl_bottom_print_wifi),
                shown.findViewById(R.id.rl_bottom_print_img));
        preview.get().findViewById(R.id.rl_bottom_print).performClick();
        byte[] reportMode = {0x1F, 0x55, 0x41, 0x03}; // the print job's first command: report the printer's state
        boolean started = false;
        for (int i = 0; i < 200 && !started; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UsbPrinter.printed) {
                started = indexOf(UsbPrinter.printed.toByteArray(), reportMode) >= 0;
            }
        }

        assertTrue(started);
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) return i;
        }
        return -1;
    }

    /** The printer's end of the USB link: it keeps what is sent to it and reports no state. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbPrinter extends ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

        @Implementation
        protected boolean claimInterface(UsbInterface usb, boolean force) {
            return true;
        }

        @Implementation
        protected boolean releaseInterface(UsbInterface usb) {
            return true;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                SystemClock.sleep(50);
                return 0;
            }
            synchronized (printed) {
                printed.write(buffer, offset, length);
            }
            return length;
        }
    }

    /** The thermal printer as it shows on USB: one interface with a bulk IN and a bulk OUT endpoint. */
    private static UsbDevice printer() {
        UsbEndpoint in = new UsbEndpoint(0x81, 2, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, 2, 64, 0);
        UsbInterface usb = new UsbInterface(0, 0, "printer", 7, 1, 2);
        usb.setEndpoints(new Parcelable[] {in, out});
        UsbConfiguration config = new UsbConfiguration(1, "printer", 0, 50);
        config.setInterfaces(new Parcelable[] {usb});
        Object builder = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(UsbDevice.class.getClassLoader(), "android.hardware.usb.UsbDevice$Builder"),
                ClassParameter.from(String.class, "/dev/bus/usb/001/002"), ClassParameter.from(int.class, 0x483),
                ClassParameter.from(int.class, 22344), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "printer"), ClassParameter.from(String.class, "printer"),
                ClassParameter.from(String.class, "1.0"), ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[] {config}),
                ClassParameter.from(String.class, "0001"), ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false));
        Class<?> serialReader = ReflectionHelpers.loadClass(UsbDevice.class.getClassLoader(), "android.hardware.usb.IUsbSerialReader");
        Object serial = Proxy.newProxyInstance(serialReader.getClassLoader(), new Class<?>[] {serialReader}, (proxy, method, args) -> method.getName().equals("getSerial") ? "0001" : null);
        return ReflectionHelpers.callInstanceMethod(builder, "build", ClassParameter.from(serialReader, serial));
    }
}
