package app.main.usecases

import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository

/** A market use case: one repository operation, reached through [repository]. */
class MarketRepoSource(val repository: MarketRepository)
