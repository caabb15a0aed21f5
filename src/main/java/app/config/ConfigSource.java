/*
 * Declares an empty marker interface with no members.
 */
package app.config;

public interface ConfigSource {
}
