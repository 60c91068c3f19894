package com.peltebex.imyanmarmarket

import Z4.g_2
import android.app.Application
import b5.b_2
import com.google.firebase.FirebaseApp
import di.ApplicationComponent
import app.internal.TypedHolder

class IMyanmarMarketApplication : Application(), b_2 {

    var dependenciesReady = false
    val dependencyHolder = g_2(TypedHolder(this, 21))

    fun initDependencies() {
        // The flag makes the component lookup run only on the first call.
        if (!dependenciesReady) {
            dependenciesReady = true
            // Makes sure the application component is created.
            (dependencyHolder.b() as ApplicationComponent).javaClass
        }
        super.onCreate()
    }

    override fun b(): Any = dependencyHolder.b()

    override fun onCreate() {
        initDependencies()
        // Firebase starts only after the dependencies and the base onCreate have run.
        FirebaseApp.initializeApp(this)
    }
}
