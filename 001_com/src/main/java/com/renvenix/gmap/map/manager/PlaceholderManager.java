/*
 * Declares an empty class with no fields or methods.
 */
package com.renvenix.gmap.map.manager;

public class PlaceholderManager {
}
