package com.renvenix.newframe;

public interface ViewInterface {
}
