package app.main.usecases

import app.buy.BuyApiRepository

/** The home screen's use cases: posts, categories, promotions. */
class MainUseCases(
    val posts: BuyApiRepository,
    val categories: BuyApiRepository,
    val promotions: MarketRepoSource
)
