/*
 * Contract for streaming car listing ads as Resource-wrapped lists, which may be null.
 */
package com.peltebex.imyanmarmarket.sell.domain.repository

import kotlinx.coroutines.flow.Flow
import app.resource.Resource
import com.peltebex.imyanmarmarket.sell.domain.model.CarsListingVO

interface CarsDbRepo {
    fun getCarsDbAdsPosts(): Flow<Resource<List<CarsListingVO>?>>
}
