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
    private val recommendRootViews = mutableListOf<ViewGroup>()
    private val recommendTextViews = mutableListOf<TextView>()
    private val recommendImageViews = mutableListOf<ImageView>()
    private var lastFocusedView: View? = null
    private var currentFragment: KindFragment? = null

    companion object Factory {
        fun newInstance(): MySoftwareFragment {
            val args = Bundle()
            val fragment = MySoftwareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun closeChildFragment() {
        childFragmentManager.popBackStack()
        mViewDataBinding.frameContainer.visibility = View.GONE
        mViewDataBinding.sectionFive.visibility = View.VISIBLE
    }

    /**
     * Inflates the layout and fills the three slot lists. Their order is the slot order that
     * bindAppsToViews indexes into.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        System.out.println("MySoftwareFragment onCreateView")
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_software, container, false)
        mainActivity = activity as MainActivity
        
        // Seven root slots, four in the centre and three on the right. Index i here pairs with
        // index i in recommendTextViews.
        recommendRootViews.add(mViewDataBinding.firstRow)
        recommendRootViews.add(mViewDataBinding.secondRow)
        recommendRootViews.add(mViewDataBinding.thirdRow)
        recommendRootViews.add(mViewDataBinding.fourthRow)
        recommendRootViews.add(mViewDataBinding.sectionOne)
        recommendRootViews.add(mViewDataBinding.sectionTwo)
        recommendRootViews.add(mViewDataBinding.sectionThree)
        
        recommendTextViews.add(mViewDataBinding.firstLabel)
        recommendTextViews.add(mViewDataBinding.secondLabel)
        recommendTextViews.add(mViewDataBinding.thirdLabel)
        recommendTextViews.add(mViewDataBinding.fourthLabel)
        recommendTextViews.add(mViewDataBinding.labelTen)
        recommendTextViews.add(mViewDataBinding.labelEleven)
        recommendTextViews.add(mViewDataBinding.labelTwelve)
        
        // Only five image views are collected, and nothing here binds images by index.
        recommendImageViews.add(mViewDataBinding.firstIcon)
        recommendImageViews.add(mViewDataBinding.secondIcon)
        recommendImageViews.add(mViewDataBinding.iconSeven)
        recommendImageViews.add(mViewDataBinding.iconEight)
        recommendImageViews.add(mViewDataBinding.iconNine)
        
        mViewDataBinding.seventhLabel.setOnKeyListener(this)
        mViewDataBinding.firstRow.setOnKeyListener(this)
        mViewDataBinding.secondRow.setOnKeyListener(this)
        mViewDataBinding.sectionOne.setOnKeyListener(this)
        mViewDataBinding.sectionTwo.setOnKeyListener(this)
        mViewDataBinding.sectionThree.setOnKeyListener(this)
        
        mViewDataBinding.seventhLabel.setOnClickListener(this)
        mViewDataBinding.sixthLabel.setOnClickListener(this)
        mViewDataBinding.fifthLabel.setOnClickListener(this)
        mViewDataBinding.thirdRow.setOnClickListener(this)
        // Every recommendation root, including centerRecommendRootV3 again, routes clicks to
        // onClick.
        for (v in recommendRootViews) v.setOnClickListener(this)
        
        return mViewDataBinding.root
    }
    
    /**
     * Before onCreateView the lateinit binding access throws here, and the catch swallows that.
     * The label update itself is posted to the view's UI thread queue.
     */
    fun setKinds(kinds: List<Kind>) {
        try {
            mViewDataBinding.seventhLabel.post {
                bindKindNames(kinds, this@MySoftwareFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * This has no try, so calling it before onCreateView throws
     * UninitializedPropertyAccessException to the caller.
     */
    fun setApps(apps: List<SimpleApp>) {
        mViewDataBinding.iconSeven.post {
            bindAppsToViews(apps, this@MySoftwareFragment)
        }
    }

    /**
     * kinds must hold at least three entries. Index 0, 1 and 2 map to the seventh, sixth and fifth
     * labels in that order.
     */
    private fun bindKindNames(
        kinds: List<Kind>,
        mySoftwareFragment: MySoftwareFragment
    ) {
        val educational = kinds[0]
        mySoftwareFragment.mViewDataBinding.seventhLabel.text = educational.showName
        val children = kinds[1]
        mySoftwareFragment.mViewDataBinding.sixthLabel.text = children.showName
        val movie = kinds[2]
        mySoftwareFragment.mViewDataBinding.fifthLabel.text = movie.showName
    }

    /**
     * Filtered app i fills text slot i and root tag i. With more than seven apps the eighth index
     * throws, the catch ends the loop, and the first seven stay bound. Slots past the filtered
     * count keep their previous text and tag.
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
            for (i in recommendApps.indices) {
                val status = recommendApps[i]
                mySoftwareFragment.recommendTextViews[i].text = status.showName
                mySoftwareFragment.recommendRootViews[i].tag = status.packageName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        System.out.println("onClick")
        val status = v.id
        when (status) {
            R.id.child_zone_text_v -> {
                // Each zone loads its Kind by a fixed id: 3, 2 and 1.
                val child_zone: Kind = GeenDaoMgr.getInstance().queryKindForId(3)
                val childrenFragment: KindFragment = KindFragment.newInstance(child_zone);
                // currentFragment is kept so requestInitialFocus can hand focus into the open
                // child.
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

            R.id.center_recommend_root_v1, R.id.center_recommend_root_v2, R.id.center_recommend_root_v3, R.id.center_recommend_root_v4,
            R.id.right_recommend_v1, R.id.right_recommend_v2, R.id.right_recommend_v3 -> {
                // The tag holds the package name of the recommended app
                if (v.tag != null) {
                    mainActivity.openAppDetails(v.tag as String)
                }
            }
        }

        // Recorded on every click, so focus is later restored to the last clicked view.
        lastFocusedView = v
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Navigation is handled on key down only. Returning false on up lets the framework see the
        // release.
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            when (v.id) {
                R.id.learning_zone_text_v,
                R.id.center_recommend_root_v2, R.id.center_recommend_root_v1,
                R.id.right_recommend_v1 -> {
                    // UP from these views opens the pane and consumes the key instead of moving
                    // focus.
                    mainActivity.openPane()
                    return true;

                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            when (v.id) {
                R.id.right_recommend_v1, R.id.right_recommend_v2,
                R.id.right_recommend_v3 -> {
                    // RIGHT is consumed on the right column, so focus cannot leave it that way.
                    return true
                }
            }
        }
        return false
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
    }

    /**
     * childrenFragment must be non-null, otherwise the !! throws. The container and sectionFive
     * swap visibility, and closeChildFragment reverses the swap.
     */
    private fun showChildFragment(childrenFragment: BaseFragment?) {
        childFragmentManager.beginTransaction().apply{
            addToBackStack(null)
            replace(R.id.fragment_container, childrenFragment!!)
            commit()
        }
        mViewDataBinding.frameContainer.visibility = View.VISIBLE
        mViewDataBinding.sectionFive.visibility = View.GONE
    }




    override fun requestInitialFocus() {
        // Before any click lastFocusedView is null, so no focus is requested.
        lastFocusedView?.let { view ->
            if (mViewDataBinding.frameContainer.visibility == View.VISIBLE)
            {
                currentFragment?.requestInitialFocus()
            }else{
                view.post { requestFocusOn(view) }
            }

         }
    }

    private fun requestFocusOn(view: View) {
        view.requestFocus()
    }


    /**
     * Counts all fragments in the child manager.
     */
    override fun getItemCount(): Int {
        return childFragmentManager.fragments.size
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
