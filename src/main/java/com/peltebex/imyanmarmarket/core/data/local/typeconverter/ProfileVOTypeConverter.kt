/*
 * Writes a ProfileVO to one Room column as a JSON object and reads it back; a null ProfileVO or
 * null text gives null.
 */
package com.peltebex.imyanmarmarket.core.data.local.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO

/** Keeps ProfileVO in a TEXT column as JSON. */
class ProfileVOTypeConverter {
    @TypeConverter
    fun toString(value: ProfileVO?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toProfileVO(value: String?): ProfileVO? = value?.let { Gson().fromJson(it, object : TypeToken<ProfileVO>() {}.type) }
}
