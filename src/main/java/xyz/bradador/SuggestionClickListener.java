/*
 * Handles a click on the buy button of the selected suggestion card in OthersActivity, whose
 * launching intent carries extras for each card keyed by its position. A HASID of "0" opens the
 * card's redirect url through ACTION_VIEW. Any other value starts PriceCompareActivity with the
 * Flipkart, Snapdeal and Amazon ids for that card, and CompareAdapter uses them to request prices.
 */
package xyz.bradador;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

class SuggestionClickListener implements View.OnClickListener {

    // Reference to the page listener, so that its API can be used to obtain data
    final SuggestionPageListener pageListener;
    /**
     * Page index of the card, which picks extras such as "SUGGESTION_ASIN_2" for the third card.
     */
    final int position;

    SuggestionClickListener(SuggestionPageListener pageListener, int position) {
        this.pageListener = pageListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // If HASID is "0", the suggestion's URL is opened directly. Else, the Compare
        // activity is launched
        if (pageListener.activity.getIntent().getStringExtra("SUGGESTION_HASID_" + position)
                .equals("0")) {
            // Open the suggestion's product page
            Intent buyIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(pageListener.suggestions.getRedirectUrl(position)));
            pageListener.activity.startActivity(buyIntent);
        } else {
            // Launch the price compare activity
            Intent compareIntent = new Intent(pageListener.activity,
                    PriceCompareActivity.class);
            compareIntent.putExtra("FLIPKART_ID",
                    pageListener.activity.getIntent()
                            .getStringExtra("SUGGESTION_FLIPKARTID_" + position));
            compareIntent.putExtra("SNAPDEAL_ID",
                    pageListener.activity.getIntent()
                            .getStringExtra("SUGGESTION_SNAPDEALID_" + position));
            compareIntent.putExtra("ASIN",
                    pageListener.activity.getIntent().getStringExtra("SUGGESTION_ASIN_" + position));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the compare screen opens with a scene transition; passing null
                // shares no elements between the two screens.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        pageListener.activity, null);
                pageListener.activity.startActivity(compareIntent, options.toBundle());
            } else
                pageListener.activity.startActivity(compareIntent);
        }
    }
}
