package app.auth.usecases

import com.peltebex.imyanmarmarket.auth.domain.repository.AuthRepository

/** An auth use case: one repository operation, reached through [api]. */
class AuthRepoAdapter(val api: AuthRepository)
