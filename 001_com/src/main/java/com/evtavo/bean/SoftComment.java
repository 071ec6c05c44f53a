package com.evtavo.bean;

import java.io.Serializable;

/**
 * A page of comments on a product, with the average score.
 */
public class SoftComment implements Serializable {
    private String avg;
    private java.util.List<Comment> list;

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public java.util.List<Comment> getList() {
        return list;
    }

    public void setList(java.util.List<Comment> list) {
        this.list = list;
    }

    /** The comments of the page; the same list as getList. */
    public void setComment(java.util.List<Comment> list) {
        this.list = list;
    }

    /** One comment; id -1 marks the screen's own placeholder row. */
    public static class Comment implements Serializable {
        private long id;
        private String user_id;
        private String user_name;
        private float point;
        private String comment;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public float getPoint() {
            return point;
        }

        public String getComment() {
            return comment;
        }
    }
}
