/*
 * Implemented by the host activity to receive the price chosen on the detail screen.
 */
package xyz.bradador;

public interface ProductSelectionListener {
    void onProductSelected(String price);
}
