// Plain stand-in for the Baidu Map SDK's search (host service, not served): a search answer that this stand-in never gives.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
