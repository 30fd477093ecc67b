/*
 * Drives the suggestion flow. A card click in the grid maps the card's label to a server product
 * key, optional preference keys, values and header, and a price range, then swaps in a detail
 * fragment with shared-image and slide transitions. Choosing a price stores maxPrice and then
 * either fetches at once with the preference string "none" or, for categories that have
 * preferences, opens a filter dialog first. fetchSuggestions sends the GET request through a
 * shared Volley queue to the response and error listeners, and the selection fields survive
 * recreation through the saved state.
 */
package xyz.bradador;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MainActivity extends AppCompatActivity implements CardClickListener, ProductSelectionListener {
    /**
     * maxPrice comes from onProductSelected and productKey from onCardClick; both must be set
     * before fetchSuggestions builds its URL. They outlive a recreated activity in its saved state.
     */
    String maxPrice;
    String productKey;
    /**
     * Label of the last clicked card; it picks the branch in onCardClick.
     */
    private String category;
    /**
     * Set together with prefValues and prefHeader; all three are null for categories without
     * preferences, and a null prefKeys is what lets onProductSelected skip the dialog.
     */
    private String[] prefKeys;
    private String[] prefValues;
    private String prefHeader;
    /**
     * Same object as this; here it is only used to reach the application context for the Volley
     * queue.
     */
    Context context=this;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupExitTransition() {
        Slide slideTransition = new Slide();
        slideTransition.setDuration(500);
        slideTransition.setSlideEdge(Gravity.LEFT);
        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        slideTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setExitTransition(slideTransition);
    }

    /**
     * Null until the first card click, and fetchSuggestions uses it without a check. A recreated
     * activity takes it back from the fragment manager.
     */
    ProductDetailFragment resultFragment;
    public void fetchSuggestions (String suggestionString) {
        resultFragment.setGoEnabled(false);
        try {
            // Encodes the preference text for the query, e.g. "a b&c" becomes "a+b%26c".
            String preferences = URLEncoder.encode(suggestionString,"UTF-8");
            // maxPrice and productKey are added unencoded; e.g. price 20000, key sugg_laptops and
            // preferences "none" give the base URL followed by
            // /retrieve3.php?maxprice=20000&product=sugg_laptops&prefs=none.
            String url=getResources().getString(R.string.url)+"/retrieve3.php?maxprice="+ maxPrice+"&product="+productKey+"&prefs="+preferences;
            // The listeners receive this activity and the encoded preferences.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new SearchResponseListener(this, preferences), new SearchErrorListener(this));
            // A 5000 ms timeout with zero retries, so a slow or failed request goes to the error
            // listener without being resent.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The shared queue is reached with the application context rather than the activity,
            // which can be destroyed and recreated.
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this branch is not expected; if it is reached,
            // no request is sent and nothing here enables the go control again.
            e.printStackTrace();
        }
    }

    @Override
    public void onCardClick(GridViewHolder holder, int position, int id, int maxWidth, int maxHeight) {
        // The card's text selects the category, so the case labels must match the shown labels
        // exactly. An unmatched label skips every case, leaving productKey empty, priceRange null
        // and the preference fields from the previous click.
        category= (String) holder.getTextView().getText();
        productKey="";
        String[] priceRange = null;
        switch (category) {
            // Only mobile phone, laptop and headphone carry preference lists and so go through the
            // filter dialog; the other categories clear all three preference fields.
            case "Mobile Phone":
                productKey = "sugg_mobile_phones";
                prefKeys = getResources().getStringArray(R.array.mobilePreferencesKeys);
                prefValues = getResources().getStringArray(R.array.mobilePreferenceValues);
                prefHeader=getResources().getString(R.string.mobilePreferenceHeader);
                priceRange = getResources().getStringArray(R.array.mobilePriceRange);
                break;
            case "Laptop":
                productKey = "sugg_laptops";
                prefKeys = getResources().getStringArray(R.array.laptopPreferenceKeys);
                prefValues = getResources().getStringArray(R.array.laptopPreferenceValues);
                prefHeader=getResources().getString(R.string.laptopPreferenceHeader);
                priceRange = getResources().getStringArray(R.array.laptopPriceRange);
                break;
            case "Headphone":
                productKey = "sugg_headphones";
                prefKeys = getResources().getStringArray(R.array.headphonePreferenceKeys);
                prefValues = getResources().getStringArray(R.array.headphonePreferenceValues);
                prefHeader=getResources().getString(R.string.headphonePreferenceHeader);
                priceRange = getResources().getStringArray(R.array.headphonePriceRange);
                break;
            case "Earphone":
                productKey = "sugg_earphones";
                prefKeys = null;
                prefValues = null;
                prefHeader= null;
                priceRange = getResources().getStringArray(R.array.earphonePriceRange);
                break;
            case "Wi-Fi Router":
                productKey = "sugg_wifi_routers";
                prefKeys = null;
                prefValues = null;
                prefHeader= null;
                priceRange = getResources().getStringArray(R.array.routerPriceRange);
                break;
            case "Random Tech Thing":
                productKey = "sugg_gifts";
                prefKeys = null;
                prefValues = null;
                prefHeader= null;
                priceRange = getResources().getStringArray(R.array.giftPriceRange);
                break;
            case "Fitness Wearable":
                productKey = "sugg_fitness_wearables";
                prefKeys = null;
                prefValues = null;
                prefHeader= null;
                priceRange = getResources().getStringArray(R.array.fitnessWearablePriceRange);
                break;
            case "Portable Speaker":
                productKey = "sugg_portable_speakers";
                prefKeys = null;
                prefValues = null;
                prefHeader= null;
                priceRange = getResources().getStringArray(R.array.speakerPriceRange);
                break;
            case "Professional Camera":
                productKey = "sugg_cameras";
                prefKeys = null;
                prefValues = null;
                prefHeader = null;
                priceRange = getResources().getStringArray(R.array.cameraPriceRange);
                break;
            case "Power Bank":
                productKey = "sugg_power_banks";
                prefKeys = null;
                prefValues = null;
                prefHeader = null;
                priceRange = getResources().getStringArray(R.array.powerBankPriceRange);
                break;
        }

        // The fragment gets the label, the card id and the category's price range, which is null
        // for an unmatched label.
        resultFragment=ProductDetailFragment.newInstance(category,id,priceRange);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BoundsTransitionSet androidTransitionSet = new BoundsTransitionSet();
            resultFragment.setSharedElementEnterTransition(androidTransitionSet);
        }

        resultFragment.setRevealCenter(maxWidth,maxHeight);

        // Slide needs Lollipop, so older versions show the fragment without the 300 ms slide in
        // from the right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slideTransition = new Slide();
            slideTransition.setDuration(300);
            slideTransition.setSlideEdge(Gravity.RIGHT);
            slideTransition.setInterpolator(new DecelerateInterpolator());
            resultFragment.setEnterTransition(slideTransition);
        }

        FragmentTransaction tFrag = getSupportFragmentManager().beginTransaction();
        // Pairs the card's image with the transition name "sharedImage", which the matching view
        // in the detail fragment must carry for the shared-element animation.
        tFrag.addSharedElement(holder.getImageView(), "sharedImage");
        // The "detail" tag lets onCreate find this fragment after recreation, and the back stack
        // entry lets Back return to the grid.
        tFrag.replace(R.id.mainFragmentHolder,resultFragment,"detail");
        tFrag.addToBackStack(null);
        tFrag.commit();
    }

    @Override
    public void onProductSelected(String price) {
        // Stored before either branch because fetchSuggestions reads it when building the URL.
        this.maxPrice=price;
        // Categories without preferences go straight to a fetch with the literal preference string
        // "none".
        if(prefKeys==null) {
            fetchSuggestions("none");
        }
        else {
            showPreferenceDialog();
        }
    }

    public void showPreferenceDialog() {
        // Shown with the platform fragment manager, not the support one that holds the grid and
        // detail fragments.
        FilterDialogFragment fragment=FilterDialogFragment.newInstance(prefKeys,prefValues,prefHeader);
        fragment.show(getFragmentManager(),"preferenceDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            setupExitTransition();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setElevation(4.0F);
        getSupportActionBar().setTitle(Html.fromHtml("S<small>UGGESTA</small>"));
        TextView topText = (TextView)findViewById(R.id.topText);
        topText.setText(Html.fromHtml(getString(R.string.top_text)));
        // A recreated activity gets its fragments back, so the grid is added only the first time;
        // the restored grid needs its data again.
        ProductGridFragment fragment = savedInstanceState == null ? new ProductGridFragment()
                : (ProductGridFragment) getSupportFragmentManager().findFragmentByTag("grid");
        fragment.loadProductData(getApplicationContext());
        if (savedInstanceState == null) {
            FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
            fTrans.add(R.id.mainFragmentHolder, fragment, "grid");
            fTrans.commit();
        }
        else {
            // Null when no detail fragment is present, e.g. after recreation while the grid was
            // showing.
            resultFragment = (ProductDetailFragment) getSupportFragmentManager().findFragmentByTag("detail");
            maxPrice = savedInstanceState.getString("maxPrice");
            productKey = savedInstanceState.getString("productKey");
            prefKeys = savedInstanceState.getStringArray("prefKeys");
            prefValues = savedInstanceState.getStringArray("prefValues");
            prefHeader = savedInstanceState.getString("prefHeader");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values, as for categories without preferences, are stored and restored as null.
        outState.putString("maxPrice", maxPrice);
        outState.putString("productKey", productKey);
        outState.putStringArray("prefKeys", prefKeys);
        outState.putStringArray("prefValues", prefValues);
        outState.putString("prefHeader", prefHeader);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            handled=true;
        }
        else {
            handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
