package app.sell.usecases

import app.buy.BuyApiRepository
import app.sell.delegate.CarPropertiesDelegate

/** The sell screens' use cases: market operations plus the IMH and CarsDb ads. */
class SellUseCases(
    val sellPosts: BuyApiRepository,
    val sellPostDetail: BuyApiRepository,
    val createSellPostUseCase: BuyApiRepository,
    val editSellPostUseCase: BuyApiRepository,
    val sellRepository: BuyApiRepository,
    val buyApiRepository: BuyApiRepository,
    val imhAds: CarPropertiesDelegate,
    val carsDbAds: CarPropertiesDelegate
)
