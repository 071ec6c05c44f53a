package com.renvenix.x431pro.module.FCAModel;

public class FCAEuropeLaunchServerUtils {
}
