package com.renvenix.x431pro.activity.mine.photoalbum;

/**
 * A picture of the album (from the media store), or a group title row when id is -2 (its filePath
 * then holds the group's date text). order is the picture's index in the preview list.
 */
public class MediaPhoto {
    private long id;
    private String filePath;
    private long createTime;
    private String mimeType;
    private int order;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
}
