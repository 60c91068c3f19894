/*
 * Writes a PromotionVO to one Room column as JSON text and reads it back; null gives null both
 * ways, and each conversion creates its own Gson.
 */
package com.peltebex.imyanmarmarket.core.data.local.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltebex.imyanmarmarket.core.domain.model.PromotionVO

/** Keeps PromotionVO in a TEXT column as JSON. */
class PromotionVOTypeConverter {
    @TypeConverter
    fun toString(value: PromotionVO?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toPromotionVO(value: String?): PromotionVO? = value?.let { Gson().fromJson(it, object : TypeToken<PromotionVO>() {}.type) }
}
