/*
 * Robolectric test of PriceCompareActivity against the WebServer. The activity is opened with a
 * Flipkart id, an ASIN and the text null for Snapdeal, and the test waits for the progress bar to
 * go. It then checks that each answering store gets one row with its price, and that Buy on the
 * Amazon row opens the redirect page.
 */
package xyz.bradador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The prices of the three stores.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceCompareTest extends WithStubServer {

    @Test
    public void aRowForEachStoreThatAnswersAndBuyingThroughTheRedirect() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceCompareActivity.class);
        intent.putExtra("FLIPKART_ID", "FKMOB102");
        // This is the literal string null, not a missing extra, and it still reaches the server as
        // id=null.
        intent.putExtra("SNAPDEAL_ID", "null");
        intent.putExtra("ASIN", "B0MOB102");
        PriceCompareActivity activity = Robolectric.buildActivity(PriceCompareActivity.class, intent).setup().get();
        View progressBar = activity.findViewById(R.id.progressBar);
        // A gone progress bar is taken to mean that loading has finished.
        waitFor(() -> progressBar.getVisibility() == View.GONE);
        assertTrue(server.requests.contains("/getSnapdealPrices.php?id=null"));
        // Running pending main-thread work lets the RecyclerView lay out its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.priceList);
        // There are two rows although three ids were given: the Snapdeal request is made but
        // yields no row.
        assertEquals(2, list.getChildCount());
        View amazon = null;
        // Rows are matched by site name, since their order is not asserted.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String site = ((TextView) row.findViewById(R.id.site)).getText().toString();
            String price = ((TextView) row.findViewById(R.id.sitePrice)).getText().toString();
            if (site.equals("Amazon")) {
                amazon = row;
                assertEquals("\u20B9 11999", price);
                assertEquals(0xff232f3e, ((ColorDrawable) row.findViewById(R.id.list_padding).getBackground()).getColor());
            } else {
                assertEquals("Flipkart", site);
                assertEquals("\u20B9 11799", price);
            }
        }
        amazon.findViewById(R.id.buyProduct).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        // The Amazon product URL is built from the ASIN and sent URL-encoded as the url parameter
        // of redirect.php on the app's server.
        assertEquals(activity.getString(R.string.url) + "/redirect.php?url="
                + URLEncoder.encode("https://www.amazon.in/dp/B0MOB102", "UTF-8"), buy.getDataString());
    }
}
