/*
 * Bundles one UserVO with a list of ProfileVO values as a single data value.
 */
package com.peltebex.imyanmarmarket.core.domain.model.relations

import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO

data class UserWithProfiles(
    val user: UserVO,
    val profiles: List<ProfileVO>
)
