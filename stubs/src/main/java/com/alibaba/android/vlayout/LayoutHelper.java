// Stand-in for vlayout (com.alibaba.android.vlayout, served only on the old support RecyclerView): how a sub-adapter's items are laid out.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
