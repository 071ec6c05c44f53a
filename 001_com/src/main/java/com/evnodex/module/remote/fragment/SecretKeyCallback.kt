/*
 * Whatever boolean result arrives, it puts the captured key in the map and publishes the order
 * with that map.
 */
package com.evnodex.module.remote.fragment

internal class SecretKeyCallback(
    private val map: MutableMap<String, String>,
    private val key: String,
    private val fragment: HomePublicOrderFragment,
    private val modifyOrderId: String?
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {

        // The map is changed in place, so every holder of it sees secret_key.
        map["secret_key"] = key
        fragment.publicOrder(modifyOrderId, map)

    }

}
