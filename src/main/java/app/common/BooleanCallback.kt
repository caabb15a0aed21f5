/*
 * Declares a function type that takes one Boolean and returns nothing.
 */
package app.common

typealias BooleanCallback = (Boolean) -> Unit
