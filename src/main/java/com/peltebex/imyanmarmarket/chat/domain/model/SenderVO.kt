/*
 * Immutable chat sender with an id, a name and an optional photo URL; @Keep stops code shrinking
 * from removing it.
 */
package com.peltebex.imyanmarmarket.chat.domain.model

import androidx.annotation.Keep

@Keep
data class SenderVO(
    val id: String,
    val name: String,
    val photoUrl: String?
)
