/*
 * Requests a further set of suggestions when the more-suggestions button is tapped. It rebuilds
 * the query from the budget, preferences and product type stored in the activity's launch intent
 * and sends it through the shared Volley queue. A reply goes to SuggestionsResponseListener and a
 * failure to MoreSuggestionsErrorListener, and each of them re-enables the button.
 */
package xyz.bradador;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import mehdi.sakout.fancybuttons.FancyButton;

class MoreSuggestionsClickListener implements View.OnClickListener {

    final CardPageChangeListener pageListener;
    final FancyButton button;

    MoreSuggestionsClickListener(CardPageChangeListener pageListener, FancyButton button) {
        this.pageListener = pageListener;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The button stays disabled and grey until one of the listeners restores it, which
        // prevents duplicate requests.
        button.setEnabled(false);
        button.setBackgroundColor(ContextCompat.getColor(pageListener.activity.getApplicationContext(),
                R.color.buttonDisabled));
        String maxPrice = pageListener.activity.getIntent().getStringExtra("SUGGESTION_MAXPRICE");
        String prefs = pageListener.activity.getIntent().getStringExtra("SUGGESTION_PREFS");
        String product = pageListener.activity.getIntent().getStringExtra("SUGGESTION_PRODUCTTYPE_0");
        // The values go into the query string as they are, with no URL encoding; level=1 is a
        // fixed parameter.
        String url = pageListener.activity.getResources().getString(R.string.url) + "/retrieve3.php" +
                "?maxprice=" + maxPrice +
                "&product=" + product +
                "&prefs=" + prefs +
                "&level=1";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url,
                new SuggestionsResponseListener(this, product),
                new MoreSuggestionsErrorListener(this));
        // A 5000 ms timeout with zero retries, so a slow server fails after a single attempt.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(pageListener.activity.context.getApplicationContext()).
                addToRequestQueue(jsObjRequest);
    }
}
