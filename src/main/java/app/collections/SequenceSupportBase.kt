/*
 * Empty open base class that SequenceSupportCore extends without adding members.
 */
package app.collections

open internal class SequenceSupportBase
