/*
 * Binds each language display name to a NavigationListItem row and highlights one row. The owner
 * picks that row through setSelectedId, which stores the index and redraws every row, and convert
 * then compares each row's adapter position with it.
 */
package com.renvenix.x431pro.activity.setting.language;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.evtavo.main.widget.NavigationListItem;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; -1 leaves every row unselected.
     */
    private int selectedId = -1;

    LanguageAdapter(final List<String> data) {
        super(R.layout.language_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        NavigationListItem navigationListItem = helper.getView(R.id.navigation_language);

        if (helper.getPosition() == selectedId) {
            navigationListItem.setTitle(item, null);
            navigationListItem.setSelect();
        } else {
            navigationListItem.setTitle(item, null);
            navigationListItem.setUnSelect();
        }
    }

    void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

}
