/*
 * Holds a list of suggestion entries; the setter stores the given list reference and the getter
 * returns it.
 */
package com.renvenix.gmap.map.bussiness.suggestion.model;

import java.util.List;

public class SuggestionResult {
    private List<SuggestionInfo> suggestionInfos;

    /**
     * 获取所有suggestion
     */
    public List<SuggestionInfo> getAllSuggestions() {
        return this.suggestionInfos;
    }

    public void setAllSuggestions(List<SuggestionInfo> infos) {
        this.suggestionInfos = infos;
    }
}
