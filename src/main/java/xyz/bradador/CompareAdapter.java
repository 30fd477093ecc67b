/*
 * Fetches one product's price from three shopping-site endpoints on the app's server and shows
 * each answer as a coloured row with a buy button. The constructor queues three Volley GET
 * requests at once. PriceResponseListener and PriceErrorListener share responsesReceived and
 * progressBar with this adapter, and hide the bar after the third callback of either kind. Each
 * successful response appends its priceInfo array to results and refreshes the list, so rows
 * appear in arrival order, not request order.
 */
package xyz.bradador;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CompareAdapter extends RecyclerView.Adapter<CompareViewHolder> {

    /**
     * Each entry is one site's priceInfo array; only its first object is read, for website, price
     * and url.
     */
    ArrayList<JSONArray> results = new ArrayList<>();
    ProgressBar progressBar;
    Context context;
    /**
     * Counts finished requests, successful or failed, which both listeners compare with 3 because
     * the constructor sends three.
     */
    public int responsesReceived = 0;

    public CompareAdapter(ProgressBar progressBar,
                          Context context,
                          String flipkartId,
                          String snapdealId,
                          String asin) {
        this.progressBar = progressBar;
        this.context = context;
        // Request the prices from the remote servers
        enqueueRequest(this.context.getResources().getString(R.string.url) +
                "/getFlipkartPrices.php?id=" + flipkartId);
        enqueueRequest(this.context.getResources().getString(R.string.url) +
                "/getSnapdealPrices.php?id=" + snapdealId);
        enqueueRequest(this.context.getResources().getString(R.string.url) +
                "/getAmazonPrices.php?id=" + asin);
    }

    // Send the request to fetch the product's latest price from the remote server
    private void enqueueRequest(String fetchUrl) {
        // Made visible before each request and left visible until the third callback arrives.
        progressBar.setVisibility(View.VISIBLE);
        // With the zero retry count set below, a request that passes 15 seconds goes once to
        // PriceErrorListener, which still counts it toward the three.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                fetchUrl,
                new PriceResponseListener(this),
                new PriceErrorListener(this)
        );
        // The timeout, in milliseconds, is the first parameter
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context.getApplicationContext())
                .addToRequestQueue(request);
    }

    @Override
    public int getItemCount() {
        // Grows by one per successful response, so the list holds 0 to 3 rows; failed sites add
        // none.
        return results.size();
    }

    @Override
    public void onBindViewHolder(CompareViewHolder holder, final int position) {
        // Set the click listeners for the buy buttons
        holder.getBuyButton().setOnClickListener(new CompareClickListener(this, position));
        try {
            // A website other than the three cases keeps the layout's default background. A
            // missing key jumps to the catch and leaves the remaining views as they were.
            String site = results.get(position)
                    .getJSONObject(0).getString("website");
            holder.getSiteView().setText(site);
            // The following switch statement chooses the colours of the list items
            switch (site) {
                case "Flipkart":
                    holder.getPaddingLayout().setBackgroundColor(0xfffdd922);
                    break;
                case "Amazon":
                    holder.getPaddingLayout().setBackgroundColor(0xff232f3e);
                    break;
                case "Snapdeal":
                    holder.getPaddingLayout().setBackgroundColor(0xfffb0128);
                    break;
            }
            holder.getPriceView().setText("₹ " + results.get(position)
                    .getJSONObject(0).getString("price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CompareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate a compare list item and wrap it in a view holder
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compare_list_item, parent, false);
        return new CompareViewHolder(this, itemView);
    }
}
