/*
 * Hosts a one-to-one chat in a WebView that loads a bundled HTML page and talks to it through a
 * JavaScript bridge named app. When the view is created, it hides the activity's bottom bars and
 * reads the conversation id, name and other user from the arguments. It also makes sure a
 * messaging token is stored in chatViewModel.draftMessage and registers the user once a token is
 * parsed from it. When chatViewModel.getChatUserItem yields the signed-in user, loadChatWebView
 * builds the page options and loads the page, at most once per view. The file chooser, gallery,
 * camera and permission launchers share the callback field, which holds the WebView's pending file
 * request until one of them answers it and clears it.
 */
package com.peltebex.imyanmarmarket.chat.presentation.fragments

import app.ui.binding.WebScreenBinding

import app.chat.bridge.ChatJsBridge
import app.chat.bridge.ChatWebChromeClient

import provider.ChatActivityProvider
import provider.ChatContextProvider

import app.flow2.FlowExtensions
import account.presentation.callbacks.ClickDispatcher
import account.presentation.callbacks.FragmentCallback

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.ktx.auth
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.domain.model.ChatOptionVO
import com.peltebex.imyanmarmarket.chat.domain.model.ChatUserVO
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.domain.model.Roles
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel

import kotlinx.coroutines.launch

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ChatBoxFragment : Fragment() {
    val chatViewModel: ChatViewModel by activityViewModels()
    private val sellViewModel: SellViewModel by activityViewModels()
    val coreViewModel: CoreViewModel by activityViewModels()  // Shared instance
    private val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * Lazy holder, so ChatContextProvider is only built once the fragment has a context;
     * chatContext delegates to it and is cleared on pause, on stop and when the view is destroyed.
     */
    val webViewHolder = lazy { ChatContextProvider(requireContext()) }
    private val chatContext by webViewHolder
    lateinit var userName: String
    var binding: WebScreenBinding? = null
    private lateinit var talkJsWebViewChromeClient: ChatWebChromeClient
    var conversationId = ""
    var chatLabel = ""
    private val placeholderUri: Uri =
        Uri.parse("android.resource://" + context?.packageName + "/2131165567")
    var geolocationOrigin: String? = null
    /**
     * Content URI string of the camera output file. permissionRequestLauncher sets it before the
     * camera starts, and captureLauncher reads it. It starts empty, which captureLauncher treats
     * as having no output file.
     */
    var pendingUploadPath = ""
    /**
     * Other chat participant, decoded from the otherUser argument; null when that argument is
     * absent or is the sentinel paramValue.
     */
    var otherUser: UserVO? = null
    /**
     * Signed-in chat user, assigned inside the getChatUserItem action just before each
     * loadChatWebView call.
     */
    lateinit var me: ChatUserVO
    /**
     * Built from otherUser in onViewCreated; when otherUser is null, id becomes the text "null"
     * and the other fields become null.
     */
    var chatPartner: ChatUserVO? = null
    var geolocationCallback: GeolocationPermissions.Callback? = null
    private val talkJsConfig by lazy { ChatActivityProvider(requireActivity()) }
    /**
     * Guards loadChatWebView so that the two user observers in onViewCreated load the page only
     * once per view; it is reset in onDestroyView.
     */
    private var webViewLoaded = false

    /**
     * Answers the WebView's pending file request with the picked Uri when the activity returns
     * RESULT_OK with data, and with null otherwise.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        val resultCode = res.resultCode
        val data = res.data

        // Does nothing if no request is pending; clearing callback afterwards stops another
        // launcher from answering the same request a second time.
        callback?.let { result ->
            val results: Array<Uri>? = if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no data Uri also yields null.
                data?.data?.let { uri -> arrayOf(uri) }
            } else null  // <-- Must pass null to cancel!
            result.onReceiveValue(results)
        }
        callback = null
    }

    /**
     * Pending WebView file request, set through the lambda given to ChatWebChromeClient; each
     * launcher below answers it and then sets it back to null.
     */
    var callback: ValueCallback<Array<Uri>>? = null

    /**
     * Expects the picker to return its chosen file as a filePath string extra, which is turned
     * into a Uri; any other outcome answers the request with null.
     */
    private val galleryPickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            val filePath = res.data?.getStringExtra("filePath")
            if (res.resultCode == Activity.RESULT_OK && filePath != null) {
                val fileUri = filePath.toUri()
                callback?.onReceiveValue(arrayOf(fileUri))
            } else {
                callback?.onReceiveValue(null)
            }
            callback = null
        }

    /**
     * TakePicture reports only success or failure; the Uri comes from pendingUploadPath, which
     * permissionRequestLauncher stored before launching the camera.
     */
    private val captureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess && pendingUploadPath.isNotEmpty()) {
                val uri = pendingUploadPath.toUri()
                callback?.onReceiveValue(arrayOf(uri))
            } else {
                callback?.onReceiveValue(null)
            }
            callback = null
        }

    /**
     * Camera path: if every requested permission is granted and a request is pending, a new image
     * file is created and the camera is launched; otherwise the request is cancelled and a dialog
     * offers the app's settings screen.
     */
    private val permissionRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val allGranted = result.all { it.value }
            if (allGranted && callback != null) {
                lifecycleScope.launch {
                    // The authority packageName.fileprovider must match a FileProvider declared in
                    // the manifest, or getUriForFile throws.
                    val fileUri: Uri? = FileProvider.getUriForFile(
                        requireContext(), "${requireContext().packageName}.fileprovider", createImageFile()
                    )
                    fileUri?.let { uri ->
                        pendingUploadPath = uri.toString()
                        captureLauncher.launch(uri)
                    }
                }
            } else {
                // Cancelled before the dialog appears, so the WebView is not left waiting while
                // the user decides.
                callback?.onReceiveValue(null)
                callback = null
                showConfirmDialog(
                    getString(R.string.permission_denied_massage),
                    ::openAppSettings
                )
            }
        }

    /**
     * The title is always the permission-denied string and only the message varies; OK runs
     * okButtonFn, and Cancel just dismisses the dialog.
     */
    fun showConfirmDialog(message: String, okButtonFn: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.permission_denied_message))
            .setMessage(message)
            .setPositiveButton("OK") { _, _ ->
                okButtonFn()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated from the fragment's own layoutInflater without attaching to container; the
        // fragment adds the returned root itself.
        binding = WebScreenBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chatContext.clear()
        binding = null
        // Reset so that the next view, with a new WebView, loads the page again.
        webViewLoaded = false
    }

    override fun onPause() {
        super.onPause()
        Log.d("LogData", "ChatBoxFragment: OnPause")
        chatContext.clear()
    }

    override fun onStop() {
        super.onStop()
        chatContext.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("LogData", "ChatBoxFragment: OnViewCreated!")
        val bottomNavigationView = requireActivity()
            .findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomAppBar = requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv)
        val fab = requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv)
        // Hides the activity's bottom navigation, bottom app bar and floating button; these ids
        // must exist in the activity layout, since findViewById is read as non-null here.
        bottomNavigationView.visibility = View.GONE
        bottomAppBar.visibility = View.GONE
        fab.visibility = View.GONE

        // Fetch the messaging token when none is stored yet
        if (chatViewModel.draftMessage.value.isEmpty()) {
            val firebaseMessaging = FirebaseMessaging.getInstance()
            firebaseMessaging.token.addOnCompleteListener { tokenTask ->
                if (tokenTask.isSuccessful) {
                    chatViewModel.saveDraftMessage(
                        tokenTask.result
                    )
                } else {
                    Log.w("LogData", "ChatBoxFragment: messaging token request failed", tokenTask.exception)
                }
            }
        }
        // Every non-empty draft, including one saved just above, triggers updateChatLabel, which
        // parses a token out of it and registers the user.
        FlowExtensions.observe(viewLifecycleOwner, chatViewModel.draftMessage) { draft ->
            if (draft.isNotEmpty()) updateChatLabel(draft)
        }

        // paramValue marks an argument as unset; a missing argument instead becomes the text
        // "null" through toString.
        conversationId = if (arguments?.getString("conversationId")=="paramValue") {
            ""
        } else {
            arguments?.getString("conversationId").toString()
        }
        userName = if (arguments?.getString("name")=="paramValue") {
            ""
        } else {
            arguments?.getString("name").toString()
        }

        // Expected as URL-encoded JSON of a UserVO; a missing argument gives null, and malformed
        // JSON makes Gson throw.
        otherUser = if (arguments?.getString("otherUser")=="paramValue") {
            null
        } else {
            arguments?.getString("otherUser")?.let {
                java.net.URLDecoder.decode(
                    it,
                    "UTF-8"
                )
            }?.let {
                Gson().fromJson(it, UserVO::class.java)
            }
        }
        // The profile name wins over the account name. Emails that are empty or contain
        // @shop.example are dropped, as are empty photo URLs, and the role is always the buyer
        // string.
        chatPartner = ChatUserVO(
            id = otherUser?.uuid.toString(),
            name = otherUser?.profile?.name ?: otherUser?.name,
            email = otherUser?.email?.takeIf { it.isNotEmpty() && !it.contains("@shop.example") },
            photoUrl = otherUser?.profile?.thumbnailImgUrl?.takeIf { it.isNotEmpty() },
            role = getString(R.string.buyer)
        )

        // ClickDispatcher kind 6: the chat box is destroyed before the screen goes.
        binding!!.headerBinding.closeButton.setOnClickListener(ClickDispatcher(this, 6))

        // While isLoading is true, the user id from coreViewModel drives getChatUserItem; the
        // emitted value is passed as messageCount, while uuid reads userId.value.
        if (chatViewModel.isLoading.value) {
            coreViewModel.collectUserId()
            FlowExtensions.observe(viewLifecycleOwner, coreViewModel.userId) { count ->
                chatViewModel.getChatUserItem(
                    uuid = coreViewModel.userId.value.toString(),
                    Roles.ROLE_BUYER,
                    this,
                    accountViewModel = accountViewModel,
                    messageCount = count,
                    action = { chatUser ->
                        me = chatUser
                        chatViewModel.setIsLoadingWebView(false)
                        loadChatWebView(chatLabel)
                    }
                )
            }
        }
        // Must be assigned before any getChatUserItem action runs, because loadChatWebView reads
        // this lateinit field. The lambda hands the client's pending file request to the callback
        // field that the launchers answer.
        this.talkJsWebViewChromeClient = ChatWebChromeClient(
            FragmentCallback(this, 2),
            fileChooserLauncher,
            talkJsConfig,
            { chooserCallback -> callback = chooserCallback },
            galleryPickLauncher,
            permissionRequestLauncher
        )
        // Each login-state emission also looks up the chat user, with messageCount 0; a null
        // account yields the uuid "null".
        FlowExtensions.observe(viewLifecycleOwner, accountViewModel.loginState) { account ->
            chatViewModel.getChatUserItem(
                uuid = account?.user?.uuid.toString(),
                Roles.ROLE_BUYER,
                this,
                accountViewModel = accountViewModel,
                messageCount = 0,
                action = { chatUser ->
                    me = chatUser
                    chatViewModel.setIsLoadingWebView(false)
                    loadChatWebView(chatLabel)
                }
            )
        }
    }

    /**
     * Builds the page options from the partner, conversation id, label and current user, exposes
     * them to the page through ChatJsBridge, and then loads the bundled page.
     */
    private fun loadChatWebView(chatLabel: String) {
        if (webViewLoaded) {
            Log.d("LogData", "ChatBoxFragment: WebView already loaded, skipping reloading.")
            return
        }
        webViewLoaded = true

        // Both the parameter and the chatLabel field are passed; every call here passes the field,
        // so the two match. The options are fixed at load time, so a later label change does not
        // reach the page.
        val chatOption = ChatOptionVO(
            "chatbox",
            chatPartner,
            conversationId,
            chatLabel,
            this.chatLabel,
            currentUser = me
        )
        Log.d("LogData", "ChatBoxFragment: photoUrl = ${chatOption.chatWith?.photoUrl}")
        // The bridge is added before loadUrl because WebView exposes Java interfaces only to pages
        // loaded after registration; the page reaches it as window.app.
        binding!!.webView.addJavascriptInterface(
            ChatJsBridge(
                chatOption = chatOption,
                fragment = this,
                chatViewModel = chatViewModel
            ),
            "app"
        )
        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.webChromeClient = talkJsWebViewChromeClient
        binding!!.webView.loadUrl("file:///android_asset/index.html")
    }

    /**
     * Parses draftMessage as key=value pairs separated by semicolons and takes the value of the
     * first pair as the token. For example, "token=abc;lang=en" gives abc, while a first part with
     * no "=" gives an empty token. split always returns at least one part, so data[0] exists.
     */
    private fun updateChatLabel(draftMessage: String) {
        val map = draftMessage.split(";")
        val data = map.map {
            it.split("=")
        }
        val token =
            if (data[0].size > 1) data[0][1] else ""
        // ANDROID_ID is sent along with the token to registerUserWithFirestore.
        val deviceId = android.provider.Settings.Secure.getString(
            requireContext().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        )
        // With no token, a fresh one is requested and saved, which makes the draftMessage observer
        // call this method again; a failed request opens MainActivity, looked up by class name.
        if (token.isEmpty()) {
            val firebaseMessaging = FirebaseMessaging.getInstance()
            firebaseMessaging.token.addOnCompleteListener { tokenTask ->
                if (tokenTask.isSuccessful) {
                    chatViewModel.saveDraftMessage(
                        tokenTask.result
                    )
                } else {
                    startActivity(
                        Intent(
                            requireContext(),
                            Class.forName("com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity")
                        )
                    )
                }
            }
        } else {
            // Registers the Firebase user id (or the text "null" when signed out), an empty second
            // argument, the token and the device id. The first callback sets the label to en and
            // calls register(false); the second callback is empty.
            chatViewModel.registerUserWithFirestore(
                Firebase.auth.currentUser?.uid.toString(),
                "",
                token,
                deviceId,
                this@ChatBoxFragment,
                {
                    chatLabel = "en"
                    chatViewModel.register(false)
                },
                {

                }
            )
        }
    }


    /**
     * Opens the system details screen for this app, where the user can grant the denied
     * permissions.
     */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = "package:${requireContext().packageName}".toUri()
        }
        startActivity(intent)
    }

    companion object {
        /**
         * The file name is the market_chat_ prefix plus a timestamp to the second; createTempFile
         * appends random characters before .jpg, so calls within the same second still get
         * separate files. Throws IOException if the file cannot be created in the public DCIM
         * directory.
         */
        @Throws(IOException::class)
        fun createImageFile(): File {
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "market_chat_$timeStamp"
            val storageDir: File = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
            return File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
            )
        }
    }
}
