// Stand-in for hongyang's flowlayout (com.zhy.view.flowlayout, not served): a flow of tags from a TagAdapter; a tap selects or
// unselects a tag (the view's selected state), up to maxSelectCount (-1: no limit), and tells the select listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
        }
        select(adapter.getPreCheckedList());
    }

    void select(Set<Integer> positions) {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            boolean on = positions.contains(i);
            getChildAt(i).setSelected(on);
            if (on) {
                selected.add(i);
            }
        }
    }

    private void toggle(int position) {
        View view = getChildAt(position);
        if (selected.remove(position)) {
            view.setSelected(false);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            view.setSelected(true);
        } else {
            return;
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(getSelectedList());
        }
    }

    /** The selected positions, in ascending order. */
    public Set<Integer> getSelectedList() {
        return Collections.unmodifiableSet(new TreeSet<>(selected));
    }
}
