package com.renvenix.x431pro.module.setting.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** Answer of a log upload, with the local files that were sent. */
public class UploadDiagnosticLogResponse extends BaseResponse {
    private String extraZipfullFilenamePath;
    private String extraOriginalfullFilenamePath;

    public String getExtraZipfullFilenamePath() {
        return extraZipfullFilenamePath;
    }

    public void setExtraZipfullFilenamePath(String extraZipfullFilenamePath) {
        this.extraZipfullFilenamePath = extraZipfullFilenamePath;
    }

    public String getExtraOriginalfullFilenamePath() {
        return extraOriginalfullFilenamePath;
    }

    public void setExtraOriginalfullFilenamePath(String extraOriginalfullFilenamePath) {
        this.extraOriginalfullFilenamePath = extraOriginalfullFilenamePath;
    }
}
