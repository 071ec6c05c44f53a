package com.evnodex.module.diagnose.view.model;

import java.util.List;

/**
 * One customer comment on a shop with the images attached to it.
 */
public class CommentData {
    private String comment;
    private List<String> imageList;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
