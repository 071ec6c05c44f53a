package com.renvenix.diagnosemodule.utils;

public class CopyFile {
}
