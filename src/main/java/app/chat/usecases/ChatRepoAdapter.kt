package app.chat.usecases

import app.chat.data.ChatRepository

/** A chat use case over the chat repository. */
class ChatRepoAdapter(val repository: ChatRepository)
