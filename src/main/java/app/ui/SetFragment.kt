/*
 * Shows three settings entries (app package, language, about us) and opens each one as a child
 * fragment in fragmentContainer while hiding rootView. onFocusChange records which entry last had
 * focus, so closeChildFragment and requestInitialFocus can return focus to it. While a child is
 * open, focus requests go to the topmost child fragment instead. onKey consumes some D-pad moves
 * and turns UP into opening the activity's pane. A global focus listener is added to the view tree
 * in onCreateView and removed in onDestroyView.
 */
package app.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import app.binding.SettingsBindingBase
import com.dream.appmarket.R
import com.alrevia.MainActivity
import app.base.BaseFragment

class SetFragment : BaseFragment(), View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {

    lateinit var mViewDataBinding: SettingsBindingBase
    lateinit var mainActivity: MainActivity
    /**
     * Set only when one of the three entries gains focus, and never cleared when it loses focus.
     */
    private var lastFocusedView: View? = null
    /**
     * Each click creates a fresh instance and overwrites these fields.
     */
    private var apkFragment: AppPackageFragment? = null
    private var languageFragment: LanguageSettingFragment? = null
    private var aboutUsFragment: AboutUsFragment? = null
    private val focusLogger = FocusLogger()

    companion object Factory {
        fun newInstance(): SetFragment {
            val args = Bundle()
            val fragment = SetFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * rootView is made visible before requestFocus, because a view under a GONE parent cannot take
     * focus. The container is hidden only after that.
     */
    override fun closeChildFragment() {
        childFragmentManager.popBackStack()
        mViewDataBinding.rootView.visibility = View.VISIBLE
        lastFocusedView?.requestFocus()
        mViewDataBinding.fragmentContainer.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        System.out.println("SetFragment onCreateView")
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_set, container, false)
        mainActivity = activity as MainActivity
        mViewDataBinding.apkRoot.setOnFocusChangeListener(this)
        mViewDataBinding.langSetRoot.setOnFocusChangeListener(this)
        mViewDataBinding.aboutUsRoot.setOnFocusChangeListener(this)
        mViewDataBinding.apkRoot.setOnKeyListener(this)
        mViewDataBinding.langSetRoot.setOnKeyListener(this)
        mViewDataBinding.aboutUsRoot.setOnKeyListener(this)
        mViewDataBinding.apkRoot.setOnClickListener(this)
        mViewDataBinding.langSetRoot.setOnClickListener(this)
        mViewDataBinding.aboutUsRoot.setOnClickListener(this)

        mViewDataBinding.apkRoot.viewTreeObserver.addOnGlobalFocusChangeListener(focusLogger)
        return mViewDataBinding.root
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.apk_root_v -> {
                apkFragment = AppPackageFragment.newInstance()
                showChildFragment(apkFragment)
            }
            R.id.lang_set_root_v -> {
                languageFragment = LanguageSettingFragment.newInstance()
                showChildFragment(languageFragment)
            }
            R.id.about_us_root_v -> {
                aboutUsFragment = AboutUsFragment.newInstance()
                showChildFragment(aboutUsFragment)
            }
        }
    }

    /**
     * Key-up is ignored, so each press is handled once, on its non-UP event.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Consumed at once, while openPane runs later on the posted pass. Inside the
                // lambda, this is the SetFragment.
                view.post { openPaneFromKey(this) }
                return true
            }
            // DOWN is always consumed, so focus never moves down from any entry.
            KeyEvent.KEYCODE_DPAD_DOWN -> return true
            // LEFT is consumed only on apk_root_v. The other entries let the system move focus
            // left.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (view.id != R.id.apk_root_v) {
                    return false
                }
                return true
            }
        }
        return false
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            lastFocusedView = v
        }
    }

    private fun showChildFragment(fragment: BaseFragment?) {
        childFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            replace(R.id.fragment_container, fragment!!)
            commit()
        }
        // Running the transaction now attaches the child's view before the container asks for
        // focus.
        childFragmentManager.executePendingTransactions()
        mViewDataBinding.fragmentContainer.visibility = View.VISIBLE
        // Focus is moved into the container before rootView, which held it, is hidden.
        mViewDataBinding.fragmentContainer.requestFocus()
        mViewDataBinding.rootView.visibility = View.GONE
    }




    override fun requestInitialFocus() {
        if (mViewDataBinding.fragmentContainer.visibility == View.VISIBLE) {
            // Delegate focus to the topmost child fragment
            val topFragment = childFragmentManager.fragments[childFragmentManager.fragments.size - 1]
            (topFragment as BaseFragment).requestInitialFocus()
        } else {
            // The fallback runs only when lastFocusedView is null. If post returns false, that is
            // not null, so no fallback happens.
            lastFocusedView?.post { restoreFocus(this) }
                ?: mViewDataBinding.apkRoot.post { focusFirstItem(this) }
        }
}

    private fun openPaneFromKey(fragment: SetFragment) {
        fragment.mainActivity.openPane()
    }

    private fun focusFirstItem(fragment: SetFragment) {
        fragment.mViewDataBinding.apkRoot.requestFocus()
    }

    private fun restoreFocus(fragment: SetFragment) {
        fragment.lastFocusedView?.requestFocus()
    }

    override fun getItemCount(): Int {
        return childFragmentManager.fragments.size
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener went to the window's observer, which the decor view still reaches.
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(focusLogger)
    }

    /**
     * Receives each focus move in the tree it is registered on, and either view may be null.
     */
    class FocusLogger : ViewTreeObserver.OnGlobalFocusChangeListener {
        override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
            val message = String.format(
                "onGlobalFocusChanged oldFocus=%s\nnewFocus=%s",
                oldFocus,
                newFocus
            )
        }
    }

}
