package fr.melrolia

import timber.log.Timber

// An application subclass handles Android bootstrapping.
class AppImpl : BaseApplication() {

    override fun plantLogTree() {
        // Release builds plant a tree that drops verbose and debug messages.
        Timber.plant(ReleaseLogTree())
    }

    override fun initModules() {
        // Nothing to initialize.
    }
}
