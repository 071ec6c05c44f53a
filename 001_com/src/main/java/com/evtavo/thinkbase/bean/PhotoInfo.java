package com.evtavo.thinkbase.bean;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/** A picture on the device; two infos are equal when they name the same file. */
public class PhotoInfo implements Serializable {
    private int photoId;
    private String photoPath;
    private String time;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /** The time set by the lister, else the day the file was last written, "yyyy-MM-dd". */
    public String getTime() {
        if (time != null) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(new File(photoPath).lastModified()));
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoInfo && Objects.equals(photoPath, ((PhotoInfo) o).photoPath);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(photoPath);
    }
}
