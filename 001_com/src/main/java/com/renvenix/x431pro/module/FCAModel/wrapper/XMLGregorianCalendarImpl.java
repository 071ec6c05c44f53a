package com.renvenix.x431pro.module.FCAModel.wrapper;

public class XMLGregorianCalendarImpl {
}
