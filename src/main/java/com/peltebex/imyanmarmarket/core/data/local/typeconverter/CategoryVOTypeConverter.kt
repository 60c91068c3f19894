/*
 * Turns a CategoryVO into a JSON string for one Room column and back again; null maps to null both
 * ways, and each call builds a new Gson.
 */
package com.peltebex.imyanmarmarket.core.data.local.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** Keeps CategoryVO in a TEXT column as JSON. */
class CategoryVOTypeConverter {
    @TypeConverter
    fun toString(value: CategoryVO?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toCategoryVO(value: String?): CategoryVO? = value?.let { Gson().fromJson(it, object : TypeToken<CategoryVO>() {}.type) }
}
