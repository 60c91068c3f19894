/*
 * Two sort-key string constants, one for time and one for views.
 */
package com.peltebex.imyanmarmarket.core.data.constants

object CoreConstants {

    const val SORTING_TIME = "time"
    const val SORTING_VIEW = "view"
}
