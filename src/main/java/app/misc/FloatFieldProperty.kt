/*
 * Lets a dynamic animation drive a bound Kotlin Float property; the object argument is ignored,
 * and every read and write goes to that property.
 */
package app.misc

import androidx.dynamicanimation.animation.FloatPropertyCompat
import kotlin.reflect.KMutableProperty0

class FloatFieldProperty (private val property: KMutableProperty0<Float>, name: String) : FloatPropertyCompat<Any>(name) {
    override fun getValue(`object`: Any): Float {
        return property.get();
    }

    override fun setValue(`object`: Any, value: Float) {
        property.set(value);
    }
}
