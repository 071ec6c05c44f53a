package com.renvenix.x431pro.activity.mine.photoalbum;

import com.bumptech.glide.load.model.GlideUrl;

/** A picture of the album as the image loader takes it (the address its list thumbnail is cached under). */
public class ImageBean {
    private GlideUrl listCacheUrl;

    public GlideUrl getListCacheUrl() { return listCacheUrl; }
    public void setListCacheUrl(GlideUrl listCacheUrl) { this.listCacheUrl = listCacheUrl; }
}
