// Plain stand-in for the Baidu Map SDK's search (host service, not served): the outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error;

    public SearchResult() {
        this(ERRORNO.NO_ERROR);
    }

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
