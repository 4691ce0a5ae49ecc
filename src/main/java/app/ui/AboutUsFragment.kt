/*
 * Shows an about screen inside MainActivity whose only control is a Back button. onCreateView
 * inflates the layout, keeps the host activity and wires the button's click and key listeners to
 * this fragment. Focus on the button is requested through post so it is applied after the view is
 * attached, and requestInitialFocus repeats that when the host asks. A click on back_btn reaches
 * the activity as a Back key press, and D-pad UP on the button opens the activity's pane.
 */
package app.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseFragment
import app.binding.AbstractContactBinding
import com.dream.appmarket.R
import com.alrevia.MainActivity

class AboutUsFragment : BaseFragment(), View.OnClickListener,
    View.OnKeyListener,
    View.OnFocusChangeListener {

    lateinit var mainActivity: MainActivity

    lateinit var viewDataBinding: AbstractContactBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        System.out.println("AboutUsFragment onCreateView")
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, container, false)
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mainActivity = activity as MainActivity
        viewDataBinding.backButton.setOnClickListener(this)
        viewDataBinding.backButton.setOnKeyListener(this)

        viewDataBinding.backButton.post {
            viewDataBinding.backButton.requestFocus()
        }

        return viewDataBinding.root
    }

    companion object {
        fun newInstance(): AboutUsFragment {
            val args = Bundle()
            val fragment = AboutUsFragment()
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
        // Only key-down events act, and every path returns false so the button still gets its
        // default key handling.
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            mainActivity.openPane()
        }
        return false
    }

    override fun loadData() {
    }

    override fun getItemCount(): Int {
        // Counts attached child fragments; this fragment adds none itself.
        return childFragmentManager.fragments.size
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {

    }

    override fun requestInitialFocus() {
        viewDataBinding.backButton.post {
            viewDataBinding.backButton.requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
