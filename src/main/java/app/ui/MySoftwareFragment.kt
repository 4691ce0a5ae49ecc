/*
 * Shows a screen of three category zones and up to seven recommended app slots, and opens either a
 * KindFragment or the activity's app details when one is clicked. Callers push data in through
 * setKinds and setApps, which post the binding onto a view so that it runs on the UI thread once
 * the view is attached. Clicking a zone loads its Kind through GeenDaoMgr and shows a KindFragment
 * in fragmentContainer while hiding rootV, and closeChildFragment reverses that. onKey either
 * keeps D-pad focus on the screen or hands it to the activity's pane. requestInitialFocus returns
 * focus to the last clicked view or to the open child.
 */
package app.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.AbstractSettingsBinding
import com.dream.appmarket.R
import com.alrevia.MainActivity
import app.base.BaseFragment
import com.alrevia.data.serapp.Kind
import com.alrevia.data.serapp.SimpleApp
import com.alrevia.utils.db.GeenDaoMgr

class MySoftwareFragment : BaseFragment(), View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {

    lateinit var mViewDataBinding: AbstractSettingsBinding
    lateinit var mainActivity: MainActivity
    /**
     * These lists are parallel by index, so slot i pairs recommendRootViews[i] with
     * recommendTextViews[i]. The order is the four center slots and then the three right slots.
     */
    private val recommendRootViews = mutableListOf<ViewGroup>()
    private val recommendTextViews = mutableListOf<TextView>()
    private val recommendImageViews = mutableListOf<ImageView>()
    /**
     * Set on every click and read by requestInitialFocus. It stays null until the first click.
     */
    private var lastFocusedView: View? = null
    /**
     * The KindFragment most recently shown. It receives focus requests while fragmentContainer is
     * visible.
     */
    private var currentFragment: KindFragment? = null

