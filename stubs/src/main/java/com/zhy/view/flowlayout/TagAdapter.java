// Stand-in for hongyang's flowlayout (com.zhy.view.flowlayout, not served): the tags of a TagFlowLayout and the ones
// selected at first.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> preselected = new HashSet<>();
    private TagFlowLayout owner;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public TagAdapter(T[] data) {
        this(Arrays.asList(data));
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) {
            preselected.add(position);
        }
        if (owner != null) {
            owner.select(preselected);
        }
    }

    Set<Integer> getPreCheckedList() {
        return preselected;
    }

    void attach(TagFlowLayout layout) {
        owner = layout;
    }
}
