package com.peltebex.imyanmarmarket.chat.presentation.fragments

import app.ui.binding.WebScreenBinding

import provider.ChatContextProvider

import extensions.collectIn

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.domain.model.ChatUserVO
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.domain.model.Roles

import kotlinx.coroutines.launch

class ChatListFragment : Fragment() {
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by activityViewModels()
    var binding: WebScreenBinding? = null
    var selectedUser: ChatUserVO? = null
    var conversationId = ""
    var displayName = ""
    private val chatContext by lazy { ChatContextProvider(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebScreenBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomNavigationView = requireActivity()
            .findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomAppBar = requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv)
        val fab = requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv)
        bottomNavigationView.visibility = View.GONE
        bottomAppBar.visibility = View.GONE
        fab.visibility = View.GONE

        binding!!.headerBinding.titleView.text = getString(
            R.string.chat_box
        )
        // A missing key yields the string "null", not an empty string.
        conversationId = (chatContext.preferences.getString("conversationId", null) as String?).toString()
        // An empty draftMessage means no token is stored yet, so one is fetched. Otherwise the
        // stored value is parsed and registered.
        if (chatViewModel.draftMessage.value.isEmpty()) {
            val firebaseMessaging = FirebaseMessaging.getInstance()
            firebaseMessaging.token.addOnCompleteListener { tokenTask ->
                if (tokenTask.isSuccessful) {
                    chatViewModel.saveDraftMessage(
                        tokenTask.result
                    )
                } else {
                }
            }
        } else {
            collectIn(chatViewModel.draftMessage, ::updateChatId)
        }
        binding!!.headerBinding.closeButton.setOnClickListener {
            findNavController().navigateUp()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view's lifecycle scope. Null accounts are skipped, and the result
            // only fills selectedUser.
            this@ChatListFragment.collectIn(accountViewModel.loginState) { account ->
                if (account != null) {
                    chatViewModel.getChatUserItem(
                        uuid = account.id,
                        Roles.ROLE_BUYER,
                        this@ChatListFragment,
                        accountViewModel = accountViewModel,
                        messageCount = 0
                    ) { chatUser ->
                        selectedUser = chatUser
                    }
                }
            }
        }
    }

    private fun updateChatId(draftMessage: String) {
        // Same format as in the chat box: with "t=abc;x=1" the token is "abc". A value with no '='
        // gives an empty token and triggers a fresh fetch.
        val map = draftMessage.split(";")
        val data = map.map {
            it.split("=")
        }
        val token =
            if (data[0].size > 1) data[0][1] else ""
        val deviceId = android.provider.Settings.Secure.getString(
            requireContext().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        )
        // If fetching a fresh token fails, the main activity is started by class name.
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
                            Class.forName("com.imyanmarmarket.MainActivity")
                        )
                    )
                }
            }
        } else {
            // Success only calls register(false); unlike the chat box, no label is set here.
            chatViewModel.registerUserWithFirestore(
                Firebase.auth.currentUser?.uid.toString(),
                "",
                token,
                deviceId = deviceId,
                fragment = this,
                action = { data ->
                    chatViewModel.register(false)
                },
                failure = {

                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Bundle()
        binding = null
    }
}
