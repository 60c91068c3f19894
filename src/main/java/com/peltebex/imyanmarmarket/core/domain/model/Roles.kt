package com.peltebex.imyanmarmarket.core.domain.model

/** The role the chat screens ask the signed-in user's chat user for. */
enum class Roles {
    ROLE_BUYER
}
