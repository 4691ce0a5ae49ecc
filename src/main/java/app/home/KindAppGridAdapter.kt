/*
 * Binds app entries to grid cells. It turns relative icon paths into full URLs against the current
 * data host, shows the name and the first part of the stored description, and loads the icon.
 * Key-down events go to onItemKeyListener. The focus listener keeps selectedPosition current so
 * restoreSelection can return focus to the last focused cell, scrolling it into view first when it
 * has no bound view.
 */
package app.home

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.input.ViewKeyHandler
import app.image.ImageLoader
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dream.appmarket.R
import com.alrevia.data.serapp.SimpleApp
import com.alrevia.utils.db.GeenDaoMgr
import com.linklib.utils.HostUtil

class KindAppGridAdapter : BaseMultiItemQuickAdapter<SimpleApp,BaseViewHolder>() {

    var onItemKeyListener:ViewKeyHandler? = null

    init {
        this.addItemType(1, R.layout.learning_zone_item)
        this.addItemType(2, R.layout.learning_zone_item)
        this.addItemType(3, R.layout.learning_zone_item)
    }

    var selectedPosition = 0



    override fun convert(holder: BaseViewHolder, item: SimpleApp) {
        var iconUrl = item.img
        // A URL without http or https is taken as a path on the data host; with host h, both
        // "icons/a.png" and "/icons/a.png" give h/icons/a.png, with exactly one slash between
        // them.
        if(!iconUrl.startsWith("http://") && !iconUrl.startsWith("https://")) {
            val dataHost = HostUtil.Ins().curDataHost
            iconUrl = if(iconUrl.startsWith("/")){
                String.format("%s%s",dataHost,iconUrl)
            }else{
                String.format("%s/%s",dataHost,iconUrl)
            }
        }
        when(item.itemType){
            1,2,3 -> {
                val appNameTv = holder.getView<TextView>(R.id.app_name)
                val appDescTv = holder.getView<TextView>(R.id.app_desc)
                val iconIv = holder.getView<ImageView>(R.id.app_icon)

                appNameTv.text = item.showName
                //查询详细信息
                val serApp = GeenDaoMgr.getInstance().querySerAppForPck(item.packageName)
                // With no stored row, the description is cleared.
                if(serApp != null) {
                    // Only the text before the first "###" is shown; "Fast reader###notes" shows
                    // "Fast reader".
                    val intro = if (serApp.intro.contains("###"))
                        serApp.intro.split("###")[0] else serApp.intro
                    appDescTv.text = intro
                } else {
                    appDescTv.text = ""
                }
                ImageLoader.load(context, iconUrl, iconIv)
                holder.itemView.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        onItemKeyListener?.handleKey(v,holder.absoluteAdapterPosition,event,keyCode)
                        // True consumes the key, treating the grid as three columns wide: Right
                        // where position mod 3 is 2 and Up on positions 0 to 2 stay inside the
                        // grid. Position 5 with Right is consumed, position 4 with Right is not.
                        return@setOnKeyListener if (holder.absoluteAdapterPosition % 3 == 2 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) true else holder.absoluteAdapterPosition < 3 && keyCode == KeyEvent.KEYCODE_DPAD_UP
                    }
                    false
                }
            }
        }
        holder.itemView.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                selectedPosition = holder.absoluteAdapterPosition
            }
        }
    }

    fun restoreSelection(){
        println("setSelPosition $selectedPosition")
        // Focus is always requested in a posted task so it runs after pending layout; on the
        // scroll path the holder is looked up again then, and a still-missing holder means nothing
        // gets focus.
        val holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition)
        if (holder != null) {
            recyclerView.post { // 视图已存在：请求焦点
                requestItemFocus(holder)
            }
        } else {
            recyclerView.scrollToPosition(selectedPosition)
            // 滚动完成后重新获取目标位置的 ViewHolder
            recyclerView.post { requestItemFocusAfterScroll(recyclerView.findViewHolderForAdapterPosition(selectedPosition)) }
        }
    }


    private fun requestItemFocus(holder: RecyclerView.ViewHolder) {
        holder.itemView.requestFocus()
    }

    private fun requestItemFocusAfterScroll(holder: RecyclerView.ViewHolder?) {
        holder?.itemView?.requestFocus()
    }

}
