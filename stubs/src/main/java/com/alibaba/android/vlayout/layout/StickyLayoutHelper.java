// Stand-in for vlayout (com.alibaba.android.vlayout, served only on the old support RecyclerView): one item that stays at the top while scrolling.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class StickyLayoutHelper extends LayoutHelper {
}
