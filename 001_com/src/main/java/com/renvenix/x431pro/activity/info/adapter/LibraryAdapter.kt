package com.renvenix.x431pro.activity.info.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvenix.x431.diag.R
import com.renvenix.x431pro.activity.info.LibraryBean

/**
 * The library's grid (LibraryFragment): icon and name of each entry; a tap runs its click action, a long press its
 * long-click action when it has one.
 */
class LibraryAdapter : RecyclerView.Adapter<LibraryAdapter.Holder>() {

    private val list = ArrayList<LibraryBean>()

    fun setList(beans: List<LibraryBean>) {
        list.clear()
        list.addAll(beans)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gd_repair_info, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.name.text = bean.name
        holder.icon.setImageDrawable(bean.iconDrawable)
        holder.itemView.setOnClickListener { bean.clickListener() }
        val longClick = bean.longClickListener
        holder.itemView.setOnLongClickListener(if (longClick == null) null else View.OnLongClickListener {
            longClick()
            true
        })
    }

    override fun getItemCount(): Int = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_repair)
        val name: TextView = view.findViewById(R.id.tv_repair)
    }
}
