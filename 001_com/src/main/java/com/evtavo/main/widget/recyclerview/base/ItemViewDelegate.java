package com.evtavo.main.widget.recyclerview.base;

/** One kind of row of a MultiItemTypeAdapter: its layout, the items it shows, and how it binds one. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    /** lastT is the item before this one (null for the first). */
    void convert(ViewHolder holder, T t, T lastT, int position, int itemCounts);
}
