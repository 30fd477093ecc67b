/*
 * Handles a failed search request by showing a message and re-enabling the Go control on the main
 * screen's result fragment.
 */
package xyz.bradador;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    SearchErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MessageUtil.showMessage(activity.context, "Server could not be reached. Please try again later.");
        activity.resultFragment.setGoEnabled(true);
    }
}
