// OnBackPressHandler's kind 4 (MainActivity's back by destination; only
// app/coroutines/DestinationChangeListener, out, creates it, and it names destinations and a chat
// flag that exist nowhere), kept here verbatim, out of the build. The other app kinds are in
// OnBackPressHandler.kt.
import android.util.Log
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peltebex.imyanmarmarket.core.navigation.NavigationHelper
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
            4 -> {
                val activity = owner as MainActivity
                val destinationId: Int? = activity.navHost.navController
                    .currentDestination?.id

                // Back on the feed closes the activity.
                if(destinationId ==  R.id.feedFragment){
                    activity.finish()
                }else if (destinationId == R.id.buyFragment ||
                    destinationId == R.id.messageFragment ||
                    destinationId == R.id.notificationFragment)
                {
                    // From the buy, message and notification tabs, back selects the feed tab and
                    // navigates to the feed.
                    val binding = activity.binding!!
                    (binding.bottomNavigation as BottomNavigationView).setSelectedItemId(R.id.feedFragment)
                    activity.navHost.navController.navigate(R.id.feedFragment, null, null, null)
                }else if(destinationId ==  R.id.conversationScreenFragment){
                    val appOpenedFromNotification =
                        activity.chatViewModel.appOpenedFromNotification.asStateFlow().value  as Boolean
                    // After opening from a notification, back goes to the feed. The flag is
                    // cleared so later presses pop normally.
                    if(appOpenedFromNotification){
                        activity.chatViewModel.setAppOpenedFromNotification(false)
                        activity.navHost.navController.navigate(R.id.feedFragment, null, null, null)
                    }else{
                        val currentDestId = activity.navHost.navController.currentDestination?.id
                        if (currentDestId != null && currentDestId == R.id.conversationScreenFragment) {
                            Log.d("LogData","MainActivity: this is from AppNot Open Back")
                            // Pops the conversation screen itself, since inclusive is true.
                            activity.navHost.navController.popBackStack(R.id.conversationScreenFragment, true)
                        }
                    }

                } else {
                    // Any other destination pops one entry.
                    NavigationHelper.getNavController(activity.navHost).popBackStack()
                }
            }

