/*
 * Wraps a server response that carries a list of banner picture entries, adding that list on top
 * of the fields of BaseResponse.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class SysBannerPictureResult extends BaseResponse {


    private List<SysBannerPictureDto> bannerPictures;


    public List<SysBannerPictureDto> getBannerPictures() {
        return bannerPictures;
    }

    public void setBannerPictures(List<SysBannerPictureDto> bannerPictures) {
        this.bannerPictures = bannerPictures;
    }
}
