/*
 * Feeds the home ViewPager2 two pages, a software list at position 0 and a settings page at 1,
 * both created once with the adapter.
 */
package app.home

import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import app.ui.MySoftwareFragment
import app.ui.SetFragment

class HomePagerAdapter(fragmentActivity:FragmentActivity) : FragmentStateAdapter(fragmentActivity){

    private val fragments = SparseArray<BaseFragment>()

    init {
        fragments.put(0,MySoftwareFragment.newInstance())
        fragments.put(1,SetFragment.newInstance())
    }

    override fun createFragment(position: Int): BaseFragment {
        // Returns the stored instance rather than a new one; any other position fails on the null
        // result.
        return fragments.get(position)!!
    }

    override fun getItemCount(): Int {
        return fragments.size()
    }
}
