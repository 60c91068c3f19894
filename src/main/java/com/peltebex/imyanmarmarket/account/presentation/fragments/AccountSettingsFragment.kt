/*
 * Shows the account settings screen. It inflates a fixed layout, hides the host activity's bottom
 * navigation, bottom bar and floating button, and wires four rows to navigation. Back goes up the
 * stack, and each of the other three rows follows its own navigation action to the name, password
 * or delete form.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R

/** The account menu's settings (MenuActionClickListener kind 0): each row opens its account form. */
class AccountSettingsFragment : Fragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views belong to the activity, so each id must exist in its layout, since the
        // result is used directly. Nothing here shows them again when this screen closes.
        requireActivity().apply {
            findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.GONE
            findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.GONE
        }

        // navigateUp pops this screen and returns to whatever opened it.
        view.findViewById<View>(R.id.account_settings_btn_back).setOnClickListener { findNavController().navigateUp() }
        // Each row's action id must be defined from this destination in the navigation graph, or
        // navigate throws when tapped.
        view.findViewById<View>(R.id.account_settings_change_name).setOnClickListener {
            findNavController().navigate(R.id.action_accountSettingsFragment_to_changeAccountNameFragment)
        }
        view.findViewById<View>(R.id.account_settings_change_password).setOnClickListener {
            findNavController().navigate(R.id.action_accountSettingsFragment_to_changePasswordFragment)
        }
        view.findViewById<View>(R.id.account_settings_delete_account).setOnClickListener {
            findNavController().navigate(R.id.action_accountSettingsFragment_to_deleteAccountFragment)
        }
    }
}
