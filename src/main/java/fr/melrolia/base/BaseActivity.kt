package fr.melrolia.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

/**
 * A basic Activity which has VectorDrawables enabled, is Dependency Injected and has
 * access to a DispatchingAndroidInjector.
 */
abstract class BaseActivity:

    AppCompatActivity(),

    dagger.android.HasAndroidInjector {

    lateinit var dispatchingAndroidInjector: dagger.android.DispatchingAndroidInjector<Any>

    companion object {
        // This runs once when the class loads, before any subclass inflates vector drawables.
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun androidInjector(): dagger.android.DispatchingAndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so fields are already set when restored fragments
        // attach.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
