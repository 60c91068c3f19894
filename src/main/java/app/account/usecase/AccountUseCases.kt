package app.account.usecase

import app.buy.BuyApiRepository

/**
 * Each field holds the repository for one account action. Fields are typed as either
 * MarketRepoAdapter or BuyApiRepository, so each caller gets only the operations of that field's
 * declared type.
 */
data class AccountUseCases (
    val getOwnProfileUseCase: MarketRepoAdapter,
    val getProfileUseCase: MarketRepoAdapter,
    val getUserUseCase: MarketRepoAdapter,
    val getUserFavouriteListUseCase: MarketRepoAdapter,
    val getUserBuyListUseCase: MarketRepoAdapter,
    val getUserSellListUseCase: MarketRepoAdapter,
    val getUserAllPostListUseCase: MarketRepoAdapter,
    val postProfileInfoUpdateUseCase: MarketRepoAdapter,
    val postProfileImageUpdateUseCase: MarketRepoAdapter,
    val postProfileCoverImageUpdateUseCase: MarketRepoAdapter,
    val deleteProfileImageUseCase: MarketRepoAdapter,
    val deleteProfileCoverImageUseCase: BuyApiRepository,
    val postAccountUpdateNameUseCase: MarketRepoAdapter,
    val postAccountUpdatePasswordUseCase: MarketRepoAdapter,
    val deleteAccountUseCase: BuyApiRepository,
    val deleteUserFromLocalUseCase: MarketRepoAdapter,
    val deleteProfileFromLocalUseCase: BuyApiRepository,
    val deleteBuyPostUseCase: BuyApiRepository,
    val deleteSellPostUseCase: MarketRepoAdapter
)
