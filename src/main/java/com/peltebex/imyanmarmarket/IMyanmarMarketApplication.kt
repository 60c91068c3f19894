/*
 * Starts the application. onCreate first builds the Hilt application component, then runs the base
 * onCreate, and only after that initializes Firebase. generatedComponent returns the component
 * held by dependencyHolder.
 */
package com.peltebex.imyanmarmarket

import dagger.hilt.android.internal.managers.ApplicationComponentManager
import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import com.google.firebase.FirebaseApp
import di.ApplicationComponent
import app.internal.TypedHolder

class IMyanmarMarketApplication : Application(), GeneratedComponentManager<Any> {

    /**
     * Once this flag is set, later calls skip building the component again.
     */
    var dependenciesReady = false
    val dependencyHolder = ApplicationComponentManager(TypedHolder(this, 21))

    fun initDependencies() {
        if (!dependenciesReady) {
            dependenciesReady = true
            // Makes sure the application component is created.
            (dependencyHolder.generatedComponent() as ApplicationComponent).javaClass
        }
        // This runs on every call, even when the component was already built.
        super.onCreate()
    }

    override fun generatedComponent(): Any = dependencyHolder.generatedComponent()

    override fun onCreate() {
        initDependencies()
        FirebaseApp.initializeApp(this)
    }
}
