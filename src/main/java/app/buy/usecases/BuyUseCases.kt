package app.buy.usecases

import app.buy.BuyApiRepository

/** The buy screens' use cases, one per MarketRepository operation. */
class BuyUseCases(
    val listApi: BuyApiRepository,
    val detailApi: BuyApiRepository,
    val commentsApi: BuyApiRepository,
    val commentApi: BuyApiRepository,
    val createPostApi: BuyApiRepository,
    val postRepository: BuyApiRepository,
    val commentRepository: BuyApiRepository,
    val photoCommentRepository: BuyApiRepository,
    val updateCommentRepository: BuyApiRepository,
    val countRepository: BuyApiRepository
)
