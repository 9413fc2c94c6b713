/*
 * Shows a full-width dialog pinned to the window bottom that lists strings, with optional icons,
 * in a RecyclerView driven by ListAdapter2. The constructor inflates the layout, finds the views,
 * attaches the adapter and sets the window attributes, so the public setters only touch views that
 * already exist. Tapping an item sends its position to the registered ClickListener and then
 * dismisses. Tapping the container or the cancel view only dismisses.
 */
package com.library.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.AppResources
import com.library.base.adapter.ListAdapter2
import com.library.base.utils.DisplayUtils

class ListDialog(context: Context, private val position: Int, listTextColor: Int) :
    Dialog(context, AppResources.Style.dialog), View.OnClickListener {

    private var tvCancel: TextView? = null
    private var rvContent: RecyclerView? = null

    private var listener: ClickListener? = null

    private var data: Array<String?> = arrayOf()
    private var icon: Array<Int>? = arrayOf()

    /**
     * Built in init from the empty starting arrays. setData later swaps in real content through
     * changeData.
     */
    private val adapter: ListAdapter2

    interface ClickListener {
        fun callBack(position:  Int)
    }

    /**
     * Order matters here. The adapter must exist before initRecycleView attaches it, and
     * setContentView must run before initData looks up views.
     */
    init {
        adapter = ListAdapter2(
            context,
            AppResources.Layout.item_bottom_dialog,
            data,
            icon,
            listTextColor
        )
        setCanceledOnTouchOutside(true)
        setContentView(AppResources.Layout.dialog_botton_list)
        initDialog()
    }

    private fun initDialog() {
        initData()
        initState()
    }

    private fun initData() {
        val container = findViewById<RelativeLayout>(AppResources.Id.container_dialog)
        tvCancel = findViewById(AppResources.Id.tv_cancel)
        rvContent = findViewById(AppResources.Id.rv_content)

        // Both views route to onClick, so a tap on the container area acts like a tap outside the
        // list.
        container.setOnClickListener(this)
        tvCancel!!.setOnClickListener(this)

        initRecycleView()
    }

    private fun initRecycleView() {
        rvContent!!.layoutManager = LinearLayoutManager(context)
        adapter.setItemClickListener(object : ListAdapter2.OnItemClickListener {
            override fun callBack(content: String?,  position: Int) {
                // If setClickListener was not called before a tap, this throws
                // NullPointerException.
                listener!!.callBack(position)
                this@ListDialog.dismiss()
            }
        })
        rvContent!!.adapter = adapter
    }

    /**
     * Width and bottom gravity are always applied. The animation style is used only when the
     * constructor position is POSITION_BOTTON (4).
     */
    private fun initState() {
        val lp = window!!.attributes
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        window!!.setGravity(Gravity.BOTTOM)
        if (position == POSITION_BOTTON) {
            window!!.setWindowAnimations(AppResources.Style.dialogAnimStyle)
        }
    }

    fun setData(data: Array<String?>, icon: Array<Int>?,  gravity: Int) {
        this.data = data
        this.icon = icon

        adapter.changeData(this.data, this.icon, gravity)
    }

    fun setCancelVisible(visible: Boolean) {
        tvCancel!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Rules are added to the existing params and never cleared. Calling with 4 and then 5 leaves
     * both ALIGN_PARENT_BOTTOM and CENTER_IN_PARENT set, and any other value adds no rule.
     * listHeight is given in dp and converted with DisplayUtils.dip2px.
     */
    fun setDialogPosition(position: Int,  listHeight: Int?) {
        val params = rvContent!!.layoutParams as RelativeLayout.LayoutParams
        if (position == POSITION_BOTTON) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        } else if (position == POSITION_CENTER) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        if (listHeight != null) {
            params.height = DisplayUtils.dip2px(context, listHeight)
        }
        rvContent!!.layoutParams =  params
    }

    fun setDialogPosition(position: Int) {
        setDialogPosition(position, null)
    }

    fun setClickListener(listener: ClickListener) {
        this.listener = listener
    }

    /**
     * Dismisses without notifying the listener.
     */
    override fun onClick(v: View) {
        dismiss()
    }

    companion object {

        /**
         * The GRAVITY values are passed to the adapter through setData, and the POSITION values
         * are used by the constructor and setDialogPosition.
         */
        val GRAVITY_LEFT = 1
        val GRAVITY_CENTER = 2
        val GRAVITY_RIGHT = 3

        val POSITION_BOTTON = 4
        val POSITION_CENTER = 5
    }
}
