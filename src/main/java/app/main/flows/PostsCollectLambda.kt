/*
 * Streams paged posts of type "time", cached in the given scope, retries I/O failures, and
 * publishes each page to homeState before sending false on eventChannel.
 */
package app.main.flows

import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import androidx.paging.cachedIn

suspend fun MainViewModel.collectPosts(scope: CoroutineScope) {

    val postType = "time"

    val flow = repository.posts.api.getAllPosts(postType).cachedIn(scope)
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)
        .retryWhen { cause, attempt ->

            if (cause is IOException && attempt <= 5) {
                // retryWhen counts attempts from 0, so an IOException is retried up to six times,
                // one second apart.
                delay(1000)
                true
            } else {
                delay(300)

                if (postType == "time") {
                    // Any other error, or a seventh I/O failure, sends false here and ends the
                    // flow.
                    eventChannel.send(false)
                } else {
                    effectChannel.send(false)
                }

                false
            }
        }

    // collectLatest cancels the handling of an older page, including its 300 ms delay, when a
    // newer page arrives.
    flow.collectLatest {

        if (postType != "time") {
            drawerState.value = it
            isLoading.value = true
            delay(300)
            effectChannel.send(false)
        } else {
            homeState.value = it
            isSubmitting.value = true

            delay(300)
            eventChannel.send(false)
        }
    }
}
