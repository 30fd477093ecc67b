package xyz.bradador;

import android.view.View;

/**
 * A failure adds no row but still counts, so the progress bar still hides.
 */
class PriceErrorListener implements com.android.volley.x {

    final CompareAdapter owner;

    PriceErrorListener(CompareAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.android.volley.ad error) {
        owner.responsesReceived++;
        if (owner.responsesReceived == 3) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
