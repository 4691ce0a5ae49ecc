/*
 * Binds tab titles to rows, showing a focus icon on the focused tab and passing focus changes and
 * key-down events, with the tab's position, to the listeners set by the owner. focusItem moves
 * focus to a tab, scrolling it into view and finishing in a posted task when its view is not yet
 * bound.
 */
package app.home

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.input.OnTabFocusListener
import app.input.ViewKeyHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dream.appmarket.R

class TabAdapter(recyclerView: RecyclerView) : BaseQuickAdapter<String,BaseViewHolder>(R.layout.tab_item){

    var onItemKeyListener:ViewKeyHandler? = null
    var onItemFocusChangeListener: OnTabFocusListener? = null

    private var listView: RecyclerView

    init {
        this.listView = recyclerView
    }

    private fun notifyFocusChange(focusIcon: ImageView, holder: BaseViewHolder, v: View?, hasFocus: Boolean) {
        focusIcon.visibility = if (hasFocus) View.VISIBLE else View.GONE
        // The position is read when focus changes rather than at bind time, so it follows items
        // that have shifted.
        onItemFocusChangeListener?.onFocusChange(v!!, holder.absoluteAdapterPosition, hasFocus)
    }

    override fun convert(baseViewHolder: BaseViewHolder, item: String) {
        val rootV = baseViewHolder.getView<LinearLayout>(R.id.tab_root_v)
        val titleTv = baseViewHolder.getView<TextView>(R.id.tab_text)
        val focusIcon = baseViewHolder.getView<ImageView>(R.id.tab_icon)
        titleTv.text = item
        rootV.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            notifyFocusChange(focusIcon,baseViewHolder,v,hasFocus)
        }
        // Key events are passed on but never consumed, so normal focus search still moves between
        // tabs after the handler runs.
        rootV.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_UP) {
                return@setOnKeyListener false
            }
            onItemKeyListener?.handleKey(v,baseViewHolder.absoluteAdapterPosition,event,keyCode)
            return@setOnKeyListener false
        }
    }

    private fun focusItemAt(position: Int) {
        val holder = listView.findViewHolderForAdapterPosition(position)
        holder?.itemView?.requestFocus()
    }

    fun focusItem(position: Int) {
        // Out-of-range positions are ignored; with 4 tabs, focusItem(4) does nothing.
        if (position in 0 until itemCount) {
            val holder = listView.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else {
                listView.scrollToPosition(position)
                listView.post {
                    focusItemAt(position)
                }
            }
        }
    }

}