    companion object Factory {
        fun newInstance(): MySoftwareFragment {
            val args = Bundle()
            val fragment = MySoftwareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * popBackStack only schedules the pop, but the visibility swap back to rootV happens at once.
     */
    override fun closeChildFragment() {
        childFragmentManager.popBackStack()
        mViewDataBinding.fragmentContainer.visibility = View.GONE
        mViewDataBinding.rootV.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        System.out.println("MySoftwareFragment onCreateView")
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_software, container, false)
        mainActivity = activity as MainActivity
        
        // Insertion order decides which app lands in which slot, so it must stay aligned with
        // recommendTextViews below.
        recommendRootViews.add(mViewDataBinding.centerRecommendRootV1)
        recommendRootViews.add(mViewDataBinding.centerRecommendRootV2)
        recommendRootViews.add(mViewDataBinding.centerRecommendRootV3)
        recommendRootViews.add(mViewDataBinding.centerRecommendRootV4)
        recommendRootViews.add(mViewDataBinding.rightRecommendV1)
        recommendRootViews.add(mViewDataBinding.rightRecommendV2)
        recommendRootViews.add(mViewDataBinding.rightRecommendV3)
        
        recommendTextViews.add(mViewDataBinding.centerRecommendTextV1)
        recommendTextViews.add(mViewDataBinding.centerRecommendTextV2)
        recommendTextViews.add(mViewDataBinding.centerRecommendTextV3)
        recommendTextViews.add(mViewDataBinding.centerRecommendTextV4)
        recommendTextViews.add(mViewDataBinding.rightRecommendTextV1)
        recommendTextViews.add(mViewDataBinding.rightRecommendTextV2)
        recommendTextViews.add(mViewDataBinding.rightRecommendTextV3)
        
        recommendImageViews.add(mViewDataBinding.centerRecommendImgV1)
        recommendImageViews.add(mViewDataBinding.centerRecommendImgV2)
        recommendImageViews.add(mViewDataBinding.rightRecommendImgV1)
        recommendImageViews.add(mViewDataBinding.rightRecommendImgV2)
        recommendImageViews.add(mViewDataBinding.rightRecommendImgV3)
        
        // Only these views get key handling. The D-pad rules live in onKey, which matches on these
        // ids.
        mViewDataBinding.learningZoneTextV.setOnKeyListener(this)
        mViewDataBinding.centerRecommendRootV1.setOnKeyListener(this)
        mViewDataBinding.centerRecommendRootV2.setOnKeyListener(this)
        mViewDataBinding.rightRecommendV1.setOnKeyListener(this)
        mViewDataBinding.rightRecommendV2.setOnKeyListener(this)
        mViewDataBinding.rightRecommendV3.setOnKeyListener(this)
        
        mViewDataBinding.learningZoneTextV.setOnClickListener(this)
        mViewDataBinding.filmZoneTextV.setOnClickListener(this)
        mViewDataBinding.childZoneTextV.setOnClickListener(this)
        mViewDataBinding.centerRecommendRootV3.setOnClickListener(this)
        // Every recommendation slot forwards clicks to onClick, which opens details from the
        // slot's tag.
        for (v in recommendRootViews) v.setOnClickListener(this)
        
        return mViewDataBinding.root
    }
    
    /**
     * kinds is read only when the posted block runs. The try/catch wraps the post call, not that
     * later run.
     */
    fun setKinds(kinds: List<Kind>) {
        try {
            mViewDataBinding.learningZoneTextV.post {
                bindKindNames(kinds, this@MySoftwareFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Like setKinds, this defers the binding by posting it onto a view, so it runs on the UI
     * thread once the view is attached.
     */
    fun setApps(apps: List<SimpleApp>) {
        mViewDataBinding.rightRecommendImgV1.post {
            bindAppsToViews(apps, this@MySoftwareFragment)
        }
    }

    /**
     * kinds must hold at least three entries. Index 0, 1 and 2 map to the learning, film and child
     * zone labels in that order.
     */
    private fun bindKindNames(
        kinds: List<Kind>,
        mySoftwareFragment: MySoftwareFragment
    ) {
        val educational = kinds[0]
        mySoftwareFragment.mViewDataBinding.learningZoneTextV.text = educational.showName
        val movie = kinds[1]
        mySoftwareFragment.mViewDataBinding.filmZoneTextV.text = movie.showName
        val children = kinds[2]
        mySoftwareFragment.mViewDataBinding.childZoneTextV.text = children.showName
    }

    /**
     * Filters and then binds by position. For example, apps with types [0, 2, 1] leave the second
     * and third apps, which fill slots 0 and 1. The remaining slots keep their previous text and
     * tag.
     */
    private fun bindAppsToViews(
        apps: List<SimpleApp>,
        mySoftwareFragment: MySoftwareFragment
    ) {
        // Only apps with a non-zero type are shown as recommendations
        val recommendApps = ArrayList<SimpleApp>()
        for (app in apps) {
            if (app.type != 0) {
                recommendApps.add(app)
            }
        }
        try {
            // With more than seven filtered apps, indexing the eighth slot throws and the catch
            // ends the loop. Only the first seven are bound.
            for (i in recommendApps.indices) {
                val app = recommendApps[i]
                mySoftwareFragment.recommendTextViews[i].text = app.showName
                // onClick reads this tag as the package name to open.
                mySoftwareFragment.recommendRootViews[i].tag = app.packageName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        System.out.println("onClick")
        when (v.id) {
            R.id.child_zone_text_v -> {
                // Each zone loads its Kind by a fixed id: child 3, film 2, learning 1. A new
                // KindFragment is created on every click.
                val child_zone: Kind = GeenDaoMgr.getInstance().queryKindForId(3)
                val childrenFragment: KindFragment = KindFragment.newInstance(child_zone);
                currentFragment = childrenFragment
                showChildFragment(childrenFragment)
            }
             R.id.film_zone_text_v-> {
                val film_zone: Kind = GeenDaoMgr.getInstance().queryKindForId(2)
                val movieFragment: KindFragment = KindFragment.newInstance(film_zone);
                currentFragment = movieFragment
                showChildFragment(movieFragment)
            }


            R.id.learning_zone_text_v-> {
                val learning_zone: Kind = GeenDaoMgr.getInstance().queryKindForId(1)
                val educationalFragment: KindFragment = KindFragment.newInstance(learning_zone);
                currentFragment = educationalFragment
                showChildFragment(educationalFragment)
            }

            // A slot that never received an app has a null tag, so clicking it does nothing.
            R.id.center_recommend_root_v1, R.id.center_recommend_root_v2, R.id.center_recommend_root_v3, R.id.center_recommend_root_v4,
            R.id.right_recommend_v1, R.id.right_recommend_v2, R.id.right_recommend_v3 -> {
                // The tag holds the package name of the recommended app
                if (v.tag != null) {
                    mainActivity.openAppDetails(v.tag as String)
                }
            }
        }

        // Recorded for every clicked view, zones included, so requestInitialFocus can return
        // there.
        lastFocusedView = v
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only non-UP events go on to be matched, and key-up is left to the system.
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }
        // UP on these views calls openPane and consumes the key, so focus does not move up through
        // the normal search.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            when (v.id) {
                R.id.learning_zone_text_v,
                R.id.center_recommend_root_v2, R.id.center_recommend_root_v1,
                R.id.right_recommend_v1 -> {
                    mainActivity.openPane()
                    return true;

                }
            }
        }
        // RIGHT is consumed on the right column, so focus cannot leave it to the right.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            when (v.id) {
                R.id.right_recommend_v1, R.id.right_recommend_v2,
                R.id.right_recommend_v3 -> {
                    return true
                }
            }
        }
        return false
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
    }

    /**
     * fragment must be non-null, otherwise the !! throws. The container and rootV
     * swap visibility, and closeChildFragment reverses the swap.
     */
    private fun showChildFragment(fragment: BaseFragment?) {
        childFragmentManager.beginTransaction().apply{
            addToBackStack(null)
            replace(R.id.fragment_container, fragment!!)
            commit()
        }
        mViewDataBinding.fragmentContainer.visibility = View.VISIBLE
        mViewDataBinding.rootV.visibility = View.GONE
    }




    override fun requestInitialFocus() {
        // Does nothing until some view has been clicked. While a child is shown, focus goes to
        // currentFragment instead of the stored view.
        lastFocusedView?.let { view ->
            if (mViewDataBinding.fragmentContainer.visibility == View.VISIBLE)
            {
                currentFragment?.requestInitialFocus()
            }else{
                // Posted, so the focus request runs on a later pass of the UI thread rather than
                // inside this call.
                view.post { requestFocusOn(view) }
            }

         }
    }

    private fun requestFocusOn(view: View) {
        view.requestFocus()
    }


    /**
     * Counts the fragments currently held by childFragmentManager.
     */
    override fun getItemCount(): Int {
        return childFragmentManager.fragments.size
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
