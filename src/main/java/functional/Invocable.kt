/*
 * Declares a generic interface, with type parameter R, that has no members.
 */
package functional

interface Invocable<R>
