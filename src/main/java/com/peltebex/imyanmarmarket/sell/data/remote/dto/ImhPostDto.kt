/*
 * Holds one property listing as it arrives in JSON from the remote service and turns it into the
 * smaller domain model the sell feature works with. Gson fills the properties by key, and
 * toImhPostVO then copies a fixed subset into ImhPostVO, dropping the rest, such as the agency,
 * view-count and contact fields.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.sell.domain.model.ImhPostVO

data class ImhPostDto (
    @SerializedName("type_sale_rent")
    val typeSaleRent: Int?,
    @SerializedName("uid_encrypted")
    val uidEncrypted: String?,
    @SerializedName("post_id")
    val postId: String?,
    @SerializedName("subuser_email")
    val subuserEmail: String?,
    @SerializedName("post_url")
    val postUrl: String?,
    @SerializedName("post_title")
    val postTitle: String?,
    @SerializedName("post_short_description")
    val postShortDescription: String?,
    @SerializedName("post_price")
    val postPrice: String?,
    @SerializedName("post_bedroom")
    val postBedroom: Int?,
    @SerializedName("post_bathroom")
    val postBathroom: Int?,
    @SerializedName("post_contact")
    val postContact: String?,
    @SerializedName("post_type_name")
    val postTypeName: String?,
    @SerializedName("post_region_name")
    val postRegionName: String?,
    @SerializedName("post_township_name")
    val postTownshipName: String?,
    @SerializedName("post_posted_on")
    val postPostedOn: String?,
    @SerializedName("post_posted_on_str")
    val postPostedOnStr: String?,
    @SerializedName("post_has_photo")
    val postHasPhoto: Int?,
    @SerializedName("post_photo_thumbnail_path")
    val postPhotoThumbnailPath: String?,
    @SerializedName("post_agency_id")
    val postAgencyId: String?,
    @SerializedName("post_agency_has_photo")
    val postAgencyHasPhoto: Int?,
    @SerializedName("agency_profile_pic_path")
    val agencyProfilePicPath: String?,
    @SerializedName("posted_agency")
    val postedAgency: Int?,
    @SerializedName("agency_name")
    val agencyName: String?,
    @SerializedName("agency_url")
    val agencyUrl: String?,
    @SerializedName("post_views")
    val postViews: Int?,
    @SerializedName("post_views_contact")
    val postViewsContact: Int?,
    @SerializedName("post_view_email_enquiry")
    val postViewEmailEnquiry: String?,
    @SerializedName("post_featured_ad")
    val postFeaturedAd: Int?,
    @SerializedName("advertiser")
    val advertiser: Int?,
    @SerializedName("post_floor")
    val postFloor: String?,
    @SerializedName("area_str")
    val areaStr: String?
) {
    // Arguments are positional, so their order must follow ImhPostVO's constructor. Swapping two
    // String arguments, such as postTitle and postUrl, would still compile and silently mislabel
    // data. Null values pass through unchanged.
    fun toImhPostVO(): ImhPostVO = ImhPostVO(
        postId, postTitle,
        postUrl, postPrice,
        postTypeName, postRegionName,
        postTownshipName, postPhotoThumbnailPath,
        typeSaleRent
    )
}
