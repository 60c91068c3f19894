/*
 * Bundles the account-related repository handles into one value and adds shorter alias properties
 * over them. Callers get one AccountUseCases instance and pick the dependency they need, either by
 * its constructor name or by an alias; the class itself makes no calls.
 */
package app.account.usecase

import app.buy.BuyApiRepository

/**
 * Because this is a data class, equals, hashCode, toString and copy cover only these constructor
 * properties; the alias getters below are declared in the body and play no part in them. Each
 * field is a MarketRepoAdapter except the four typed BuyApiRepository.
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
) {
    // The names the app/retry helpers give these use cases.
    val userUseCase get() = getUserUseCase
    /**
     * Each alias is a getter with no backing field, so it reads the constructor property on every
     * access, and an instance made by copy() with a replaced field returns that new field through
     * its aliases.
     */
    val ownProfileUseCase get() = getOwnProfileUseCase
    val profileUseCase get() = getProfileUseCase
    val userPostsUseCase get() = getUserAllPostListUseCase
    val buy get() = getUserBuyListUseCase
    val sell get() = getUserSellListUseCase
    val favourite get() = getUserFavouriteListUseCase
    val buyRepository get() = deleteBuyPostUseCase
    val deleteUserUseCase get() = deleteUserFromLocalUseCase
    /**
     * marketRepo and deleteUserUseCase both return deleteUserFromLocalUseCase, so the two names
     * reach one shared object.
     */
    val marketRepo get() = deleteUserFromLocalUseCase
    val profileRepository get() = deleteProfileFromLocalUseCase
    /**
     * profileRepository and buyRepo both resolve to deleteProfileFromLocalUseCase in the same way.
     */
    val buyRepo get() = deleteProfileFromLocalUseCase
    val accountBuyRepo get() = deleteAccountUseCase
    val coverBuyRepo get() = deleteProfileCoverImageUseCase
    val nameMarketRepo get() = postAccountUpdateNameUseCase
    val passwordMarketRepo get() = postAccountUpdatePasswordUseCase
    val profileAdapter get() = postProfileCoverImageUpdateUseCase
    val profileImageAdapter get() = deleteProfileImageUseCase
    val profileImageUpdateAdapter get() = postProfileImageUpdateUseCase
    val profileInfoAdapter get() = postProfileInfoUpdateUseCase
}
