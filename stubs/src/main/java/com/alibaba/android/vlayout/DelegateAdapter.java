// Stand-in for vlayout (com.alibaba.android.vlayout, served only on the old support RecyclerView): the sub-adapter type, an androidx RecyclerView adapter
// that names its layout helper.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {
    private DelegateAdapter() {
    }

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
