/*
 * Binds each FunctionItem's icon and name into an item_function_list row and forwards row taps to
 * the single OperationListener set through setOperationListener. The listener receives the tapped
 * position together with the adapter's whole data list rather than the item, so the receiver looks
 * the entry up itself.
 */
package cn.com.torrolio.umeet.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrolio.umeet.R
import com.library.base.base.BaseRecyclerAdapter
import com.library.base.bean.FunctionItem
import com.library.base.photopicker.loader.PhotoLoader

class FunctionListAdapter(context: Context?, data: ArrayList<FunctionItem>) :
    BaseRecyclerAdapter<FunctionItem, FunctionListAdapter.FunctionViewHolder>(context, data, R.layout.item_function_list) {

    private var listener: OperationListener? = null

    override fun bindItem(holder: FunctionViewHolder, position: Int, item: FunctionItem) {
        PhotoLoader.load(holder.ivFunctionPic, item.icon)
        holder.tvFunctionName.text = item.name
        // The position captured at bind time is passed on; taps made before a listener is set do
        // nothing.
        holder.itemView.setOnClickListener {
            listener?.operationCallBack(position, data as ArrayList<FunctionItem>)
        }
    }

    override fun createViewHolder(view: View): FunctionViewHolder {
        return FunctionViewHolder(view)
    }

    fun setOperationListener(mListener: OperationListener) {
        listener = mListener
    }

    interface OperationListener {
        fun operationCallBack(position: Int, selectData: ArrayList<FunctionItem>)
    }

    inner class FunctionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so the row layout must contain iv_function and
         * tv_function_name.
         */
        val ivFunctionPic: ImageView = itemView.findViewById(R.id.iv_function)
        val tvFunctionName: TextView = itemView.findViewById(R.id.tv_function_name)
    }
}
