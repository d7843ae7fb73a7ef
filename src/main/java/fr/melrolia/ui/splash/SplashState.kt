package fr.melrolia.ui.splash

/**
 * UI State for the Splash screen.
 */
sealed class SplashState {

    object Loading : SplashState()
    object Success : SplashState()
    /**
     * Carries the failure so the screen can attach its message to a bug report.
     */
    data class Error(val throwable: Throwable) : SplashState()
}
