package com.renvenix.physics.downloadbin.util;

public class MyFactory {
}
