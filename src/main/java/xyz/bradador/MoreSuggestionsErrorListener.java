/*
 * Handles a failed more-suggestions request by re-enabling the button, turning it black again and
 * showing a server error message.
 */
package xyz.bradador;

import android.support.v4.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MoreSuggestionsErrorListener implements Response.ErrorListener {

    final MoreSuggestionsClickListener clickListener;

    MoreSuggestionsErrorListener(MoreSuggestionsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // SuggestionsResponseListener also calls this with a null error when the JSON is
        // malformed; the error argument is never read.
        clickListener.button.setEnabled(true);
        clickListener.button.setBackgroundColor(ContextCompat.getColor(clickListener.pageListener.activity.getApplicationContext(),
                R.color.black));
        MessageUtil.showMessage(clickListener.pageListener.activity.context, "Server Error.");
    }
}
