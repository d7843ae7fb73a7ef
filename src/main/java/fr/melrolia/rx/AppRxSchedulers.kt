package fr.melrolia.rx

import io.reactivex.Scheduler

/**
 * Gather all necessary RX Schedulers for the app.
 */
data class AppRxSchedulers(
    val database: Scheduler,
    val disk: Scheduler,
    val network: Scheduler,
    val main: Scheduler
)
