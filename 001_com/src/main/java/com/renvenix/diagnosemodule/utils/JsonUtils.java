package com.renvenix.diagnosemodule.utils;

public class JsonUtils {
}
