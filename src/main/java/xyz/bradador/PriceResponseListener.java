package xyz.bradador;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback for one price request. It shares the counter with PriceErrorListener, so the
 * bar hides after three completions of either kind.
 */
class PriceResponseListener implements Response.Listener<JSONObject> {

    final CompareAdapter owner;

    PriceResponseListener(CompareAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Counted before parsing, so a response without priceInfo still counts toward the three.
        owner.responsesReceived++;
        if (owner.responsesReceived == 3) {
            // All responses were received, so the progress bar should be hidden
            owner.progressBar.setVisibility(View.GONE);
        }
        try {
            // Add the price to the array for later processing
            owner.results.add(response.getJSONArray("priceInfo"));
            // Update the recyclerview with newly fetched data
            owner.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
