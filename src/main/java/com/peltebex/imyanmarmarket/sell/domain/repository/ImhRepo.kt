package com.peltebex.imyanmarmarket.sell.domain.repository

import kotlinx.coroutines.flow.Flow
import common.Resource

/**
 * Exposes Imh ads posts as a stream of Resource values.
 */
interface ImhRepo {
    fun getImhAdsPosts(): Flow<Resource>
}
