/*
 * Wraps one vehicle-presence flag, which defaults to false when not set.
 */
package com.evnodex.module.remote.bean

class CarInfoCheck(var has_vehicle: Boolean = false)
