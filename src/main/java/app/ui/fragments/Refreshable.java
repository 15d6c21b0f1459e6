/*
 * Single-method contract; each implementer decides what refresh does.
 */
package app.ui.fragments;

public interface Refreshable {
    void refresh();
}
