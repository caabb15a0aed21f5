/*
 * Generic interface with no members, extended by ReadableValue and ObservableSource.
 */
package values

interface Source<R>
