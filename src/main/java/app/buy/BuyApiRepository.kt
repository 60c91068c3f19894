package app.buy

import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository

/** A market use case: one repository operation, reached through [api]. */
class BuyApiRepository(val api: MarketRepository) {
    /** The name the app/retry helpers use (account area). */
    val repository get() = api
    /** The name the sell form's category load uses. */
    val repo get() = api
}
