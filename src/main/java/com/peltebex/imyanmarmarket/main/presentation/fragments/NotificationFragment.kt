/*
 * Shows the notification screen and, while it is open, hides the activity's bottom navigation,
 * bottom app bar and floating action button. It keeps no reference to its binding. HomeFragment
 * makes those bars visible again when its view is created or resumed.
 */
package com.peltebex.imyanmarmarket.main.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.NotificationBinding

@AndroidEntryPoint
class NotificationFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return NotificationBinding.inflate(layoutInflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Clears the no-limits layout flag so the content stays inside the system bars; nothing
        // here sets the flag again when the screen is left.
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val navBar = activity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val botAppBar = activity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val floatingButton = activity.findViewById<FloatingActionButton>(R.id.fab_bnv)
        navBar.isVisible = false
        botAppBar.isVisible = false
        floatingButton.isVisible = false


    }
}
