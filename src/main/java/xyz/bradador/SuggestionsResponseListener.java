/*
 * Turns the more-suggestions reply into a launch of OthersActivity. Each entry of the suggestions
 * array is flattened into numbered extras in the same scheme SearchResponseListener uses, without
 * the budget and preference extras. An empty array only shows a message. After a launch or an
 * empty reply the button is enabled and black again; a JSON error goes to
 * MoreSuggestionsErrorListener, which does the same and also reports a server error.
 */
package xyz.bradador;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SuggestionsResponseListener implements Response.Listener<JSONObject> {
    final MoreSuggestionsClickListener clickListener;
    final String productType;

    SuggestionsResponseListener(MoreSuggestionsClickListener clickListener, String productType) {

        this.clickListener = clickListener;
        this.productType = productType;
    }

    @Override
    public void onResponse(JSONObject response) {
        Intent intent = new Intent(clickListener.pageListener.activity, OthersActivity.class);
        try {
            JSONArray jsonArray = response.getJSONArray("suggestions");
            // Written before the empty check, but the intent is started only when the count is
            // above zero.
            intent.putExtra("SUGGESTION_COUNT", jsonArray.length());
            if(jsonArray.length() == 0) {
                MessageUtil.showMessage(clickListener.pageListener.activity.context, "No other suggestions were found.");

            }
            else {
                for(int i = 0; i < jsonArray.length(); i++) {
                    intent.putExtra("SUGGESTION_MAKE_" + i, jsonArray.getJSONObject(i).getString("make"));
                    intent.putExtra("SUGGESTION_MODEL_" + i, jsonArray.getJSONObject(i).getString("model"));
                    intent.putExtra("SUGGESTION_PRICE_" + i, jsonArray.getJSONObject(i).getString("price"));
                    intent.putExtra("SUGGESTION_PID_" + i, jsonArray.getJSONObject(i).getString("pid"));
                    intent.putExtra("SUGGESTION_DESCRIPTION_" + i, jsonArray.getJSONObject(i).getString("description"));
                    intent.putExtra("SUGGESTION_FLIPKARTID_" + i, jsonArray.getJSONObject(i).getString("flipkartId"));
                    intent.putExtra("SUGGESTION_SNAPDEALID_" + i, jsonArray.getJSONObject(i).getString("snapdealId"));
                    intent.putExtra("SUGGESTION_ASIN_" + i, jsonArray.getJSONObject(i).getString("asin"));
                    // The product type comes from the request's product extra, not from the reply.
                    intent.putExtra("SUGGESTION_PRODUCTTYPE_" + i, productType);
                    // Same rule as the search listener: "0" only when all three identifiers are
                    // the text "null".
                    if(jsonArray.getJSONObject(i).getString("flipkartId").equals("null") && jsonArray.getJSONObject(i).getString("snapdealId").equals("null") && jsonArray.getJSONObject(i).getString("asin").equals("null"))
                        intent.putExtra("SUGGESTION_HASID_" + i, "0");
                    else
                        intent.putExtra("SUGGESTION_HASID_" + i, "1");
                }

                // The transition starts from SuggestionActivity, the screen that launches
                // OthersActivity.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(clickListener.pageListener.activity, null);
                    clickListener.pageListener.activity.startActivity(intent, options.toBundle());
                }

                else {
                    clickListener.pageListener.activity.startActivity(intent);
                }
            }

            // Reached after a launch and in the empty case; it undoes the greying done by the
            // click listener.
            clickListener.button.setEnabled(true);
            clickListener.button.setBackgroundColor(ContextCompat.getColor(clickListener.pageListener.activity.getApplicationContext(),
                    R.color.black));
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response is reported like a failed request, which restores the button.
            new MoreSuggestionsErrorListener(clickListener).onErrorResponse(null);
        }
    }
}
