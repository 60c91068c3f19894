/*
 * Keeps a UserVO as JSON text in one Room column; Room calls toString on write and toUserVO on
 * read, and null passes through.
 */
package com.peltebex.imyanmarmarket.core.data.local.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltebex.imyanmarmarket.core.domain.model.UserVO

/** Keeps UserVO in a TEXT column as JSON. */
class UserVOTypeConverter {
    @TypeConverter
    fun toString(value: UserVO?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toUserVO(value: String?): UserVO? = value?.let { Gson().fromJson(it, object : TypeToken<UserVO>() {}.type) }
}
