package fr.melrolia.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Only forwards values that differ from the one currently held.
 */
fun <T> LiveData<T>.distinct(): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()
    distinctLiveData.addSource(this, object : Observer<T> {
        override fun onChanged(o: T) {
            // The mediator starts with a null value, so an initial null from the source is never
            // forwarded.
            if (o != distinctLiveData.value) {
                distinctLiveData.value = o
            }
        }
    })
    return distinctLiveData
}

/**
 * Emits a pair of the latest values once both sources have emitted a non-null value.
 */
fun <A, B> combineLatest(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()

    var lastA: A? = null
    var lastB: B? = null

    fun update() {
        val localLastA = lastA
        val localLastB = lastB
        // A null from either source is stored but emits nothing. Each pair repeats the other
        // side's last non-null value.
        if (localLastA != null && localLastB != null)
            result.value = Pair(localLastA, localLastB)
    }

    result.addSource(a) {
        lastA = it
        update()
    }

    result.addSource(b) {
        lastB = it
        update()
    }

    return result
}
