// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv, not served): a list of items grouped under their
// first letter (A-Z, else "#"), header sections on top, and a bar of the letters at the side that scrolls to
// a group and shows the letter in an overlay. The pinyin given to items is their index text unchanged.
package me.yokeyword.indexablerv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final List<Object[]> rows = new ArrayList<>();
    private final List<SimpleHeaderAdapter<?>> headers = new ArrayList<>();
    private final Map<String, Integer> sectionStart = new LinkedHashMap<>();
    private IndexableAdapter<?> adapter;
    private int compareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new TextView(context);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(32);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        indexBar.setOnTouchListener((v, event) -> {
            int count = indexBar.getChildCount();
            if (count == 0) {
                return false;
            }
            int i = Math.max(0, Math.min(count - 1, (int) (event.getY() * count / Math.max(1, v.getHeight()))));
            String letter = ((TextView) indexBar.getChildAt(i)).getText().toString();
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                overlay.setVisibility(GONE);
            } else {
                overlay.setText(letter);
                overlay.setVisibility(VISIBLE);
                Integer start = sectionStart.get(letter);
                if (start != null) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(start, 0);
                }
            }
            return true;
        });
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** 0 sorts the groups only and keeps the order inside each; otherwise items are sorted by pinyin too. */
    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    public void showAllLetter(boolean showAll) {
    }

    public void setOverlayStyle_Center() {
        overlay.setVisibility(GONE);
    }

    public TextView getOverlayView() {
        return overlay;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> indexableAdapter) {
        adapter = indexableAdapter;
        adapter.layout = this;
        recyclerView.setAdapter(new RowAdapter());
        rebuild();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> header) {
        headers.add(header);
        rebuild();
    }

    public <T extends IndexableEntity> void removeHeaderAdapter(SimpleHeaderAdapter<T> header) {
        headers.remove(header);
        rebuild();
    }

    private static String letterOf(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        entity.setFieldPinyinIndexBy(field);
        if (field == null || field.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(field.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    void rebuild() {
        rows.clear();
        sectionStart.clear();
        for (SimpleHeaderAdapter<?> header : headers) {
            sectionStart.put(header.index, rows.size());
            rows.add(new Object[]{TYPE_TITLE, header.indexTitle, header.adapter});
            for (IndexableEntity item : header.datas) {
                rows.add(new Object[]{TYPE_CONTENT, item, header.adapter});
            }
        }
        if (adapter != null) {
            TreeMap<String, List<IndexableEntity>> groups = new TreeMap<>((a, b) ->
                    a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
            for (IndexableEntity item : adapter.getItems()) {
                List<IndexableEntity> group = groups.get(letterOf(item));
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letterOf(item), group);
                }
                group.add(item);
            }
            for (Map.Entry<String, List<IndexableEntity>> group : groups.entrySet()) {
                if (compareMode != 0) {
                    group.getValue().sort((a, b) -> String.valueOf(a.getFieldIndexBy()).toLowerCase(Locale.ROOT)
                            .compareTo(String.valueOf(b.getFieldIndexBy()).toLowerCase(Locale.ROOT)));
                }
                sectionStart.put(group.getKey(), rows.size());
                rows.add(new Object[]{TYPE_TITLE, group.getKey(), adapter});
                for (IndexableEntity item : group.getValue()) {
                    rows.add(new Object[]{TYPE_CONTENT, item, adapter});
                }
            }
        }
        indexBar.removeAllViews();
        for (String letter : sectionStart.keySet()) {
            TextView label = new TextView(getContext());
            label.setText(letter);
            label.setGravity(Gravity.CENTER);
            indexBar.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return (Integer) rows.get(position)[0];
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? adapter.onCreateTitleViewHolder(parent)
                    : adapter.onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object[] row = rows.get(position);
            IndexableAdapter owner = (IndexableAdapter) row[2];
            if ((Integer) row[0] == TYPE_TITLE) {
                owner.onBindTitleViewHolder(holder, (String) row[1]);
            } else {
                owner.onBindContentViewHolder(holder, (IndexableEntity) row[1]);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
