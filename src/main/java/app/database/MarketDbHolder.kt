package app.database

import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb

/** The one MarketDb of the process, set by the DI binding that builds it. */
object MarketDbHolder {
    @Volatile
    var instance: MarketDb? = null
}
