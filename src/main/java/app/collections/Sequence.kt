/*
 * Iterator-producing contract; the operator modifier lets for loops use it.
 */
package app.collections

open interface Sequence<out T> {
  operator fun iterator(): Iterator<T>
}
