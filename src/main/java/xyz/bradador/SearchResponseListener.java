/*
 * Turns the search server's JSON reply into a launch of the suggestion screen. Each entry of the
 * suggestions array is flattened into numbered intent extras such as SUGGESTION_MAKE_0, which
 * SuggestionActivity and the card listeners read back by index. An empty array, or a JSON error,
 * shows a message instead of launching. The search's preferences string is carried along for the
 * follow-up more-suggestions request.
 */
package xyz.bradador;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResponseListener implements Response.Listener<JSONObject> {

    final MainActivity activity;
    final String prefs;
    SearchResponseListener(MainActivity activity, String prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }
    @Override
    public void onResponse(JSONObject response) {
        Intent intent = new Intent(activity, SuggestionActivity.class);
        try {
            JSONArray jsonArray = response.getJSONArray("suggestions");
            // resultFragment.setGoEnabled(true) is called on every outcome: empty, success, parse error, and
            // in the error listener.
            if(jsonArray.length() == 0) {
                MessageUtil.showMessage(activity.context, "No suggestions were found. Please review your budget.");
                activity.resultFragment.setGoEnabled(true);
            }
            else {
                // The count tells the receiver how many numbered sets of extras to read.
                intent.putExtra("SUGGESTION_COUNT", jsonArray.length());
                for(int i = 0; i < jsonArray.length(); i++) {
                    // getString throws JSONException when a key is missing, which abandons the
                    // whole launch.
                    intent.putExtra("SUGGESTION_MAKE_" + i, jsonArray.getJSONObject(i).getString("make"));
                    intent.putExtra("SUGGESTION_MODEL_" + i, jsonArray.getJSONObject(i).getString("model"));
                    intent.putExtra("SUGGESTION_PRICE_" + i, jsonArray.getJSONObject(i).getString("price"));
                    intent.putExtra("SUGGESTION_PID_" + i, jsonArray.getJSONObject(i).getString("pid"));
                    intent.putExtra("SUGGESTION_FLIPKARTID_" + i, jsonArray.getJSONObject(i).getString("flipkartId"));
                    intent.putExtra("SUGGESTION_SNAPDEALID_" + i, jsonArray.getJSONObject(i).getString("snapdealId"));
                    intent.putExtra("SUGGESTION_ASIN_" + i, jsonArray.getJSONObject(i).getString("asin"));
                    intent.putExtra("SUGGESTION_DESCRIPTION_" + i, jsonArray.getJSONObject(i).getString("description"));
                    // Every entry gets the search's own product type, not a value from the reply.
                    intent.putExtra("SUGGESTION_PRODUCTTYPE_" + i, activity.productKey);
                    // These two extras are the same for every entry; they are rewritten on each
                    // pass.
                    intent.putExtra("SUGGESTION_MAXPRICE", activity.maxPrice);
                    intent.putExtra("SUGGESTION_PREFS", prefs);
                    // HASID is "0" only when all three identifiers are the text "null", which is
                    // what getString returns for a JSON null. For example, an entry with only an
                    // asin gets "1".
                    if(jsonArray.getJSONObject(i).getString("flipkartId").equals("null") && jsonArray.getJSONObject(i).getString("snapdealId").equals("null") && jsonArray.getJSONObject(i).getString("asin").equals("null"))
                        intent.putExtra("SUGGESTION_HASID_" + i, "0");
                    else
                        intent.putExtra("SUGGESTION_HASID_" + i, "1");
                }

                activity.resultFragment.setGoEnabled(true);

                // On Lollipop and later the launch uses an activity scene transition with no
                // shared elements.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, null);
                    activity.startActivity(intent, options.toBundle());
                }

                else {
                    activity.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            // Reached on a missing key or a missing array, possibly after some extras were
            // written; the intent is then discarded.
            e.printStackTrace();
            MessageUtil.showMessage(activity.context, "Server Error.");
            activity.resultFragment.setGoEnabled(true);
        }
    }
}
