package com.renvenix.x431pro.activity.CloudDiagnose;

public class CloudDataUploadPrsenter {
}
