/*
 * Contract for streaming Imh ad posts as Resource-wrapped lists, which may be null.
 */
package com.peltebex.imyanmarmarket.sell.domain.repository

import kotlinx.coroutines.flow.Flow
import app.resource.Resource
import com.peltebex.imyanmarmarket.sell.domain.model.ImhPostVO

interface ImhRepo {
    fun getImhAdsPosts(): Flow<Resource<List<ImhPostVO>?>>
}
