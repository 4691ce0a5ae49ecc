/*
 * Shows APK files as list rows, reading each archive's label and icon through PackageManager and
 * logging its package name and version. Each bind fills the row, falling back to a blank name and
 * the launcher icon when the file cannot be parsed. It then sets a key listener that forwards
 * key-down events to onItemKeyListener. focusItem moves focus to a row, scrolling it into view
 * first and finishing in a posted task when no view is bound yet.
 */
package app.home

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.input.ViewKeyHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dream.appmarket.R
import java.io.File

/**
 * APK file list adapter
 */
class AppPackageAdapter (recyclerView: RecyclerView) : BaseQuickAdapter<File,BaseViewHolder>(R.layout.app_pkt_item){

    private var listView: RecyclerView = recyclerView

    var onItemKeyListener:ViewKeyHandler? = null

    private fun showApkInfo(path:String, helper:BaseViewHolder){
        val pm = context.packageManager
        val pkgInfo:PackageInfo? = pm.getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES)
        val appInfo = pkgInfo?.applicationInfo
        // If the file can't be read as an APK, name and icon go back to the row's blank name and
        // placeholder icon.
        if (pkgInfo != null) {
            // Pointing both source paths at the archive lets getApplicationLabel and
            // getApplicationIcon read resources from this uninstalled file.
            appInfo!!.sourceDir = path
            appInfo.publicSourceDir = path
            val appName = pm.getApplicationLabel(appInfo).toString()
            helper.getView<TextView>(R.id.apk_name).text = appName
            val pkgName = appInfo.packageName
            val version = pkgInfo.versionName
            val drawable = pm.getApplicationIcon(appInfo)
            helper.getView<ImageView>(R.id.apk_icon).setImageDrawable(drawable)
            val apkInfo = String.format("PackageName:%s, Version: %s, AppName: %s", pkgName, version, appName)
            System.out.println(String.format("PkgInfo: %s", apkInfo))
        } else {
            helper.getView<TextView>(R.id.apk_name).text = ""
            helper.getView<ImageView>(R.id.apk_icon).setImageResource(R.mipmap.ic_launcher)
        }
    }

    override fun convert(holder: BaseViewHolder, item: File) {
        showApkInfo(item.absolutePath,holder)
        holder.itemView.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            if(event.action == KeyEvent.ACTION_UP){
                return@setOnKeyListener false
            }
            // Left on the first row is consumed before reaching the handler, so focus cannot leave
            // the list there; every other key-down returns false after the handler runs.
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                if(holder.absoluteAdapterPosition == 0){
                    return@setOnKeyListener true
                }
            }
            onItemKeyListener?.handleKey(v,holder.absoluteAdapterPosition,event,keyCode)
            return@setOnKeyListener false
        }
    }

    private fun focusHolderAt(position: Int) {
        val holder = listView.findViewHolderForAdapterPosition(position)
        holder?.itemView?.requestFocus()
    }

    fun focusItem(position: Int) {
        if (position in 0 until itemCount) {
            val holder = listView.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else {
                // View 不存在，先滚动到目标位置
                listView.scrollToPosition(position)

                // 等待布局完成后再获取焦点
                listView.post {
                    // The holder is looked up again after layout; if it is still missing, the
                    // null-safe call leaves focus where it was.
                    focusHolderAt(position)
                }
            }
        }
    }

}
