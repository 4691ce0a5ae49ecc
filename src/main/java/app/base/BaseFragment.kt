package app.base

import androidx.fragment.app.Fragment

/**
 * A home page or one of its child pages. MainActivity moves focus into it and sends Back to it.
 */
abstract class BaseFragment : Fragment() {

    open fun loadData() {
    }

    /**
     * The number of child fragments open on this page; Back closes one while it is above zero.
     */
    abstract fun getItemCount(): Int

    abstract fun requestInitialFocus()

    open fun closeChildFragment() {
    }
}
