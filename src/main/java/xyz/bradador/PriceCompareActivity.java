/*
 * Shows a price comparison list for one product. The three store ids arrive as intent extras and
 * go, with the progress bar, to a CompareAdapter that fills the list. On Lollipop and newer the
 * screen slides in from and out to the right.
 */
package xyz.bradador;

import android.annotation.TargetApi;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

public class PriceCompareActivity extends AppCompatActivity {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupTransitions() {
        Slide slideTransition = new Slide();
        slideTransition.setDuration(250);
        slideTransition.setSlideEdge(Gravity.RIGHT);

        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        slideTransition.excludeTarget(android.R.id.navigationBarBackground, true);

        slideTransition.setInterpolator(new AccelerateDecelerateInterpolator());

        getWindow().setEnterTransition(slideTransition);
        getWindow().setExitTransition(slideTransition);
        getWindow().setReenterTransition(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Requested before super.onCreate because window features must precede any content.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            setupTransitions();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_compare);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // SRC_IN keeps the drawable's shape and replaces its color with primaryDark; a bar without
        // an indeterminate drawable keeps its default look.
        if (progressBar.getIndeterminateDrawable() != null)
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this,R.color.primaryDark), PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setElevation(4.0F);
        RecyclerView comparisonList = (RecyclerView) findViewById(R.id.priceList);
        // Absent extras reach the adapter as null.
        CompareAdapter adapter = new CompareAdapter(progressBar, this, getIntent().getStringExtra("FLIPKART_ID"), getIntent().getStringExtra("SNAPDEAL_ID"), getIntent().getStringExtra("ASIN"));
        comparisonList.setAdapter(adapter);
        // Built from a context alone, this manager lists items vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        comparisonList.setLayoutManager(layoutManager);
    }
}
