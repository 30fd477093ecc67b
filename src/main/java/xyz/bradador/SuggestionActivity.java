/*
 * Shows the suggestions from a search as a vertical stack of flippable cards. onCreate rebuilds
 * Suggestion objects from the numbered intent extras and puts a placeholder first for non-gift
 * products, so the adapter shows the more-suggestions card at position 0. It then attaches the
 * adapter and a CardPageChangeListener to the stack. The page listener and the click listeners
 * read this activity's cardStack, indexOffset and launch intent directly. On Lollipop and later,
 * entry and exit slide in from the right edge.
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

public class SuggestionActivity extends AppCompatActivity {

    Context context = this;
    // 1 while the first card is the "more suggestions" card, 0 for gifts where it is left out
    int indexOffset = 1;
    /**
     * Set in onCreate; CardPageChangeListener searches it for cards by their tag.
     */
    FlippableStackView cardStack;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupTransitions() {
        final Slide slideTransition = new Slide();
        slideTransition.setDuration(300);
        slideTransition.setSlideEdge(android.view.Gravity.RIGHT);
        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        slideTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        slideTransition.setInterpolator(new AccelerateDecelerateInterpolator());

        getWindow().setEnterTransition(slideTransition);
        getWindow().setExitTransition(slideTransition);
        // With no reenter transition, coming back from a launched screen does not slide in again.
        getWindow().setReenterTransition(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature must be requested before setContentView, so this runs ahead of the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            setupTransitions();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        getSupportActionBar().setElevation(4.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<Suggestion> suggestions = new ArrayList<>();
        int suggestionCount = getIntent().getIntExtra("SUGGESTION_COUNT", 0);
        MessageUtil.showMessage(context, "Swipe down to view other suggestions.");


        // The gift check reads entry 0's product type. The search listener gives every entry the
        // same type, so entry 0 stands for all of them.
        if(!getIntent().getStringExtra("SUGGESTION_PRODUCTTYPE_0").equals("sugg_gifts"))
            suggestions.add(new Suggestion("", "", "", "", "", ""));

        // Ranks count down: with three suggestions, entry 0 is labelled #3 and entry 2 #1, so the
        // last card carries #1.
        int rank = suggestionCount;
        for(int i = 0; i < suggestionCount; i++) {
            suggestions.add(new Suggestion(
                    getIntent().getStringExtra("SUGGESTION_DESCRIPTION_" + i),
                    "#" + (rank--) + ". " + getIntent().getStringExtra("SUGGESTION_MAKE_" + i) + " " + getIntent().getStringExtra("SUGGESTION_MODEL_" + i),
                    getIntent().getStringExtra("SUGGESTION_PRICE_" + i),
                    getIntent().getStringExtra("SUGGESTION_PRODUCTTYPE_" + i),
                    getIntent().getStringExtra("SUGGESTION_PID_" + i),
                    getIntent().getStringExtra("SUGGESTION_HASID_" + i)
            ));
        }

        // Gift lists pass 5 instead of 2 as initStack's first argument and use no index offset,
        // because they have no placeholder card.
        int stackCount = 2;
        if(getIntent().getStringExtra("SUGGESTION_PRODUCTTYPE_0").equals("sugg_gifts")) {
            stackCount = 5;
            indexOffset = 0;
        }
        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(suggestions, this, 0);
        cardStack = (FlippableStackView) findViewById( R.id.flipCard );
        cardStack.initStack( stackCount, Orientation.VERTICAL, 0.95f, 0.9f, 0.4f, Gravity.CENTER );
        // Only the last entry's identifiers are stored, to match the CardBuyClickListener the
        // adapter puts on the last card; with three suggestions this reads index 2.
        cardPagerAdapter.setIds(getIntent().getStringExtra("SUGGESTION_FLIPKARTID_" + (suggestionCount - 1)),
                getIntent().getStringExtra("SUGGESTION_SNAPDEALID_" + (suggestionCount - 1)),
                getIntent().getStringExtra("SUGGESTION_ASIN_" + (suggestionCount - 1)));
        cardStack.setAdapter(cardPagerAdapter);

        cardStack.setOnPageChangeListener(new CardPageChangeListener(this, cardPagerAdapter));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finishAfterTransition plays the return transition on Lollipop and later; the
                // support call covers older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAfterTransition();
                else
                    supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Counts resumes so that the first one, right after creation, is skipped.
     */
    private int resumeCount = 0;
    @Override
    protected void onResume() {
        super.onResume();
        // If a later resume finds the stack on page 0, the more-suggestions card, it moves to the
        // last attached child. Gift stacks have no such card and stay where they are.
        if (resumeCount > 0 && cardStack.getCurrentItem() == 0) {
            if(indexOffset != 0)
                cardStack.setCurrentItem(cardStack.getChildCount() - 1, true);
        }
        resumeCount++;
    }
}
