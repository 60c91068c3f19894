/*
 * Stores a List<PostVO> in one Room column as a JSON array; null stays null both ways.
 */
package com.peltebex.imyanmarmarket.core.data.local.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

/** Keeps List<PostVO> in a TEXT column as JSON. */
class ListPostVOTypeConverter {
    @TypeConverter
    fun toString(value: List<PostVO>?): String? = value?.let { Gson().toJson(it) }

    /**
     * The anonymous TypeToken keeps the element type, so Gson builds PostVO items rather than
     * plain maps.
     */
    @TypeConverter
    fun toListPostVO(value: String?): List<PostVO>? = value?.let { Gson().fromJson(it, object : TypeToken<List<PostVO>>() {}.type) }
}
