/*
 * Shows the other suggestions as a vertical stack of flippable cards. The suggestions come from
 * intent extras: SUGGESTION_COUNT gives n, and extras suffixed 0 to n-1 give each field, with make
 * and model joined by a space into one title. The three store ids are read from index n-1 only and
 * set on the adapter before it is attached. A SuggestionPageListener then follows page changes.
 */
package xyz.bradador;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bartoszlipinski.flippablestackview.FlippableStackView;
import com.bartoszlipinski.flippablestackview.Gravity;
import com.bartoszlipinski.flippablestackview.Orientation;

import java.util.ArrayList;
import java.util.List;

public class OthersActivity extends AppCompatActivity {
    /**
     * Same object as this; used to show the swipe hint.
     */
    private Context context=this;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterTransition() {
        Slide slideTransition = new Slide();
        slideTransition.setDuration(300);
        slideTransition.setSlideEdge(android.view.Gravity.LEFT);
        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        slideTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        slideTransition.setInterpolator(new AccelerateDecelerateInterpolator());
        getWindow().setEnterTransition(slideTransition);
        getWindow().setReturnTransition(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Activity transitions must be requested before any content is set, so this precedes
            // super.onCreate.
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            setupEnterTransition();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(4.0F);

        ArrayList<Suggestion> suggestionList = new ArrayList<>();
        // Defaults to 0 when absent: the list stays empty and the ids below are read under index
        // -1, which gives null.
        int suggestionCount=getIntent().getIntExtra("SUGGESTION_COUNT",0);
        MessageUtil.showMessage(context,"Swipe down to view other products.");
        for (int i = 0; i < suggestionCount; i++) {
            // Absent extras come back null; a missing model shows as the word null, e.g. make
            // "Pro" alone gives "Pro null".
            Suggestion suggestion = new Suggestion(getIntent().getStringExtra("SUGGESTION_DESCRIPTION_" + i),
                    getIntent().getStringExtra("SUGGESTION_MAKE_" + i) + " "
                            + getIntent().getStringExtra("SUGGESTION_MODEL_" + i),
                    getIntent().getStringExtra("SUGGESTION_PRICE_" + i),
                    getIntent().getStringExtra("SUGGESTION_PRODUCTTYPE_" + i),
                    getIntent().getStringExtra("SUGGESTION_PID_" + i),
                    getIntent().getStringExtra("SUGGESTION_HASID_" + i));
            suggestionList.add(suggestion);
        }
        CardPagerAdapter pagerAdapter = new CardPagerAdapter(suggestionList,this,1);
        FlippableStackView flippableStackView = (FlippableStackView) findViewById(R.id.flipCard_other);
        flippableStackView.initStack(7, Orientation.VERTICAL,.95f,.9f,.4f, Gravity.CENTER);
        // E.g. with 4 suggestions the ids come from SUGGESTION_FLIPKARTID_3,
        // SUGGESTION_SNAPDEALID_3 and SUGGESTION_ASIN_3.
        pagerAdapter.setIds(getIntent().getStringExtra("SUGGESTION_FLIPKARTID_"+(suggestionCount-1)), getIntent().getStringExtra("SUGGESTION_SNAPDEALID_"+(suggestionCount-1)), getIntent().getStringExtra("SUGGESTION_ASIN_"+(suggestionCount-1)));
        flippableStackView.setAdapter(pagerAdapter);
        flippableStackView.setOnPageChangeListener(new SuggestionPageListener(this,pagerAdapter,flippableStackView));

    }
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // finishAfterTransition needs Lollipop; older versions use the support library's
                // variant.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                }
                else {
                    supportFinishAfterTransition();
                }
                handled=true;
                break;
            default:
                handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
