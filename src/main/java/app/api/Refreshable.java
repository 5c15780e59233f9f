/*
 * One no-argument method with no result, and each implementer decides what refreshing does.
 */
package app.api;

public interface Refreshable {

    void refresh();
}
