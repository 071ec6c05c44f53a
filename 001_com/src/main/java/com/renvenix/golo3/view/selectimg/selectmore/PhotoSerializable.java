package com.renvenix.golo3.view.selectimg.selectmore;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a folder's pictures to the picture grid in the fragment's arguments.
 */
public class PhotoSerializable implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PhotoInfo> list;

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
