package com.renvenix.diagnosemodule;

public class AppJNICrashHandler {
}
