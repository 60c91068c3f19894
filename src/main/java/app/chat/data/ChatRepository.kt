package app.chat.data

import app.talkjs.api.TalkJsApi
import kotlin.coroutines.cancellation.CancellationException

/** The app's chat repository over the TalkJS REST API (R8 had merged it into R.TaggedDelegate as kind 6). */
class ChatRepository(private val delegate: TalkJsApi) {

    suspend fun fetchSuspending(url: String): Any? {
        // failures are ignored and give null
        try {
            val api = delegate
            val response = api.fetch(url)
            if (response.isSuccessful) {
                // The body is read only for a successful response.
                return response.body()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        return null
    }

    suspend fun sendSuspending(first: String, second: String) {
        try {
            val api = delegate
            // The success flag is discarded, and exceptions do not propagate.
            api.send(first, second).isSuccessful
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }
}
