/*
 * Provides an upload progress callback that accepts each percentage and ignores it.
 */
package com.peltebex.imyanmarmarket.core.data.repository

val ProfileImageProgressCallback = { progress: Int -> }
