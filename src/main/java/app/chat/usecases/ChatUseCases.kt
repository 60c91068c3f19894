package app.chat.usecases

/** The chat use cases. */
class ChatUseCases(
    val checkGlobalConnectionState: ChatRepoAdapter,
    val observeChatConnection: ChatRepoAdapter
)
