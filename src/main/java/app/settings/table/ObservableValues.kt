package app.settings.table

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * The rows' observable fields (title, subtitle, loading, checked …) under the property names the
 * Kotlin tables read and write them by: `value` and `text` are the field's get() and set().
 */
var <T> ObservableField<T>.value: T?
    get() = get()
    set(v) = set(v)

val <T> ObservableField<T>.text: T?
    get() = get()

var ObservableBoolean.value: Boolean
    get() = get()
    set(v) = set(v)
