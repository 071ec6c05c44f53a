package com.renvenix.x431pro.activity.info;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.github.barteksc.pdfviewer.PDFView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Reports job 4 (view a PDF): a PDF link of the repair information page (InfoEuroFragment hands a
 * ".pdf" address to P_DFScanActivity) is downloaded into the repair-info folder and opened in
 * PdfViewerLaunchActivity. The document server is a plain HTTP server on this machine. The viewer's
 * PDFView renders through pdfium's native library, which a JVM cannot load: the document opens with
 * no pages (its page area and page buttons on screen), which is where the job stops here.
 */
@RunWith(DeviceRunner.class)
public class PdfViewerLaunchActivityTest {
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\ntrailer <<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
    private HttpServer documents;

    @After
    public void stop() {
        if (documents != null) documents.stop(0);
    }

    @Test
    @DeviceRunner.Bits32
    public void aPdfLinkIsDownloadedAndOpensInTheViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        documents = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        documents.createContext("/manuals/", exchange -> {
            exchange.sendResponseHeaders(200, PDF.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PDF);
            }
        });
        documents.start();
        String url = "http://127.0.0.1:" + documents.getAddress().getPort() + "/manuals/timing-belt.pdf";

        Intent link = new Intent(app, P_DFScanActivity.class).putExtra("url", url); // as InfoEuroFragment sends it
        P_DFScanActivity scan = Robolectric.buildActivity(P_DFScanActivity.class, link).setup().get();
        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(scan).getNextStartedActivity();
        }

        assertEquals(PdfViewerLaunchActivity.class.getName(), open.getComponent().getClassName());
        File pdf = new File(open.getStringExtra("path"));
        assertArrayEquals(PDF, Files.readAllBytes(pdf.toPath()));
        assertTrue(scan.isFinishing());

        PdfViewerLaunchActivity viewer = Robolectric.buildActivity(PdfViewerLaunchActivity.class, open)
                .create().start().postCreate(null).resume().visible().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ((PDFView) viewer.findViewById(R.id.pdfView)).getPageCount()); // pdfium is native
        // the page area and the page buttons, as the tablet shows them
        assertApart(viewer.findViewById(R.id.pdfView), viewer.findViewById(R.id.move_left), viewer.findViewById(R.id.move_right));
    }

    /** A link the server answers with an error page: no document is kept under the link's name, none opens. */
    @Test
    @DeviceRunner.Bits32
    public void anErrorPageIsNotKeptAsTheDocument() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        documents = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        documents.createContext("/manuals/", exchange -> {
            byte[] page = "<html>Not Found</html>".getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        documents.start();
        String url = "http://127.0.0.1:" + documents.getAddress().getPort() + "/manuals/moved.pdf";

        P_DFScanActivity scan = Robolectric.buildActivity(P_DFScanActivity.class,
                new Intent(app, P_DFScanActivity.class).putExtra("url", url)).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(new File(PathUtils.getRepairInfoPath(), url.hashCode() + "_" + Locale.getDefault().getLanguage() + ".pdf").exists());
    }
}
