/*
 * Hosts the single navigation host and bottom navigation bar, and sets up app-wide behaviour
 * around them. That covers the locale from stored preferences, chat-session startup when the user
 * id changes, inset padding on each destination change, deep-link routing, and hiding the keyboard
 * on taps outside a focused EditText. onCreate runs the setup in a fixed order: language,
 * navigation-mode read, navigation components, observers, then the first deep link.
 * setupNavigationComponents must come before the last two because both read navHost. The user id
 * held in coreViewModel is the shared state that gates both chat sessions and deep-link routing.
 */
package com.peltebex.imyanmarmarket.core.presentation.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ButtonImageBinding
import app.flow2.FlowExtensions
import app.coroutines.MainActivityListener
import app.coroutines.StartupCoroutine
import app.common.LanguagePreferences
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {

   // ViewModels
   val chatViewModel: ChatViewModel by viewModels()
   val accountViewModel: AccountViewModel by viewModels()
   val coreViewModel: CoreViewModel by viewModels()
   /**
    * viewModels() without a factory argument uses defaultViewModelProviderFactory, so this
    * override makes all three delegates above resolve through ViewModelFactory.of(this).
    */
   override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelFactory.of(this)

   // UI & Navigation
   lateinit var binding: ButtonImageBinding
   /**
    * This is set in setupNavigationComponents. Reading it earlier throws
    * UninitializedPropertyAccessException.
    */
   lateinit var navHost: NavHostFragment

   // Preferences
   private lateinit var languagePreferenceUtil: LanguagePreferences

   companion object {
      /**
       * Used both as the logged-out user id and as the base of the disabled menu index.
       */
      private const val ZERO_VALUE = 0

      @JvmStatic
      fun setupWindowInsets(view: View, applyTopInset: Boolean, applyBottomInset: Boolean) {
         if (view.isAttachedToWindow) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { insetView, insets ->
               val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
               insetView.setPadding(
                  insetView.paddingLeft,
                  if (applyTopInset) bars.top else insetView.paddingTop,
                  insetView.paddingRight,
                  if (applyBottomInset) bars.bottom else insetView.paddingBottom
               )
               insets
            }
         } else {
            // Insets can only be applied once the view is attached
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
               override fun onViewAttachedToWindow(attachedView: View) {
                  // The listener removes itself first so it fires only once. The recursive call
                  // then takes the attached branch.
                  attachedView.removeOnAttachStateChangeListener(this)
                  setupWindowInsets(attachedView, applyTopInset, applyBottomInset)
               }

               override fun onViewDetachedFromWindow(detachedView: View) = Unit
            })
         }
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      binding = ButtonImageBinding.inflate(layoutInflater)
      setContentView(binding.root)

      initializeLanguagePreferences()
      val gestureNavigation = checkGestureNavType()
      setupNavigationComponents()
      setupLifecycleObservers(gestureNavigation)
      handleInitialDeepLink(savedInstanceState)

   }

   // INITIALIZATION
   private fun initializeLanguagePreferences() {
      languagePreferenceUtil = LanguagePreferences(this)
      val savedLanguage = languagePreferenceUtil.getLanguage()
      languagePreferenceUtil.defaultLanguage = savedLanguage
      languagePreferenceUtil.sharedPreferences.edit().putString("language", savedLanguage).apply()

      val langCode = languagePreferenceUtil.getLanguage()
      // The "LanguagePrefs" copy is what attachBaseContext reads, so a language saved here applies
      // when the activity is next created.
      getSharedPreferences("LanguagePrefs", MODE_PRIVATE).edit().putString("language", langCode).apply()
      val locale = Locale(langCode)
      val config = resources.configuration
      config.setLocale(locale)
      config.setLayoutDirection(locale)
      createConfigurationContext(config)
   }

   override fun attachBaseContext(newBase: Context) {
      val prefs = newBase.getSharedPreferences("LanguagePrefs", MODE_PRIVATE)
      // Falls back to "my" when nothing is stored. The elvis also covers getString's nullable
      // return type.
      val langCode = prefs.getString("language", "my") ?: "my"
      val editor = newBase.getSharedPreferences("LanguagePrefs", MODE_PRIVATE).edit()
      editor.putString("language", langCode).apply()
      val locale = Locale(langCode)
      val config = newBase.resources.configuration
      config.setLocale(locale)
      config.setLayoutDirection(locale)
      // The context built with this configuration is what super receives, so this activity's
      // resources resolve in the stored language.
      val configContext = newBase.createConfigurationContext(config)
      super.attachBaseContext(configContext)
   }


   @Suppress("DEPRECATION")
   private fun checkGestureNavType(): Int{
      try {
         // Reading a missing setting throws, and the catch turns that into -1. Any value other
         // than 2 later counts as non-gesture navigation.
         return Settings.Secure.getInt(contentResolver, "navigation_mode")
      }catch (e: Exception) {
         return -1
      }
   }

   @Suppress("DEPRECATION")
   private fun setupNavigationComponents() {
      val fab: FloatingActionButton = findViewById(R.id.fab_bnv)
      val bottomNav = binding.bnvMain
      bottomNav.background = null
      val menu = binding.bnvMain.menu
      // Disables the item at index 0 + 2 = 2, the third menu item, so it cannot be selected.
      menu.getItem(ZERO_VALUE + 2).isEnabled = false
      binding.bnvMain.itemIconTintList = null
      navHost = supportFragmentManager.findFragmentById(R.id.fcv_main) as NavHostFragment
      // This installs NavigationUI's item listener, which setupLifecycleObservers later replaces.
      bottomNav.setupWithNavController(navHost.navController)
   }

   private fun setupLifecycleObservers(gestureNavigation: Int) {
      // This replaces the item listener installed by setupWithNavController, routing selection
      // through MainActivityListener (NavigationUI; a refused item reselects the shown tab).
      binding.bnvMain.setOnItemSelectedListener(MainActivityListener(this))
      // Starts filling coreViewModel.userId before it is observed below.
      coreViewModel.collectUserId()

      // The observer runs for each distinct user id the StateFlow emits. Repeated equal values do
      // not re-trigger StartupCoroutine.
      val user = coreViewModel.userId.asStateFlow()
      // A chat session is created only for a non-zero user id (StartupCoroutine).
      FlowExtensions.observe(this@MainActivity, user) { userId ->
         StartupCoroutine(this@MainActivity)(userId)
      }

      // Runs on every destination change and reinstalls the inset listener on the root. The top
      // inset is never applied, and the bottom inset is applied only under gesture navigation.
      navHost.navController.addOnDestinationChangedListener { _, _, _ ->
         // navigation_mode 2 is gesture navigation
         setupWindowInsets(binding.root, false, gestureNavigation == 2)
      }
   }

   private fun handleInitialDeepLink(savedInstanceState: Bundle?) {
      intent?.let {
         // Requiring savedInstanceState == null keeps a recreated activity, for example after
         // rotation, from handling the same link again.
         if (it.data != null && it.action == Intent.ACTION_VIEW && savedInstanceState == null) {
            chatViewModel.setOnlineStatus(true)
            handleDeepLink(intent)
         }
      }
   }

   private fun handleDeepLink(intent: Intent?) {
      if (intent == null || intent.data == null) { return }
      // intent.data only gates this path. The URL that is navigated to comes from the
      // "deepLinkUrl" extra, and without that extra nothing happens.
      intent.getStringExtra("deepLinkUrl")?.let { url -> lifecycleScope.launch {
         coreViewModel.collectUserId()
         // The link waits for the stored id (on a cold start collectUserId has not read it yet).
         coreViewModel.userId.value = coreViewModel.userIdUseCases.readUserIdUseCase.repository.readUserId().first()
         accountViewModel.loadUser(coreViewModel.userId.value)
         accountViewModel.loadOwnProfile(coreViewModel.userId.value)
         //Check Logged In or Un Logged
         if (coreViewModel.userId.value != ZERO_VALUE) {
            // LoggedIn
            val uri = Uri.parse(url)
            // navigate(Uri) throws IllegalArgumentException when no destination matches, so
            // unmatched links are skipped instead.
            if (navHost.navController.graph.hasDeepLink(uri)) navHost.navController.navigate(uri)
         } else {
            // UnLoggedIn
            navHost.navController.navigate(R.id.nav_login, null, null, null)
         }
      } }
   }

   // CHAT SESSION MANAGEMENT
   /**
    * Launches the creation of a chat session.
    */
   fun createChatSession() {
      Log.d("LogData", "MainActivity: CreateChatSessionFunction!")
      // The launch is tied to lifecycleScope, so it is cancelled if the activity is destroyed
      // first.
      lifecycleScope.launch {
         chatViewModel.createChatSession(coreViewModel.userId.value)
      }
   }

   /**
    * Logout's end of the chat session: the user no longer shows as online in chat.
    */
   suspend fun cleanUpUserSession() {
      chatViewModel.setOnlineStatus(false)
   }

   // ACTIVITY LIFECYCLE OVERRIDES
   override fun onNavigateUp(): Boolean {
      // Tries the nav controller first and only falls back to the superclass when there is nothing
      // to pop.
      return navHost.navController.navigateUp() || super.onSupportNavigateUp()
   }

   override fun onNewIntent(intent: Intent) {
      super.onNewIntent(intent)
      // The three bars below are hidden on every new intent, even when handleDeepLink returned
      // early.
      handleDeepLink(intent)
      val bottomNav = findViewById<BottomNavigationView>(R.id.bnv_main)
      val appBar = findViewById<BottomAppBar>(R.id.bar_bnv)
      val fab = findViewById<FloatingActionButton>(R.id.fab_bnv)
      bottomNav.visibility = View.GONE
      appBar.visibility = View.GONE
      fab.visibility = View.GONE
   }

   override fun onConfigurationChanged(newConfig: Configuration) {
      super.onConfigurationChanged(newConfig)
   }

   override fun dispatchTouchEvent(event: MotionEvent): Boolean {
      if (event.action == MotionEvent.ACTION_DOWN) {
         // downX is remembered from the press so the release can be compared against it.
         downX = event.rawX.toInt()
      }

      if (event.action == MotionEvent.ACTION_UP) {
         val focusView = currentFocus
         if (focusView is EditText) {
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()

            // Only horizontal drift is checked. For example, down at x=100 and up at x=108 gives 8
            // > 5, which counts as a swipe and leaves the keyboard shown.
            if (abs(downX - x) > 5) {
               // Swipe detected, do not hide keyboard
               return super.dispatchTouchEvent(event)
            }

            val buffer = 25 // pixels inset from the view bounds

            val viewRect = Rect()
            focusView.getGlobalVisibleRect(viewRect)
            // Shrinks the rect by 25 px on each side. A view spanning x 0..200 becomes 25..175, so
            // a tap at x=20 counts as outside.
            viewRect.inset(buffer, buffer)

            if (!viewRect.contains(x, y)) {
               // Tap outside focused EditText
               focusView.clearFocus()

               // Hide keyboard only if not touching another EditText
               var touchingAnotherEditText = false
               // touchables lists the focusable-in-touch views of the whole window, and each
               // candidate EditText gets the same 25 px inset.
               for (child in focusView.rootView.touchables) {
                  if (child is EditText) {
                     val childRect = Rect()
                     child.getGlobalVisibleRect(childRect)
                     childRect.inset(buffer, buffer)
                     if (childRect.contains(x, y)) {
                        touchingAnotherEditText = true
                        break
                     }
                  }
               }

               if (!touchingAnotherEditText) {
                  val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                  imm.hideSoftInputFromWindow(focusView.windowToken, 0)
               }
            }
         }
      }

      return super.dispatchTouchEvent(event)
   }

   /**
    * Starts at 0 and holds the last ACTION_DOWN x between the press and the release.
    */
   private var downX = 0

   var webView: WebView? = null

}
