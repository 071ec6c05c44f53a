package com.renvenix.diagnosemodule.wiget;

public class LoadDialog {
}
