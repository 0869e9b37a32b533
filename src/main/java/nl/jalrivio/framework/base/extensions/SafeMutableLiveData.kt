/*
 * Wraps MutableLiveData so that getValue returns T without a null check.
 */
package nl.jalrivio.framework.base.extensions

import androidx.lifecycle.MutableLiveData

/**
 * MutableLiveData that always holds a value of its type, so reading it needs no null check.
 */
open class SafeMutableLiveData<T>(initialValue: T) : MutableLiveData<T>(initialValue) {
    /**
     * The cast only drops nullability; it does not check the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): T = super.getValue() as T
}
