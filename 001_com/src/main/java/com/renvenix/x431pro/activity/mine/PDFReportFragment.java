package com.renvenix.x431pro.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF (a report, a manual or an upgrade document): the file of the argument "report_name",
 * page under page, as wide as the screen.
 */
public class PDFReportFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout pages = new LinearLayout(inflater.getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);
        Bundle bundle = getArguments();
        String path = bundle == null ? null : bundle.getString("report_name");
        int width = inflater.getContext().getResources().getDisplayMetrics().widthPixels;
        if (path == null || !showPages(new File(path), pages, width)) {
            TextView empty = new TextView(inflater.getContext());
            empty.setText(R.string.mine_file_not_exist);
            pages.addView(empty);
        }
        return scrollView;
    }

    /** Adds one image per page of the file; false when it is not a readable PDF. */
    static boolean showPages(File file, LinearLayout pages, int width) {
        if (!file.isFile()) {
            return false;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(pages.getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
