/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.evnodex.cityview.bean;

public class CityJson {
}
