package com.renvenix.diagnosemodule.bean;


public class BasicECUFlashShowBean extends BasicBean {
}
