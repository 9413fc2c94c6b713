/*
 * Binds a list of HistoryMeeting entries into RecyclerView rows that show each meeting's topic and
 * number, inflating the row layout the caller supplies. Taps are forwarded to an optional
 * ItemClickListener with the entry and its position. changeData swaps the whole backing list and
 * redraws every row.
 */
package cn.com.torrolio.umeet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrolio.umeet.R
import com.library.base.bean.HistoryMeeting

class MeetingHistoryListAdapter(
        private val context: Context,
        private val layout: Int,
        private var itemList: ArrayList<HistoryMeeting>,
        private val color: Int) : RecyclerView.Adapter<MeetingHistoryListAdapter.ListViewHolder>() {

    var listener: ItemClickListener? = null
    var padding: Int = 0
    var dividerInside = true


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        // Zero keeps the padding from the inflated layout; any other value is applied to all four
        // sides.
        if (padding != 0) holder.itemView.setPadding(padding, padding, padding, padding)

        holder.tvTopic.text = itemList[position].meetingTopic
        holder.tvMeetingNo.text = itemList[position].meetingNo

        // The lambda captures the position it was bound with and reads itemList only when tapped,
        // so it uses whichever list changeData last installed.
        holder.itemView.setOnClickListener {
            // With no listener set, a tap does nothing.
            listener?.callBack(itemList[position], position)
        }

    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    fun itemPadding(padding: Int) {
        this.padding = padding
    }

    fun isDividerInside(inside: Boolean) {
        dividerInside = inside
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    fun changeData(list: ArrayList<HistoryMeeting>) {
        // Stores the caller's list itself rather than a copy, so later edits the caller makes to
        // that list appear on the next bind.
        itemList = list
        notifyDataSetChanged()
    }

    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTopic: TextView = itemView.findViewById<View>(R.id.item_topic) as TextView
        val tvMeetingNo: TextView = itemView.findViewById<View>(R.id.item_meeting_number) as TextView
        val divider: View = itemView.findViewById(R.id.divider)
    }

    interface ItemClickListener {
        fun callBack(content: HistoryMeeting, position: Int)
    }


}
