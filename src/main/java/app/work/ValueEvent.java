/*
 * A marker type that carries no data, fields or methods.
 */
package app.work;

public class ValueEvent {
}
