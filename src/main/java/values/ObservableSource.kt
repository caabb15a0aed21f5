/*
 * Joins Source and Invocable for one result type R, adding no members.
 */
package values

import functional.Invocable

interface ObservableSource<R> : Source<R>, Invocable<R>
