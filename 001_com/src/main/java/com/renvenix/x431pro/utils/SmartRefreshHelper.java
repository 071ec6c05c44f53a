package com.renvenix.x431pro.utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The callbacks of a pull-to-refresh list (the Kotlin adapters SmartRefreshHelper*Listener/Callback turn lambdas
 * into them): a pull to refresh, a load of the next page, whether there is data, and the data a load brought with
 * the kind of load that brought it.
 */
public class SmartRefreshHelper {
    /** The kind of load: a refresh from the first page, or the next page. */
    public enum Mode { REFRESH, LOAD_MORE }

    public interface RefreshListener {
        void onRefresh(RefreshLayout rl);
    }

    public interface LoadMoreListener {
        void onLoadMore(RefreshLayout rl, int page);
    }

    public interface DataStateCallback {
        void onCallback(boolean hasData);
    }

    public interface ObserverCallback<T> {
        void onCallback(T datas, Mode mode);
    }
}
