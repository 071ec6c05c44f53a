/*
 * Shows the bound user's name and logo on the call fragment, loading the logo through Glide. Both
 * views must be non-null, or the call throws.
 */
package com.evnodex.module.remote.fragment

import com.bumptech.glide.Glide
import com.evtavo.thinkbase.bean.ImUserBindingInfo

/**
 * 用户绑定信息处理
 */
internal class UserBindingInfoHandler(
    private val fragment: ThinkCallFragment
) : (ImUserBindingInfo) -> Unit {

    override fun invoke(info: ImUserBindingInfo) {
        fragment.nickTextView!!.text = info.name
        Glide.with(fragment)
            .load(info.logo_url)
            .into(fragment.avatarView!!)
    }
}
