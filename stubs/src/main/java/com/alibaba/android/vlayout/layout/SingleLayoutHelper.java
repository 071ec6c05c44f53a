// Stand-in for vlayout (com.alibaba.android.vlayout, served only on the old support RecyclerView): one item, full width.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {
}
