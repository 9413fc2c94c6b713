/*
 * Binds an array of strings to RecyclerView rows inflated from the given layout, each row showing
 * trimmed text in one color, an optional icon, a divider and a click callback. Display settings
 * (gravity, padding, divider, listener) live in mutable fields read during onBindViewHolder.
 * changeData swaps the arrays and gravity together and refreshes every row, while the other
 * setters only affect rows bound after they are called.
 */
package com.library.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.base.R
import com.library.base.dialog.ListDialog

/**
 * The layout must hold item_bottom_content, divider and item_bottom_icon, with the icon inside a
 * RelativeLayout because its params are cast to RelativeLayout.LayoutParams; color is a color
 * resource id.
 */
class ListAdapter2 constructor(
    private val context: Context,
    private val layout: Int,
    private var itemList: Array<String?>,
    private var itemIcon: Array<Int>?,
    private val color: Int
) :
    RecyclerView.Adapter<ListAdapter2.ListViewHolder>() {

    var listener: OnItemClickListener? = null

    var gravity: Int = ListDialog.GRAVITY_LEFT

    inner class ListViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent: TextView = itemView.findViewById(R.id.item_bottom_content)
        val divider: View = itemView.findViewById(R.id.divider)
        val ivIcon: ImageView = itemView.findViewById(R.id.item_bottom_icon)
    }

    fun changeData(list: Array<String?>, icons: Array<Int>?, gravity: Int) {
        this.itemList = list
        this.itemIcon = icons
        this.gravity = gravity
        notifyDataSetChanged()
    }

    var padding = 0

    fun itemPadding(px: Int) {
        this.padding = px
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(LayoutInflater.from(context)
            .inflate(layout, parent, false))
    }

    override fun onBindViewHolder(
        holder: ListViewHolder,
        position: Int
    ) {
        // Zero keeps the padding the layout was inflated with.
        if (padding != 0) {
            holder.itemView.setPadding(padding, padding, padding, padding)
        }
        if (dividerInside) {
            // Only the last row hides its divider: with three items, position 2 has none.
            holder.divider.visibility = if (itemList.size - 1 == position) View.GONE else View.VISIBLE
        } else {
            holder.divider.visibility = View.GONE
        }
        holder.tvContent.text = itemList[position]?.trim()
        holder.tvContent.setTextColor(context.resources.getColor(color))
        itemIcon?.let {
            // Icons show only when there is exactly one per item; with three items and two icons,
            // every row hides its icon.
            if (it.size == itemList.size) {
                // 设置显示
                holder.ivIcon.visibility = View.VISIBLE
                holder.ivIcon.setImageResource(it[position])
            } else {
                // 设置隐藏
                holder.ivIcon.visibility = View.GONE
            }
        } ?: run {
            // 设置隐藏
            holder.ivIcon.visibility = View.GONE
        }

        // 设置位置
        val layoutParams = holder.ivIcon.layoutParams as RelativeLayout.LayoutParams
        // A recycled row may still hold the rule of an earlier gravity.
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        // Gravity values other than these three constants add no rule, so the icon takes
        // RelativeLayout's default position.
        when (gravity) {
            ListDialog.GRAVITY_CENTER -> {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            ListDialog.GRAVITY_RIGHT -> {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            ListDialog.GRAVITY_LEFT -> {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        }

        holder.itemView.setOnClickListener {
            // The listener is read at click time and gets the untrimmed string and the position
            // from this bind.
            listener?.callBack(itemList[position], position)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun callBack(content: String?, position: Int)
    }

    var dividerInside: Boolean = true

    /**
     * Like itemPadding, this only sets the field, so rows already bound keep their divider until
     * they are rebound.
     */
    fun isDividerInside(inside: Boolean) {
        this.dividerInside = inside
    }

}
