/*
 * Click handler that CardPagerAdapter attaches only to the last card's button, so it uses the
 * store identifiers stored on the adapter through setIds rather than data from the item.
 */
package xyz.bradador;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CardBuyClickListener implements View.OnClickListener {

    final CardPagerAdapter adapter;
    final Suggestion item;

    CardBuyClickListener(CardPagerAdapter adapter, Suggestion item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The server sends a missing identifier as the text "null". Only when all three are "null"
        // is the product's redirect URL opened directly.
        if(adapter.flipkartId.equals("null") && adapter.snapdealId.equals("null") && adapter.asin.equals("null")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                adapter.context.getResources().getString(R.string.url) + item.redirectUrl));
        adapter.context.startActivity(intent);
        }
        else {
            Intent intent = new Intent(adapter.context, PriceCompareActivity.class);
            intent.putExtra("FLIPKART_ID", adapter.flipkartId);
            intent.putExtra("SNAPDEAL_ID", adapter.snapdealId);
            intent.putExtra("ASIN", adapter.asin);
            adapter.context.startActivity(intent);
        }
    }
}
