package com.evtavo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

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
     * One rating: who, the text, the customer's comment entries (text and images), the score and when.
     */
    public static class EvaluateDetailItem implements Serializable {
        private String nickname;
        private String headimgurl;
        private String content;
        private List<CommentBean> comment;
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

        /**
         * The customer's comment entries (text and comma-separated image URLs); the first is shown.
         */
        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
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

        /**
         * One comment entry of a rating: its text and images (e_image, comma-separated URLs). Its item
         * type picks the row layout of CommentMessageAdapter by the number of images: none, one,
         * two, up to six, up to nine.
         */
        public static class CommentBean implements MultiItemEntity, Serializable {
            private String content;
            private String e_image;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getE_image() {
                return e_image == null ? "" : e_image;
            }

            public void setE_image(String e_image) {
                this.e_image = e_image;
            }

            @Override
            public int getItemType() {
                int images = 0;
                for (String url : getE_image().split(",")) {
                    if (!url.trim().isEmpty()) images++;
                }
                if (images == 0) return 100;   // CommentMessageAdapter.COMMAND_ITEM_NO_P
                if (images <= 2) return images; // COMMAND_ITEM_PIC_1, COMMAND_ITEM_PIC_2
                return images <= 6 ? 3 : 4;     // COMMAND_ITEM_PIC_3 (six cells), COMMAND_ITEM_PIC_4 (nine)
            }
        }
    }
}
