/*
 * Declares a generic interface over V that has no members.
 */
package providers

interface ValueProvider<V>
