/*
 * Shows saved meeting history as a list in a dialog. Taps on a row, the clear-history text, the
 * cancel text or the background dismiss it. Its views are looked up in the constructor, so every
 * setter can be called right after construction. Callers give it rows with setData, and can place
 * the list at the bottom or centre with setDialogPosition. A selected row index or a history clear
 * is reported through ClickListener.
 */
package cn.com.torrolio.umeet.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.adapter.MeetingHistoryListAdapter
import com.library.base.bean.HistoryMeeting
import com.library.base.utils.AppPreferences
import com.library.base.utils.DisplayUtils

class MeetingHistoryDialog constructor(context: Context, private val position: Int, listTextColor: Int) : Dialog(context, R.style.dialog), View.OnClickListener {
    private var recyclerView: RecyclerView? = null
    private var cancelText: TextView? = null
    private var clearHistoryText: TextView? = null
    private var data = ArrayList<HistoryMeeting>()
    private var listener: ClickListener? = null

    /**
     * The adapter starts on the empty list above; setData later hands it the caller's list through
     * changeData.
     */
    private val adapter = MeetingHistoryListAdapter(context, R.layout.item_meeting_history_dialog, data, listTextColor)

    interface ClickListener {
        fun selectCallBack(position: Int)
        fun clearHistoryCallBack()
    }

    companion object {
        val GRAVITY_LEFT = 1
        val GRAVITY_CENTER = 2
        val GRAVITY_RIGHT = 3
        /**
         * The values setDialogPosition accepts; any other value adds no layout rule.
         */
        val POSITION_BOTTON = 4
        val POSITION_CENTER = 5
    }

    init {
        setCanceledOnTouchOutside(true)
        // Keep the dialog from interacting with the input method
        window?.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // The content view must be set before initDialog, or findViewById would return no views.
        setContentView(R.layout.dialog_meeting_history_list)
        initDialog()
    }


    private fun initDialog() {
        initData()
    }


    private fun initData() {
        val rootView = findViewById<RelativeLayout>(R.id.container_dialog)
        cancelText = findViewById(R.id.tv_cancel)
        recyclerView = findViewById(R.id.rv_content)
        clearHistoryText = findViewById(R.id.tv_clear_history)
        // The background container dismisses on tap, like cancel.
        rootView.setOnClickListener(this)
        clearHistoryText!!.setOnClickListener(this)
        cancelText!!.setOnClickListener(this)
        initRecycleView()
    }

    private fun initRecycleView() {
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        adapter.setItemClickListener(object : MeetingHistoryListAdapter.ItemClickListener {
            override fun callBack(content: HistoryMeeting, position: Int) {
                // The adapter's row index is passed straight to the listener.
                listener?.selectCallBack(position)
                dismiss()
            }
        })
        recyclerView!!.adapter = adapter
    }

    fun setData(data: ArrayList<HistoryMeeting>) {
        // More than five rows, e.g. 6, fixes the list at 300dp so it scrolls; five or fewer keep
        // the layout's height.
        if (data.size > 5) {
            val params = recyclerView!!.layoutParams
            params.height = DisplayUtils.dip2px(context, 300f)
            recyclerView!!.layoutParams = params
        }
        this.data = data
        adapter.changeData(this.data)
    }


    fun setCancelVisible(visible: Boolean) {
        cancelText!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setDialogPosition(positionType: Int, listHeight: Int?) {
        val params = recyclerView!!.layoutParams as RelativeLayout.LayoutParams
        // Rules add to any earlier rules on the same params, so calling it twice with different
        // types keeps both.
        if (positionType == POSITION_BOTTON) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        } else if (positionType == POSITION_CENTER) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        // A given height is converted from dp and replaces the one set by setData, whichever call
        // came last.
        listHeight?.let {
            params.height = DisplayUtils.dip2px(context, listHeight)
        }
        recyclerView!!.layoutParams = params
    }

    fun setDialogPosition(positionType: Int) {
        setDialogPosition(positionType, null)
    }


    fun setClickListener(listener: ClickListener) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.container_dialog, R.id.tv_cancel -> dismiss()
            R.id.tv_clear_history -> {
                // Stored history is cleared before the listener is told, so its callback sees it
                // already empty.
                AppPreferences.peekInstance().clearMeetingHistory()
                listener?.clearHistoryCallBack()
                dismiss()
            }
        }
    }

}
