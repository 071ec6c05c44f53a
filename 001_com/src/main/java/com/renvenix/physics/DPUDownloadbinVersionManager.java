package com.renvenix.physics;

public class DPUDownloadbinVersionManager {
}
