// Stand-in for Anko Commons 0.10 (not served): doAsync runs the task on a background thread and hands
// back its Future; an exception goes to the handler, if any, else is rethrown on that thread.
package org.jetbrains.anko

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(private val weakRef: WeakReference<T>)

private val backgroundExecutor = Executors.newCachedThreadPool()

fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    /**
     * This uses an unbounded cached pool, whereas real Anko submits to its own fixed-size
     * background executor.
     */
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            exceptionHandler?.invoke(thr) ?: throw thr
        }
    }
}
