package com.peltebex.imyanmarmarket.core.presentation.viewmodels

/** The one-off events NetworkStatusViewModel sends to its screen. */
object NetworkStatusContract {
    interface Event
}
