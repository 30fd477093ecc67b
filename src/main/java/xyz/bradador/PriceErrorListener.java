/*
 * Counts a failed price request toward CompareAdapter's total of three and hides the progress bar
 * on the third. A failed site adds no row.
 */
package xyz.bradador;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PriceErrorListener implements Response.ErrorListener {

    final CompareAdapter owner;

    PriceErrorListener(CompareAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.responsesReceived++;
        if (owner.responsesReceived == 3) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
