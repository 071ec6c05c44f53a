package com.renvenix.x431pro.activity.setting.language;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.main.widget.NavigationListItem;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedId = -1;

    LanguageAdapter(final List<String> data) {
        super(R.layout.language_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppMethodBeat.i(73951);
        NavigationListItem navigationListItem = helper.getView(R.id.navigation_language);

        if (helper.getPosition() == selectedId) {
            navigationListItem.setTitle(item, null);
            navigationListItem.setSelect();
        } else {
            navigationListItem.setTitle(item, null);
            navigationListItem.setUnSelect();
        }
        AppMethodBeat.o(73951);
    }

    void setSelectedId(int selectedId) {
        AppMethodBeat.i(73952);
        this.selectedId = selectedId;
        notifyDataSetChanged();
        AppMethodBeat.o(73952);
    }

}
