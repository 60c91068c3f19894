package app.account.usecase

import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository

/** A market use case: one repository operation, reached through [repository]. */
class MarketRepoAdapter(val repository: MarketRepository) {
    /** The name the app/retry helpers use. */
    val api get() = repository
}
