// Plain stand-in for the MuPDF viewer module (com.artifex.mupdflib over the native libmupdf, not served): one view per page; without the renderer
// the pages are blank.
package com.artifex.mupdflib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;

    public MuPDFPageAdapter(Context context, MuPDFCore core, MuPDFReaderView view, MuPDFCore.Callback callback) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new PageView(context);
    }

    public void releaseBitmaps() {
    }

    static class PageView extends View implements MuPDFView {
        PageView(Context context) {
            super(context);
        }

        @Override
        public void releaseBitmaps() {
        }
    }
}
