/*
 * Builds the about screen and wires its actions. onCreateView inflates the layout, checks that
 * each required child view exists, and wraps the found views in AboutAppBinding; if one is absent
 * it throws with that view's resource name. onViewCreated then hides the activity's bottom bars
 * and floating button, fills in the title, version and release notes, and attaches the toolbar,
 * card, label, share and email actions. openPlayStore opens the app's store page. The binding
 * exists only between onCreateView and onDestroyView, and any access to binding outside that
 * window throws.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import bindings.AboutAppBinding
import app.ui.binding.HeaderBinding as ToolbarBinding
import androidx.viewbinding.ViewBindings
import account.presentation.callbacks.AboutAppClickListener
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.peltebex.imyanmarmarket.R
import app.common.getAppVersion

class AboutAppFragment : Fragment() {

    private var _binding: AboutAppBinding? = null
    /**
     * Non-null view of _binding: it throws NullPointerException before onCreateView has built the
     * binding or after onDestroyView has cleared it.
     */
    private val binding get() = _binding!!
    /**
     * Assigned only at the end of onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_about_app, container, false)

        // Bind the required views; the first missing one is reported
        var id = R.id.my_toolbar
        // run is inline, so the return inside it leaves onCreateView directly on success. Each
        // failed lookup uses return@lookup, which leaves id holding the view that was missing and
        // falls through to the throw below.
        run lookup@{
            val toolbarView = ViewBindings.findChildViewById<View>(view, id) ?: return@lookup
            val myToolbar = ToolbarBinding.bind(toolbarView)

            // Buttons
            id = R.id.report_issues_button
            val reportIssuesButton = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@lookup
            id = R.id.share_app_button
            val shareAppButton = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@lookup

            id = R.id.about_content_layout
            // These views are only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? == null) return@lookup
            id = R.id.card_view
            if (ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? == null) return@lookup
            id = R.id.app_icon_view
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) return@lookup

            // Text Views
            id = R.id.title_view
            val titleView = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@lookup
            id = R.id.label_view
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? == null) return@lookup
            id = R.id.caption_view
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? == null) return@lookup
            id = R.id.subtitle_view
            val subtitleView = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@lookup

            // The cast requires the layout's root to be a NestedScrollView, otherwise it throws
            // ClassCastException.
            _binding = AboutAppBinding(
                view as NestedScrollView,
                myToolbar,
                reportIssuesButton,
                shareAppButton,
                titleView,
                subtitleView
            )
            return binding.root
        }
        // Example: if title_view is absent, id still equals R.id.title_view here, and the message
        // names that resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no attached activity the bars are left as they are. AccountFragment.showBars makes
        // them visible again.
        activity?.let {
            val bottomNav = it.findViewById<BottomNavigationView>(R.id.bnv_main)
            val bottomAppBar = it.findViewById<BottomAppBar>(R.id.bar_bnv)
            val fab = it.findViewById<FloatingActionButton>(R.id.fab_bnv)
            bottomNav.visibility = View.GONE
            bottomAppBar.visibility = View.GONE
            fab.visibility = View.GONE
        }

        (binding.toolbar as ToolbarBinding).titleView.text = getString(R.string.about_app_title)

        // With no context the version and release notes text are not set.
        context?.let { ctx ->
            // Version Info
            val appVersion = getAppVersion(ctx)
            (binding.versionView as AppCompatTextView).text = "Version ${appVersion?.versionName}"

            // Release notes for the installed version
            val versionName = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
            // Picks a notes resource by the installed version name. For example, 1.0.4 maps to
            // whats_new_1_0_4, while any name not listed, including null, maps to
            // whats_new_default.
            val releaseNotesRes = when (versionName) {
                "1.0.2" -> R.string.whats_new_1_0_2
                "1.0.3" -> R.string.whats_new_1_0_3
                "1.0.4" -> R.string.whats_new_1_0_4
                "1.0.5" -> R.string.whats_new_1_0_5
                "1.0.6" -> R.string.whats_new_1_0_6
                else -> R.string.whats_new_default
            }
            (binding.releaseNotesView as AppCompatTextView).text = ctx.getString(releaseNotesRes)
        }

        // --- Click Listeners ---

        // Back, update check (the version card), rate app
        (binding.toolbar as ToolbarBinding).closeButton.setOnClickListener(AboutAppClickListener(this, 0))
        // card_view and label_view are not held in the binding, so they are looked up from the
        // root view.
        requireView().findViewById<View>(R.id.card_view).setOnClickListener(AboutAppClickListener(this, 1))
        requireView().findViewById<View>(R.id.label_view).setOnClickListener(AboutAppClickListener(this, 2))

        // Share App
        (binding.shareAppButton as MaterialButton).setOnClickListener {
             val appName = "አይ ማርኬት (I Market)"
             // If the context is gone, the link falls back to the fixed package id given here.
             val shareText = "$appName - What are you looking for? \n\n https://play.google.com/store/apps/details?id=${context?.packageName ?: "com.peltebex.imyanmarmarket"}"
             // ACTION_SEND with a text/plain type offers the text to any app that accepts shared
             // plain text.
             val intent = Intent().apply {
                 action = Intent.ACTION_SEND
                 putExtra(Intent.EXTRA_TEXT, shareText)
                 type = "text/plain"
             }
             // The chooser asks the user to pick a target each time and skips any saved default.
             startActivity(Intent.createChooser(intent, "Share via"))
        }

        // Report Issues (Email)
        (binding.reportIssuesButton as MaterialButton).setOnClickListener {
            // A mailto URI with subject and body query parameters. ACTION_SENDTO with this URI is
            // handled only by apps registered for mailto.
            val uri = "mailto:support@mail.example?subject=I Marketa App Support&body=..."
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
            // ActivityNotFoundException is caught, so with no email app the click does nothing.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No email app is installed; nothing to open.
            }
        }

        // Remote Config Init
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Sets the minimum fetch interval to 3600 seconds, which allows at most one fetch per hour
        // from the cache.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        // Applied asynchronously and not awaited. No fetch or activate is started here.
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    /**
     * Tries the store app's market: scheme first. If no app handles it, opens the web store page
     * instead. If the context is null, nothing happens.
     */
    fun openPlayStore() {
         context?.let { ctx ->
            val packageName = ctx.packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy can be collected. binding
        // throws from here until the next onCreateView.
        _binding = null
    }
}
