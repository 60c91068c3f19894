/*
 * Sends true on eventChannel; send suspends while the channel cannot accept it.
 */
package app.main.flows

import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel

suspend fun MainViewModel.sendFlag() {
    eventChannel.send(true)
}
