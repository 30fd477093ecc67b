/*
 * Reports the price label at the picker's current position, so picker value 3 reads
 * priceValues[2].
 */
package xyz.bradador;

import android.view.View;

class ProductGoClickListener implements View.OnClickListener {

    final ProductDetailFragment fragment;

    ProductGoClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifySelection(
                fragment.priceValues[fragment.pricePicker.getValue() - 1]
        );
    }
}
