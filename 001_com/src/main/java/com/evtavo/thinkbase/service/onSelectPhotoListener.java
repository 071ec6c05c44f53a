/*
 * Receives photo selection results: a PhotoInfo list on success, or an error message String on
 * failure.
 */
package com.evtavo.thinkbase.service;

import com.evtavo.thinkbase.bean.PhotoInfo;

import java.util.List;

public interface onSelectPhotoListener {
    void onSelectPhotoSuccess(List<PhotoInfo> photoInfoList);

    void onSelectPhotoFailure(String errorMsg);
}
