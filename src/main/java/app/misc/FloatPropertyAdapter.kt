/*
 * Exposes a bound Kotlin Float property as an Android Property, ignoring the target object, so
 * property animators can read and write it.
 */
package app.misc

import android.util.Property
import kotlin.reflect.KMutableProperty0

class FloatPropertyAdapter (private val property: KMutableProperty0<Float>, name: String) : Property<Any, Float>(Float::class.javaPrimitiveType, name) {
    override fun get(`object`: Any): Float {
        return property.get();
    }

    override fun set(`object`: Any, value: Float) {
        property.set(value);
    }
}
