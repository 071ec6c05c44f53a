/*
 * Groups a list of main attributes, a list of ManifestExtAttr entries and a name-to-value map. The
 * lists can be replaced through setters, while the map can only be reached, and filled, through
 * getMainAttrsMap.
 */
package com.daltania.bean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManifestMf {

    /**
     * Collections.emptyList() is immutable, so adding to a list of a bean made with the
     * no-argument constructor throws UnsupportedOperationException. Install a mutable list through
     * the setter first.
     */
    private List<ManifestMainAttr> mainAttrs = Collections.emptyList();

    private Map<String, String> mainAttrsMap = new HashMap<String, String>();

    private List<ManifestExtAttr> extAttrs = Collections.emptyList();

    public ManifestMf() {
    }

    public ManifestMf(List<ManifestMainAttr> mainAttrs, List<ManifestExtAttr> extAttrs) {
        this.mainAttrs = mainAttrs;
        this.extAttrs = extAttrs;
    }

    public List<ManifestMainAttr> getMainAttrs() {
        return mainAttrs;
    }

    public void setMainAttrs(List<ManifestMainAttr> mainAttrs) {
        this.mainAttrs = mainAttrs;
    }

    public List<ManifestExtAttr> getExtAttrs() {
        return extAttrs;
    }

    public void setExtAttrs(List<ManifestExtAttr> extAttrs) {
        this.extAttrs = extAttrs;
    }

    public Map<String, String> getMainAttrsMap() {
        return mainAttrsMap;
    }

    @Override
    public String toString() {
        return "ManifestMf [mainAttrs=" + mainAttrs + ", mainAttrsMap=" + mainAttrsMap + ", extAttrs=" + extAttrs + "]";
    }

}
