package com.renvenix.golo3.view.selectimg.selectmore;

import java.io.Serializable;

/**
 * A picture of the device's gallery as the picker shows it, and whether it is chosen.
 */
public class PhotoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int image_id;
    private String path_absolute;
    private boolean choose;

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
