/*
 * Pairs the latest values of two LiveData.
 */
package nl.jalrivio.framework.base.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The latest values of both sources, emitted whenever either of them changes.
 */
fun <A, B> LiveData<A>.combine(other: LiveData<B>): LiveData<Pair<A?, B?>> =
    MediatorLiveData<Pair<A?, B?>>().apply {
        // Nothing is emitted until a source has a value, and the side not yet set reads null, e.g.
        // (1, null).
        addSource(this@combine) { value = it to other.value }
        addSource(other) { value = this@combine.value to it }
    }

@JvmName("combineBoth")
fun <A, B> combine(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A?, B?>> = first.combine(second)
