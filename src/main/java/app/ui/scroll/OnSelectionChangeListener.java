/*
 * Callback that receives the previous and the new selected position.
 */
package app.ui.scroll;

public interface OnSelectionChangeListener {
    void onSelectionChanged(final int oldSelection, final int newSelection);
}
