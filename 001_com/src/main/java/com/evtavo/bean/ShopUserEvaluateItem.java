package com.evtavo.bean;

import java.io.Serializable;

import java.util.List;

/**
 * Customers' ratings of a shop.
 */
public class ShopUserEvaluateItem implements Serializable {
    private List<EvaluateDetailItem> list;

    public List<EvaluateDetailItem> getList() {
        return list;
    }

    public void setList(List<EvaluateDetailItem> list) {
        this.list = list;
    }

    /**
     * One rating: who, the text, the shop's answer, the score and when.
     */
    public static class EvaluateDetailItem implements Serializable {
        private String nickname;
        private String headimgurl;
        private String content;
        private String comment;
        private String score;
        private String created;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }
}
