/*
 * Callback used to request a filter by its query string.
 */
package app.filter.dialog;

public interface FilterSelectionListener {

    void applyFilter(String query);

}
