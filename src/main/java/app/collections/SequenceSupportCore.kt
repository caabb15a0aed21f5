/*
 * Empty open class extending SequenceSupportBase; SequenceFactory builds on it.
 */
package app.collections

internal open class SequenceSupportCore : SequenceSupportBase()
