/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package app.api;

public interface SessionListener {
}
