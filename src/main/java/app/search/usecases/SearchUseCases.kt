package app.search.usecases

import app.buy.BuyApiRepository

/** The search screen's use cases, one per MarketRepository operation. */
class SearchUseCases(
    val sellRepository: BuyApiRepository,
    val buyRepository: BuyApiRepository,
    val sellSuggestRepository: BuyApiRepository,
    val buySuggestRepository: BuyApiRepository,
    val historyRepository: BuyApiRepository,
    val historyInsertRepository: BuyApiRepository,
    val historyDeleteRepository: BuyApiRepository,
    val searchHistoryUseCases: BuyApiRepository
)
