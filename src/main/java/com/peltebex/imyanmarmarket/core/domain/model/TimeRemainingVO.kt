/*
 * Splits a remaining duration into hours, minutes and seconds, each defaulting to null.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class TimeRemainingVO(
    val hours: Long? = null,
    val minutes: Long? = null,
    val seconds: Long? = null
)
