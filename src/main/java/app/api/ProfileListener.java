/*
 * One callback that receives a selected item as a plain Object, so implementers must cast it.
 */
package app.api;

public interface ProfileListener {
    void onAdapterItemSelection(Object item);
}
