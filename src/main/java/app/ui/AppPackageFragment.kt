/*
 * Lists APK files found on secondary storage in a horizontal list and installs the one the user
 * clicks. onCreateView sets up the list and adapter, then searchApkFiles checks that the storage
 * is mounted, asks AppSdk to scan it and shows a progress dialog. The scan reports back through
 * scanHandler on the main looper, which either fills the adapter or shows the empty-state icon and
 * text, and moves focus to match. Back clicks and D-pad UP keys go to MainActivity, where UP opens
 * its pane. onDestroyView drops pending scan messages and the dialog, so both are tied to the
 * lifetime of the view.
 */
package app.ui

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractListBinding
import app.home.AppPackageAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.input.ViewKeyHandler
import com.dream.appmarket.R
import com.alrevia.MainActivity
import com.alrevia.utils.AppMain
import com.linklib.utils.Utils
import java.io.File
import app.base.BaseFragment
import app.sdk.AppSdk
import app.utils.StorageUtils

class AppPackageFragment : BaseFragment(), View.OnClickListener,
    View.OnKeyListener,
    View.OnFocusChangeListener {

    lateinit var mainActivity: MainActivity

    lateinit var viewDataBinding: AbstractListBinding

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch views.
     * Returning false lets the Handler's own handleMessage run as well, and here that is the
     * default one.
     */
    private var scanHandler: Handler? = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Scan result: MSG_APKS carries the found APK files under "DATA"
            if (msg.what == AppSdk.MSG_APKS) {
                // The cast relies on the scanner putting an ArrayList of File under the DATA key.
                val list: ArrayList<File> = msg.data.getSerializable("DATA") as ArrayList<File>
                if (list.isNotEmpty()) {
                    for (file in list) {
                        // Inside the loop only the first call closes the dialog, because
                        // dismissProgressDialog clears the field.
                        dismissProgressDialog()
                        println("扫描到apk = " + file.absolutePath)
                    }
                    // A non-empty result shows the list, hides the empty-state icon and text, and
                    // focuses the first item; an empty result does the reverse and focuses Back.
                    apkAdapter?.setList(list)
                    viewDataBinding.cIcon.visibility = View.GONE
                    viewDataBinding.cText.visibility = View.GONE
                    viewDataBinding.appList.visibility = View.VISIBLE
                    apkAdapter?.focusItem(0)
                } else {
                    dismissProgressDialog()
                    viewDataBinding.backButton.requestFocus()
                    viewDataBinding.cIcon.visibility = View.VISIBLE
                    viewDataBinding.cText.visibility = View.VISIBLE
                    viewDataBinding.appList.visibility = View.GONE
                }

            }
            return false
        }
    })

    private var currentStoragePath: String? = null
    /**
     * Created in onCreateView, so the handler and the focus code reach it through safe calls.
     */
    private var apkAdapter: AppPackageAdapter? = null

    /**
     * When the storage is not mounted, or any step throws, no scan starts and no dialog is shown,
     * and focus falls back to Back after layout. The scan is started before the dialog, but its
     * result is handled on this same main thread, so it cannot be processed before the dialog
     * exists.
     */
    private fun searchApkFiles() {
        try {
            // Failures here, including requireContext on a detached fragment, land in the catch
            // below.
            val storagePath: String = StorageUtils.getSecondaryStoragePath(requireContext())
            val state: String = StorageUtils.getStorageState(requireContext(), storagePath)
            if (state != Environment.MEDIA_MOUNTED) {
                viewDataBinding.backButton.post {
                    viewDataBinding.backButton.requestFocus()
                }
                return
            }
            currentStoragePath = storagePath
            AppSdk.getInstance().scanApks(scanHandler, arrayOf(storagePath))
            showProgressDialog()
        } catch (e: Exception) {
            e.printStackTrace()
            viewDataBinding.backButton.post {
                viewDataBinding.backButton.requestFocus()
            }
        }
    }

    private var progressDialog: ProgressDialog? = null

    /**
     * Clearing the field after dismissing makes repeated calls harmless.
     */
    private fun dismissProgressDialog() {
        progressDialog?.let {
            it.dismiss()
            progressDialog = null
        }
    }

    private fun showProgressDialog() {
        // Closes any earlier dialog first, so a repeated scan never leaves two on screen.
        dismissProgressDialog()
        progressDialog = ProgressDialog.show(
            requireContext(),
            "",
            AppMain.res().getString(R.string.scanning_for_installation_packages)
        )
        // The dialog cannot be cancelled by the user; handling the scan result, or destroying the
        // view, dismisses it.
        progressDialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        System.out.println("AppPackageFragment onCreateView")
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_app_pkt, container, false)
        mainActivity = activity as MainActivity

        // With a horizontal list, D-pad LEFT and RIGHT move between items, and UP reaches the item
        // key handler set below.
        viewDataBinding.appList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        apkAdapter = AppPackageAdapter(viewDataBinding.appList)
        viewDataBinding.appList.adapter = apkAdapter
        viewDataBinding.backButton.setOnClickListener(this)
        viewDataBinding.backButton.setOnKeyListener(this)
        // Called before the item listeners below are set; this works because results arrive only
        // later, through the main-thread handler.
        searchApkFiles()
        apkAdapter?.onItemKeyListener = object : ViewKeyHandler {
            override fun handleKey(view: View, position: Int, keyEvent: KeyEvent, keyCode: Int) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    mainActivity.openPane()
                }
            }

        }
        apkAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The adapter holds the File list from the scan, so the item is cast back to File.
                val apkFile = adapter.getItem(position) as File
                Utils.installAPKF(requireContext(),"com.dream.appmarket.fileprovider", apkFile)
            }
        })
        return viewDataBinding.root
    }

    companion object {
        fun newInstance(): AppPackageFragment {
            val args = Bundle()
            val fragment = AppPackageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.back_btn) {
            mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }
    }

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }
        // LEFT is consumed on key-down, so focus cannot move left out of the Back button.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // apkAdapter is set before this listener is attached, so the !! holds. UP opens the
            // pane only while the list is empty; otherwise the key falls through to default
            // navigation.
            if (apkAdapter!!.itemCount <= 0){
                mainActivity.openPane()
            }
        }
        return false
    }


    override fun loadData() {
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {

    }

    override fun getItemCount(): Int {
        return childFragmentManager.fragments.size
    }

    override fun requestInitialFocus() {
        viewDataBinding.backButton.post {
            // Visibility is read inside post, so it reflects the latest scan result at the moment
            // focus is applied.
            if (viewDataBinding.appList.visibility == View.VISIBLE) {
                apkAdapter?.focusItem(0)
            } else {
                viewDataBinding.backButton.requestFocus()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops scan results still queued so they are not handled after the view binding is gone,
        // and the dialog of that scan. The handler stays for the scan of the next view.
        scanHandler?.removeCallbacksAndMessages(null)
        dismissProgressDialog()
    }
}
