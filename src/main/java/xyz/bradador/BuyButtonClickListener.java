/*
 * Handles a tap on a card's buy button in the suggestion screen. It reads that suggestion's extras
 * from the activity's launch intent. If the suggestion has store identifiers, it opens the price
 * comparison screen with them; otherwise it opens the product's redirect URL with ACTION_VIEW.
 */
package xyz.bradador;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

class BuyButtonClickListener implements View.OnClickListener {
    final CardPageChangeListener pageListener;
    final int position;

    BuyButtonClickListener(CardPageChangeListener pageListener, int position) {
        this.pageListener = pageListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The pager position is shifted by indexOffset to get the intent index. With the leading
        // more-suggestions card, page 3 reads SUGGESTION_HASID_2; for gifts the offset is 0. HASID
        // "1" means at least one store identifier is not the text "null".
        if(pageListener.activity.getIntent().getStringExtra("SUGGESTION_HASID_" + (position - pageListener.activity.indexOffset)).equals("1")) {
            Intent intent = new Intent(pageListener.activity, PriceCompareActivity.class);
            intent.putExtra("FLIPKART_ID", pageListener.activity.getIntent().getStringExtra("SUGGESTION_FLIPKARTID_" + (position - pageListener.activity.indexOffset)));
            intent.putExtra("SNAPDEAL_ID", pageListener.activity.getIntent().getStringExtra("SUGGESTION_SNAPDEALID_" + (position - pageListener.activity.indexOffset)));
            intent.putExtra("ASIN", pageListener.activity.getIntent().getStringExtra("SUGGESTION_ASIN_" + (position - pageListener.activity.indexOffset)));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A null shared-element list still gives the activity-wide scene transition on
                // Lollipop and later.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(pageListener.activity, null);
                pageListener.activity.startActivity(intent, options.toBundle());
            }
            else {
                pageListener.activity.startActivity(intent);
            }
        }
        else {
            // getRedirectUrl takes the adapter position unshifted, because the adapter's list
            // includes the leading placeholder card.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    pageListener.adapter.getRedirectUrl(position)));
                    pageListener.activity.startActivity(intent);
        }
    }
}
