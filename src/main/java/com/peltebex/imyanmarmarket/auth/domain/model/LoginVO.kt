/*
 * Holds a login response: an optional token and an optional user.
 */
package com.peltebex.imyanmarmarket.auth.domain.model

import com.peltebex.imyanmarmarket.core.domain.model.UserVO

data class LoginVO(
    val token:String?,
    val user: UserVO?
)
