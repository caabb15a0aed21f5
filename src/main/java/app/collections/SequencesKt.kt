/*
 * Empty open subclass of SequenceFactory that adds no members of its own.
 */
package app.collections

internal open class SequencesKt : SequenceFactory()
