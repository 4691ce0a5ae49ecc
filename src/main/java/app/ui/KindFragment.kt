/*
 * Builds one kind's page from its fragment arguments. The name comes from the Bundle, and the apps
 * come from a local database query by kind name. Each app is tagged with the kind id before the
 * list reaches the grid adapter. Grid key presses reach the handler set here, which sends focus
 * from the top row back to MainActivity's tab row. Clicks open the details screen, and focus comes
 * back into the page through the adapter's remembered selection.
 */
package app.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.binding.KindListBindingBase
import app.home.KindAppGridAdapter
import app.input.ViewKeyHandler
import com.alrevia.MainActivity
import com.alrevia.data.serapp.Kind
import com.alrevia.utils.db.GeenDaoMgr
import com.dream.appmarket.R

/**
 * One kind's page: its name and a 3-column grid of its apps. The kind id is the grid's item type.
 */
class KindFragment : BaseFragment() {

    lateinit var mainActivity: MainActivity
    lateinit var viewDataBinding: KindListBindingBase
    private val appAdapter = KindAppGridAdapter()

    companion object Factory {
        // Stores only the id and the two names, so the page can be rebuilt from its Bundle without
        // the Kind object; onCreateView reads these three keys back.
        fun newInstance(kind: Kind): KindFragment {
            val args = Bundle()
            args.putLong("kind_id", kind.id)
            args.putString("kind_name", kind.name)
            args.putString("kind_show_name", kind.showName)
            val fragment = KindFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_software_list, container, false)
        // The cast ties this page to MainActivity, which the key and click handlers below call
        // into.
        mainActivity = activity as MainActivity
        val args = requireArguments()
        viewDataBinding.kindNameText.text = args.getString("kind_show_name")
        // kind_name is the query key; the Long kind_id is narrowed to Int so it can serve as each
        // app's item type.
        val apps = GeenDaoMgr.getInstance().querySimpleAppForKind(args.getString("kind_name"))
        for (app in apps) app.setItemType(args.getLong("kind_id").toInt())

        // Three columns match the adapter's key logic, which treats positions 0 to 2 as the top
        // row and positions such as 2, 5 and 8 as the right edge.
        viewDataBinding.appListView.layoutManager = GridLayoutManager(requireContext(), 3)
        viewDataBinding.appListView.adapter = appAdapter
        appAdapter.setList(apps)
        appAdapter.onItemKeyListener = object : ViewKeyHandler {
            // The adapter calls this on every ACTION_DOWN, before it decides whether to consume
            // the key.
            override fun handleKey(view: View, position: Int, keyEvent: KeyEvent, keyCode: Int) {
                // The first row hands focus back to the tabs.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position < 3) {
                    mainActivity.openPane()
                }
            }
        }
        // position is the clicked cell's adapter position; the SimpleApp's package name opens the
        // details screen.
        appAdapter.setOnItemClickListener { _, _, position ->
            mainActivity.openAppDetails(appAdapter.getItem(position).packageName)
        }
        // Posted so the grid has laid out before focus goes to the remembered cell, which is
        // position 0 for a new adapter.
        viewDataBinding.appListView.post { appAdapter.restoreSelection() }
        return viewDataBinding.root
    }

    override fun getItemCount(): Int {
        return childFragmentManager.fragments.size
    }

    /**
     * Called when Down leaves the tab row and after Back; the grid scrolls first when the
     * remembered cell has no laid-out view.
     */
    override fun requestInitialFocus() {
        appAdapter.restoreSelection()
    }
}
