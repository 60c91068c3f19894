/*
 * Outcome of a validation check; errorMsg defaults to null.
 */
package com.peltebex.imyanmarmarket.auth.domain.model

data class ValidationResult(
    val isSuccessful: Boolean,
    val errorMsg: String? = null
)
