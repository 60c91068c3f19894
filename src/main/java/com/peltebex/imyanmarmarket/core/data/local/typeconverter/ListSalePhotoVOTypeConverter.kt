/*
 * Stores a List<SalePhotoVO> as a JSON array in one Room column; null stays null.
 */
package com.peltebex.imyanmarmarket.core.data.local.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO

/** Keeps List<SalePhotoVO> in a TEXT column as JSON. */
class ListSalePhotoVOTypeConverter {
    @TypeConverter
    fun toString(value: List<SalePhotoVO>?): String? = value?.let { Gson().toJson(it) }

    /**
     * The TypeToken subclass carries SalePhotoVO past erasure, so each element is read back as
     * that type.
     */
    @TypeConverter
    fun toListSalePhotoVO(value: String?): List<SalePhotoVO>? = value?.let { Gson().fromJson(it, object : TypeToken<List<SalePhotoVO>>() {}.type) }
}
