package provider

import android.content.Context

/** The screen that hosts the chat page, from which the page's file chooser is started. */
class ChatActivityProvider(val context: Context)
