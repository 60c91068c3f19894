package com.peltebex.imyanmarmarket.main.presentation.viewmodels

import app.main.usecases.MainUseCases

/**
 * MainViewModel.loadInitialData's job: app/main/flows loadCategories(null), whose result router
 * ProfileRefreshRunnable and the MainViewModel states it fills exist nowhere yet: the market area
 * joins them.
 */
suspend fun MainUseCases.loadAllCategories(): Unit =
    TODO("market area: MainViewModel.loadCategories(null) with ProfileRefreshRunnable")
