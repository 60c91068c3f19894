/*
 * Settings screen where the user switches the app language between Burmese and English.
 * onCreateView inflates the layout, checks that every required view exists and keeps the ones it
 * uses in a CoreViewModelHolder. onViewCreated hides the activity's bottom navigation, marks the
 * stored language and attaches click listeners to the back button and both language boxes.
 * setLanguage saves a new code through the view model and two SharedPreferences files, changes the
 * locale configuration, refreshes the icons and launches LanguageRestartCoroutine. The binding is
 * valid only between onCreateView and onDestroyView, and languageState is created on its first
 * read.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import app.ui.binding.CoreViewModelHolder
import app.ui.binding.ToolbarBinding
import account.presentation.callbacks.LanguageClickListener
import account.presentation.callbacks.ProfileActionDispatcher
import account.presentation.callbacks.LanguageRestartCoroutine
import app.common.LanguagePreferences
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Takes no constructor arguments; its state lives in binding, the lazily created languageState and
 * the activity-scoped CoreViewModel, which other fragments of the same activity share.
 */
class LanguageSettingFragment : Fragment() {


    /**
     * Set in onCreateView and cleared in onDestroyView; every method that dereferences it with !!
     * must run while the view exists, or it throws NullPointerException.
     */
    var binding: CoreViewModelHolder? = null
    /**
     * The lazy block runs on the first read of value and its result is reused, so onViewCreated
     * and setLanguage see the same object; both cast it to LanguagePreferences, so the block must
     * produce that type or a ClassCastException follows.
     */
    val languageState = lazy(ProfileActionDispatcher(this, 1))
    private val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Not attached to container here; the fragment manager adds the returned view itself.
        val rootView = inflater.inflate(2131492949, container, false)

        // Look up the layout's views and fail with the id of the first one that is missing
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, 2131296341) as View?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296341))
        val backButton = ViewBindings.findChildViewById<View>(toolbarView, 2131296486) as AppCompatImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131296486))
        ViewBindings.findChildViewById<View>(toolbarView, 2131297402) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131297402))
        toolbarView as ConstraintLayout
        val bindingtoolbar = ToolbarBinding(backButton)

        val burmeseImage = ViewBindings.findChildViewById<View>(rootView, 2131296886) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296886))
        val englishImage = ViewBindings.findChildViewById<View>(rootView, 2131296887) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296887))
        // This image and the next are not kept, but looking them up still makes the screen fail at
        // creation if either is absent from the layout.
        ViewBindings.findChildViewById<View>(rootView, 2131296903) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296903))
        ViewBindings.findChildViewById<View>(rootView, 2131296917) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131296917))
        val burmeseBox = ViewBindings.findChildViewById<View>(rootView, 2131297159) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131297159))
        val englishBox = ViewBindings.findChildViewById<View>(rootView, 2131297165) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131297165))

        // The layout root must be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val rootLayout = rootView as ConstraintLayout
        binding = CoreViewModelHolder(rootLayout, bindingtoolbar, burmeseImage, englishImage, burmeseBox, englishBox)

        return rootLayout

    }

    override fun onResume() {
        super.onResume()

        val window = (requireActivity() as MainActivity).window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) // Keep the layout inside the screen bounds
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared here as well as in onResume, so the flag is already off when the view is first
        // laid out.
        val window = requireActivity().window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Get references to the views
        val mainActivity = requireActivity()
        val bottomNavView = mainActivity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomAppBar = mainActivity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val fb_post = mainActivity.findViewById<FloatingActionButton>(R.id.fab_bnv)

        // The activity's bottom navigation, bottom bar and post button stay hidden while this
        // screen shows; nothing in this file makes them visible again.
        bottomNavView.visibility = View.GONE
        bottomAppBar.visibility = View.GONE
        fb_post.visibility = View.GONE

        val sst =  languageState.value as LanguagePreferences
        val savedLanguage = sst.getLanguage()
        // Marks the stored language before any click, e.g. a stored "my" highlights the Burmese
        // box.
        updateLanguageIcons(savedLanguage)

        (binding!!.toolbarBinding as ToolbarBinding).backButton.setOnClickListener(LanguageClickListener(this, 0))
        (binding!!.englishBox as RelativeLayout).setOnClickListener(LanguageClickListener(this, 2))
        (binding!!.burmeseBox as RelativeLayout).setOnClickListener(LanguageClickListener(this, 1))

    }

    fun setLanguage(languageCode: String) {

        val sst =  languageState.value as LanguagePreferences
        val currentLang = sst.getLanguage()
        // Choosing the language already in use returns before anything is saved, so no restart is
        // launched.
        if (currentLang == languageCode) return

        // Runs in the view model's scope, so the save is not cancelled if this fragment's view
        // goes away during the restart.
        coreViewModel.viewModelScope.launch {
            coreViewModel.saveLocalization(languageCode)
        }

        // Save the selected language to SharedPreferences
        val sst2 = languageState.value as LanguagePreferences
        // Updates the in-memory default before persisting it; apply writes asynchronously, so the
        // value is visible in memory at once but may reach disk later.
        sst2.defaultLanguage = languageCode
        sst2.sharedPreferences.edit()
            .putString("language", languageCode)
            .apply()

        // Also store it in the LanguagePrefs file
        requireContext().getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)
            .edit()
            .putString("language", languageCode)
            .apply()

        // Update the locale configuration
        val locale = Locale(languageCode)
        val config = requireContext().resources.configuration
        config.setLocale(locale)
        // setLayoutDirection derives the direction from the locale's script instead of taking a
        // fixed value.
        val layoutDirection = locale
        config.setLayoutDirection(layoutDirection)
        requireContext().createConfigurationContext(config)
        // Update icons
        updateLanguageIcons(languageCode)

        // Started last, after preferences and icons are updated; being in lifecycleScope, it is
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch { LanguageRestartCoroutine(this@LanguageSettingFragment) }


    }

    fun updateLanguageIcons(languageCode: String) {

        // Only the exact code "my" selects the Burmese row; "en", an empty string or any other
        // code takes the English branch.
        val isBurmeseSelected = languageCode == "my"

        val englishImg = binding!!.englishImage as AppCompatImageView
        val englishBox = binding!!.englishBox as RelativeLayout
        val burmeseImg = binding!!.burmeseImage as AppCompatImageView
        val burmeseBox = binding!!.burmeseBox as RelativeLayout

        // Each branch sets both rows, so afterwards exactly one box has the image_selected
        // background whatever the previous state was.
        if (isBurmeseSelected) {
            burmeseBox.setBackgroundResource(R.drawable.image_selected)
            burmeseImg.setImageResource(R.drawable.language_show_english)
            englishBox.setBackgroundResource(R.drawable.image_not_selected)
            englishImg.setImageResource(R.drawable.language_select_burmese)
        } else {
            englishBox.setBackgroundResource(R.drawable.image_selected)
            englishImg.setImageResource(R.drawable.language_show_english)
            burmeseBox.setBackgroundResource(R.drawable.image_not_selected)
            burmeseImg.setImageResource(R.drawable.language_select_burmese)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed hierarchy; any
        // binding!! after this point throws.
        binding = null
    }
}
