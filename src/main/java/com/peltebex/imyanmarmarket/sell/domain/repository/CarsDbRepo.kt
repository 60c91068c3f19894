package com.peltebex.imyanmarmarket.sell.domain.repository

import kotlinx.coroutines.flow.Flow
import common.Resource

/**
 * Exposes car ads posts as a stream of Resource values.
 */
interface CarsDbRepo {
    fun getCarsDbAdsPosts(): Flow<Resource>
}
