package com.peltebex.imyanmarmarket.core.data.repository

/**
 * A stateless singleton, so every upload can share this one instance.
 */
internal object ProgressBodyCallback : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Upload progress is not reported anywhere.
    }
}
