/*
 * Wraps a value with a mutable selected flag, and equality includes that flag.
 */
package com.renvenix.x431pro.common

data class OptionalItem<T>(var selected: Boolean, val data: T)
