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

    j.b.e {

    lateinit var dispatchingAndroidInjector: j.b.c<Any>

    companion object {
        // This runs once when the class loads, before any subclass inflates vector drawables.
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun b(): j.b.c<Any> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so fields are already set when restored fragments
        // attach.
        j.b.a.a(this)
        super.onCreate(savedInstanceState)
    }
}
