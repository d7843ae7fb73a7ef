/*
 * Lets `disposables += d` add d to a CompositeDisposable.
 */
package fr.melrolia.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(d: Disposable) {
    add(d)
}
