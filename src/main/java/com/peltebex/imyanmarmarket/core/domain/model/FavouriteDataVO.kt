/*
 * Pairs an integer status with a nullable favourite that reuses the remote DTO type directly.
 */
package com.peltebex.imyanmarmarket.core.domain.model

import com.peltebex.imyanmarmarket.core.data.remote.dto.FavouriteDto

data class FavouriteDataVO(
    val status:Int,
    val favourite: FavouriteDto?,

)
