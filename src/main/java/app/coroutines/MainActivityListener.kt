/*
 * Handles two callbacks on behalf of MainActivity. The first is a Play services task completion,
 * where a successful result string is passed to the chat view model as the FCM token and a failed
 * task is ignored. The second is a bottom navigation item selection, which is routed through
 * NavigationUI to the activity's nav controller.
 */
package app.coroutines

import android.view.MenuItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener as ItemSelectedListener
import androidx.navigation.ui.NavigationUI as MenuNavigation

class MainActivityListener(val activity: MainActivity) : ItemSelectedListener,
    OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            this.activity.chatViewModel.updateFcmToken(task.result)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val handled = MenuNavigation.onNavDestinationSelected(item, this.activity.navHost.navController)
        // When NavigationUI cannot navigate to the item, the bottom bar's selected item is reset
        // to the current destination, so the highlighted tab matches the screen still shown.
        if (!handled) {
            val binding = this.activity.binding!!
            val selectedDestination = this.activity.navHost.navController.currentDestination
            // Falls back to a fixed destination id when there is no current destination
            val id = selectedDestination?.id ?: 2131296842
            (binding.bnvMain as BottomNavigationView).selectedItemId = id
        }
        // Returning false tells the bottom bar not to mark the tapped item as selected.
        return handled
    }

}
