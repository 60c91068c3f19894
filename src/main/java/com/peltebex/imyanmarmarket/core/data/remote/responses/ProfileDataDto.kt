/*
 * Holds the Gson-parsed profile with its sales and buy counts, and turns it into the domain model
 * of the same name.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.ProfileDto

data class ProfileDataDto(

    @SerializedName("profile")
    val profile: ProfileDto?,
    @SerializedName("salesCount")
    val salesCount: Int?,
    @SerializedName("buysCount")
    val buysCount: Int?,
) {
    /**
     * The return type is fully qualified because the domain class shares this name; a null profile
     * stays null, and the counts pass through unchanged.
     */
    fun toProfileDataResponse(): com.peltebex.imyanmarmarket.core.domain.model.ProfileDataDto {
        return com.peltebex.imyanmarmarket.core
            .domain.model.ProfileDataDto(
                profile?.toProfileVO(),
                salesCount, buysCount
            )
    }

}
