/*
 * Holder takes a type parameter and inherits only the members of Container.
 */
package values

interface Holder<T> : Container
