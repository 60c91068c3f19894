/*
 * Shows the chat inbox in a WebView screen: it hides the activity's bottom bars, sets the header
 * title and reads the stored conversation id from chatContext preferences. It also makes sure a
 * messaging token is kept in chatViewModel.draftMessage. Each non-empty token is passed first to
 * ChatIdUpdater and then to ChatAccountObserver, both of which receive this fragment itself.
 */
package com.peltebex.imyanmarmarket.chat.presentation.fragments

import app.ui.binding.WebScreenBinding

import provider.ChatContextProvider

import app.flow2.FlowExtensions
import account.presentation.callbacks.ClickDispatcher
import chat.coroutines.ChatAccountObserver
import chat.coroutines.ChatIdUpdater

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.messaging.FirebaseMessaging
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.domain.model.ChatUserVO
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel

import kotlinx.coroutines.launch

class ChatListFragment : Fragment() {
    val accountViewModel: AccountViewModel by activityViewModels()
    val chatViewModel: ChatViewModel by activityViewModels()
    var binding: WebScreenBinding? = null
    var selectedUser: ChatUserVO? = null
    var conversationId = ""
    var displayName = ""
    var deviceToken = ""
    lateinit var me: ChatUserVO
    /**
     * Created on first use, once a context exists; it supplies the preferences read in
     * onViewCreated.
     */
    private val chatContext by lazy { ChatContextProvider(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated from the fragment's own layoutInflater without attaching to container; the
        // fragment adds the returned root itself.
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
        // Hides the activity's bottom navigation, bottom app bar and floating button; these ids
        // must exist in the activity layout.
        fab.visibility = View.GONE

        binding!!.headerBinding.titleView.text = getString(
            R.string.chat_box
        )
        // A missing key turns into the text "null" through the cast and toString, rather than into
        // an empty string.
        conversationId = (chatContext.preferences.getString("conversationId", null) as String?).toString()
        // An empty draftMessage means no token is stored yet, so one is fetched.
        if (chatViewModel.draftMessage.value.isEmpty()) {
            val firebaseMessaging = FirebaseMessaging.getInstance()
            // On failure no token is saved from this request, and a short toast shows the error
            // only while the fragment is still attached to a context.
            firebaseMessaging.token.addOnCompleteListener { tokenTask ->
                if (tokenTask.isSuccessful) {
                    chatViewModel.saveDraftMessage(
                        tokenTask.result
                    )
                } else {
                    context?.let {
                        Toast.makeText(
                            it,
                            tokenTask.exception?.localizedMessage ?: "Unable to load chat",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // The stored token becomes the page's push id (ChatIdUpdater), then the inbox loads for
        // the signed-in user (ChatAccountObserver, ChatUserInfoCollector).
        FlowExtensions.observe(viewLifecycleOwner, chatViewModel.draftMessage) { token ->
            if (token.isNotEmpty()) {
                // Runs on every non-empty emission, so a newly saved token repeats both steps.
                ChatIdUpdater(this).update(token)
                ChatAccountObserver(this).observe()
            }
        }
        // ClickDispatcher kind 7: the inbox is destroyed, then the screen pops.
        binding!!.headerBinding.closeButton.setOnClickListener(ClickDispatcher(this, 7))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Bundle()
        // Views are released here; any later access through binding!! fails until onCreateView
        // runs again.
        binding = null
    }
}
