package com.renvenix.x431pro.module.cloud.model;

/** The payload of CloudHistoryDetailResponse (one cloud history record); no field is read yet. */
public class CloudHistoryDetail {
}
