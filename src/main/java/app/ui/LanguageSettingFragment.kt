/*
 * Shows the current app language as the focused entry of a settings screen. onCreateView reads the
 * language tag from LanguageUtils, builds a Locale from it, and displays either that Locale's name
 * or the raw tag. Focus is posted to the language text, and requestInitialFocus repeats that.
 * Focus changes swap the end icon on the language text, D-pad UP on it opens MainActivity's pane,
 * and a click on back_btn reaches the activity as a Back key press.
 */
package app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.AbstractLangBinding
import com.coorchice.library.SuperTextView
import com.dream.appmarket.R
import com.alrevia.MainActivity
import java.util.Locale
import app.base.BaseFragment
import app.utils.LanguageUtils

class LanguageSettingFragment : BaseFragment(), View.OnClickListener,
    View.OnKeyListener,
    View.OnFocusChangeListener {

    lateinit var mainActivity: MainActivity
    lateinit var viewDataBinding: AbstractLangBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        System.out.println("LanguageSettingFragment onCreateView")
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lang_set, container, false)
        mainActivity = activity as MainActivity
        viewDataBinding.langText.onFocusChangeListener = this
        viewDataBinding.langText.setOnKeyListener(this)
        // The Back button gets only a click listener, so keys pressed on it get default handling.
        viewDataBinding.backButton.setOnClickListener(this)

        val dstLang = LanguageUtils.getLanguage(requireContext())
        println("dstLang = $dstLang")
        // A tag without a dash becomes a language-only Locale with an empty country.
        var currentLocale: Locale? = Locale(dstLang, "")

        // A tag such as "zh-CN" is split into language "zh" and country "CN". Only the first two
        // parts are used.
        if (dstLang.contains("-")) {
            currentLocale = Locale(
                dstLang.split("-")[0],
                dstLang.split("-")[1]
            )
        }

        // An empty display language, for example from an empty tag, shows the raw tag instead.
        if (TextUtils.isEmpty(currentLocale?.displayLanguage)) {
            viewDataBinding.langText.text = dstLang
        } else {
            // Locales built here have an empty variant, so the shown text is the display name
            // alone, e.g. "Chinese (China)" under an English default locale.
            viewDataBinding.langText.text =
                currentLocale?.variant + currentLocale?.displayName
        }

        viewDataBinding.langText.post {
            viewDataBinding.langText.requestFocus()
        }
        return viewDataBinding.root
    }

    companion object {
        fun newInstance(): LanguageSettingFragment {
            val args = Bundle()
            val fragment = LanguageSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.back_btn) {
            mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }
    }

    /**
     * The icon at drawable position 2 follows focus: the has-focus variant while focused, the
     * plain one otherwise.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.lang_text -> {
                if (hasFocus) {
                    (v as SuperTextView).setDrawable2(
                        mainActivity.resources.getDrawable(
                            R.drawable.lang_text_end_icon_has_f, null
                        )
                    )
                } else {
                    (v as SuperTextView).setDrawable2(
                        mainActivity.resources.getDrawable(
                            R.drawable.lang_text_end_icon, null
                        )
                    )
                }
            }
        }
    }


    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }
        // Only the language text registers this key listener, and UP opens the pane. Returning
        // false leaves normal focus movement in place.
        when (view.id) {
            R.id.lang_text -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    mainActivity.openPane()
                }
            }
        }
        return false
    }


    override fun loadData() {
    }

    override fun getItemCount(): Int {
        return childFragmentManager.fragments.size
    }

    override fun requestInitialFocus() {
        viewDataBinding.langText.post {
            viewDataBinding.langText.requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
