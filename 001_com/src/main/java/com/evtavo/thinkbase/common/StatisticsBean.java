package com.evtavo.thinkbase.common;

/** One recorded click of the statistics file (the app records none at present). */
public class StatisticsBean {
}
