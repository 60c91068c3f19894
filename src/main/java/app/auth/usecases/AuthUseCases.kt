package app.auth.usecases

/** One use case per AuthRepository operation. */
class AuthUseCases(
    val loginAdapter: AuthRepoAdapter,
    val registerAdapter: AuthRepoAdapter,
    val sendCodeAdapter: AuthRepoAdapter,
    val verifyCodeAdapter: AuthRepoAdapter,
    val resetPasswordAdapter: AuthRepoAdapter,
    val adapter: AuthRepoAdapter,
    val updateUserAdapter: AuthRepoAdapter
)
