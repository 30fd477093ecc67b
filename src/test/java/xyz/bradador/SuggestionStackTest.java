/*
 * Robolectric tests of the suggestion card stacks, run against the stub server that WithStubServer
 * starts for each test. Helpers search through SearchTest's category and Go steps, wait until
 * MainActivity starts the next activity, and build that activity from the captured intent. Other
 * helpers find a card, press its buy button and return whatever activity it started. The tests
 * read the cards' text and the intents they start, and drive the more-suggestions button through
 * success, an empty answer and a stopped server.
 */
package xyz.bradador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bartoszlipinski.flippablestackview.FlippableStackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stack of suggestions, buying from it, and more suggestions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SuggestionStackTest extends WithStubServer {

    /**
     * Searches the category within the budget, and starts the activity that the search starts.
     */
    static <T extends android.app.Activity> T search(String category, String budget, Class<T> type) throws Exception {
        // pressGo needs the MainActivity that chooseCategory returns, so the two steps run in this
        // order.
        MainActivity main = SearchTest.chooseCategory(category);
        SearchTest.pressGo(main, budget);
        // Peeking leaves the intent in place, so getNextStartedActivity can still take it below;
        // the wait fails after ten seconds if the search starts nothing.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // setup takes the new activity up to visible, so its stack exists before the caller reads
        // it.
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static TextView text(View card, int id) {
        return (TextView) card.findViewById(id);
    }

    /**
     * Returns null when the click starts nothing; the check after the swipe in the first test
     * relies on this.
     */
    static Intent press(android.app.Activity activity, View card) {
        card.findViewById(R.id.buyButton).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Drags a finger down the view.
     */
    static void swipeDown(View view) {
        // Ten moves of 60 px, one every 10 ms, take the finger from y 100 to y 700. That is a 600
        // px drag in 110 ms, and every event shares the same down time so they form one gesture.
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, x, 100 + 60 * i, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, 700, 0));
        // Advancing the main looper one simulated second runs what the gesture posted, so the new
        // current item is settled before the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * The card in the stack whose make and model end with the text.
     */
    static View card(ViewGroup stack, String makeModel) {
        // The match is on the end of the text because the shown make and model can carry a rank
        // prefix such as "#1. ". With models 0 to 9, "Make 1" cannot also match another card.
        for (int i = 0; i < stack.getChildCount(); i++)
            if (text(stack.getChildAt(i), R.id.cardMakeModel).getText().toString().endsWith(makeModel))
                return stack.getChildAt(i);
        // Failing here rather than returning null makes a card that is missing from the stack's
        // children fail the test at once.
        throw new AssertionError(makeModel + " is not in the stack");
    }

    /**
     * An intent with as many suggestions of the product as the count, "Make 0" to "Make count-1".
     */
    static Intent suggestions(Class<?> type, String product, int count) {
        // Every value is a string, even price and HASID. For i = 3 the card gets make "Make",
        // model "3", price "3", pid "3" and Flipkart id "FK3", and the tests find it as "Make 3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("SUGGESTION_COUNT", count);
        for (int i = 0; i < count; i++) {
            intent.putExtra("SUGGESTION_MAKE_" + i, "Make");
            intent.putExtra("SUGGESTION_MODEL_" + i, "" + i);
            intent.putExtra("SUGGESTION_PRICE_" + i, "" + i);
            intent.putExtra("SUGGESTION_PID_" + i, "" + i);
            intent.putExtra("SUGGESTION_DESCRIPTION_" + i, "" + i);
            intent.putExtra("SUGGESTION_PRODUCTTYPE_" + i, product);
            intent.putExtra("SUGGESTION_FLIPKARTID_" + i, "FK" + i);
            intent.putExtra("SUGGESTION_HASID_" + i, "1");
        }
        return intent;
    }

    /**
     * Brings the leading card forward and presses its button.
     */
    static TextView pressMore(SuggestionActivity activity) {
        // The button is looked up on child 0 after bringing item 0 forward; the tests call this
        // only where child 0 is the leading card.
        activity.cardStack.setCurrentItem(0);
        TextView more = (TextView) activity.cardStack.getChildAt(0).findViewById(R.id.moreSuggestions);
        more.performClick();
        return more;
    }

    /**
     * An Earphone search with a budget of 5000 gives four pages, and the last one is current; the
     * stub sends its best three with the best last.
     */
    @Test
    public void theBestSuggestionLeadsAndEachCardBuysOrComparesPrices() throws Exception {
        SuggestionActivity activity = search("Earphone", "5000", SuggestionActivity.class);
        FlippableStackView stack = activity.cardStack;
        assertEquals(4, stack.getAdapter().getCount());
        assertEquals(3, stack.getCurrentItem());
        View best = stack.getChildAt(3);
        assertEquals("#1. Pip E9 Pro", text(best, R.id.cardMakeModel).getText().toString());
        // The price is shown with the rupee sign U+20B9 and a space before the number.
        assertEquals("\u20B9 4799", text(best, R.id.cardPrice).getText().toString());
        assertEquals("Hi-res audio buds.", text(best, R.id.cardDescription).getText().toString());
        assertEquals("CHECK PRICES", text(best, R.id.buyButton).getText().toString());
        NetworkImageView image = (NetworkImageView) best.findViewById(R.id.productImage);
        // The image URL is the server URL plus the product type and pid, here sugg_earphones and
        // 406; the stub serves the same PNG for any listed product.
        assertEquals(activity.getString(R.string.url) + "/images/product_images/sugg_earphones/406.jpg", image.getImageURL());
        // A drawable appears only once Volley's image loader has fetched and decoded the stub's
        // PNG.
        waitFor(() -> image.getDrawable() != null);

        // The best card has only an ASIN
        Intent compare = press(activity, best);
        assertEquals(PriceCompareActivity.class.getName(), compare.getComponent().getClassName());
        // A missing Flipkart id arrives as the four-letter string "null", not as an absent extra.
        assertEquals("null", compare.getStringExtra("FLIPKART_ID"));
        assertEquals("B0EP406", compare.getStringExtra("ASIN"));

        // Swiping down brings the second best forward: no store ids, so BUY opens the redirect
        swipeDown(stack);
        assertEquals(2, stack.getCurrentItem());
        View second = stack.getChildAt(2);
        assertEquals("#2. Tonic T7 Buds", text(second, R.id.cardMakeModel).getText().toString());
        Spanned description = (Spanned) text(second, R.id.cardDescription).getText();
        assertEquals("True wireless with ANC.", description.toString());
        // The check counts StyleSpans across the whole description and expects exactly one.
        assertEquals(1, description.getSpans(0, description.length(), StyleSpan.class).length);
        assertEquals("BUY", text(second, R.id.buyButton).getText().toString());
        Intent buy = press(activity, second);
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        // A card with no store ids buys through redirect.php with its pid and product type, as a
        // view intent rather than the price-compare screen.
        assertEquals(activity.getString(R.string.url) + "/redirect.php?id=405&product=sugg_earphones", buy.getDataString());
        // After the swipe, pressing the former best card starts nothing, so press returns null.
        assertNull(press(activity, best));

        // The card at item 1 has all three store ids, and all three reach PriceCompareActivity.
        stack.setCurrentItem(1);
        compare = press(activity, stack.getChildAt(1));
        assertEquals("FKEP404", compare.getStringExtra("FLIPKART_ID"));
        assertEquals("SDEP404", compare.getStringExtra("SNAPDEAL_ID"));
        assertEquals("B0EP404", compare.getStringExtra("ASIN"));

        // The action bar's home item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * Ten suggestions built by suggestions() go straight to each activity, with no server request.
     * Each card from position 8 down to 0 is found by its text, not its child index, and must
     * start price compare with its own Flipkart id.
     */
    @Test
    public void inStacksLongerThanTheLoadedPagesEachCardStaysAndBuysItsOwn() {
        SuggestionActivity gifts = Robolectric.buildActivity(SuggestionActivity.class, suggestions(SuggestionActivity.class, "sugg_gifts", 10)).setup().get();
        OthersActivity others = Robolectric.buildActivity(OthersActivity.class, suggestions(OthersActivity.class, "sugg_earphones", 10)).setup().get();
        // Both screens run the same loop; the second screen's stack is reached through the view
        // with id flipCard_other.
        for (FlippableStackView stack : new FlippableStackView[] {gifts.cardStack, (FlippableStackView) others.findViewById(R.id.flipCard_other)})
            for (int position = 8; position >= 0; position--) {
                stack.setCurrentItem(position);
                // The stack's context is cast to its activity so that press can read that
                // activity's started intents.
                Intent compare = press((android.app.Activity) stack.getContext(), card(stack, "Make " + position));
                assertEquals("FK" + position, compare.getStringExtra("FLIPKART_ID"));
            }
    }

    /**
     * A Random Tech Thing search gives three pages, and child 0 has no more-suggestions view. That
     * card still buys, here with Snapdeal id SDGF603.
     */
    @Test
    public void randomTechThingsHaveNoLeadingCard() throws Exception {
        SuggestionActivity activity = search("Random Tech Thing", "10000", SuggestionActivity.class);
        assertEquals(3, activity.cardStack.getAdapter().getCount());
        assertNull(activity.cardStack.getChildAt(0).findViewById(R.id.moreSuggestions));
        activity.cardStack.setCurrentItem(0);
        assertEquals("SDGF603", press(activity, activity.cardStack.getChildAt(0)).getStringExtra("SNAPDEAL_ID"));
    }

    @Test
    public void theLeadingCardOpensOtherSuggestionsThatBuyAlike() throws Exception {
        SuggestionActivity activity = search("Earphone", "5000", SuggestionActivity.class);
        // Pressing more disables the button and paints it buttonDisabled until the answer arrives.
        TextView more = pressMore(activity);
        assertFalse(more.isEnabled());
        assertEquals(activity.getResources().getColor(R.color.buttonDisabled), ((ColorDrawable) more.getBackground()).getColor());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The request for more is the last one the stub recorded, and it carries level=1, which
        // makes the stub skip the best three and send the rest.
        assertTrue(server.requests.get(server.requests.size() - 1).endsWith("&level=1"));
        Intent others = shadowOf(activity).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), others.getComponent().getClassName());
        // Once OthersActivity has started, the button is enabled again.
        assertTrue(more.isEnabled());

        // The captured intent is replayed into an OthersActivity, whose three cards end with the
        // current one last, as on the first screen.
        OthersActivity other = Robolectric.buildActivity(OthersActivity.class, others).setup().get();
        FlippableStackView stack = (FlippableStackView) other.findViewById(R.id.flipCard_other);
        assertEquals(3, stack.getAdapter().getCount());
        assertEquals(2, stack.getCurrentItem());
        assertEquals("Tonic T3", text(stack.getChildAt(2), R.id.cardMakeModel).getText().toString());
        assertEquals("SDEP403", press(other, stack.getChildAt(2)).getStringExtra("SNAPDEAL_ID"));
        stack.setCurrentItem(1);
        assertEquals("BUY", text(stack.getChildAt(1), R.id.buyButton).getText().toString());
        // Item 1 has no store ids, so, like the second best on the first screen, it shows BUY and
        // opens redirect.php with pid 402.
        assertEquals(other.getString(R.string.url) + "/redirect.php?id=402&product=sugg_earphones",
                press(other, stack.getChildAt(1)).getDataString());
        stack.setCurrentItem(0);
        assertEquals("FKEP401", press(other, stack.getChildAt(0)).getStringExtra("FLIPKART_ID"));
    }

    @Test
    public void noOtherSuggestionsShowsAMessageAndEnablesTheButtonAgain() throws Exception {
        // With a budget of 1000, the test expects the level=1 answer to hold no suggestions. The
        // app then shows a message instead of starting a screen, and enables the button again.
        SuggestionActivity activity = search("Earphone", "1000", SuggestionActivity.class);
        TextView more = pressMore(activity);
        waitFor(more::isEnabled);
        assertTrue(showsMessage("No other suggestions were found."));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedRequestForMoreShowsServerErrorAndEnablesTheButtonAgain() throws Exception {
        SuggestionActivity activity = search("Earphone", "5000", SuggestionActivity.class);
        // Stopping the stub after the search leaves the first screen loaded and makes only the
        // request for more fail.
        server.stop();
        TextView more = pressMore(activity);
        waitFor(more::isEnabled);
        assertTrue(showsMessage("Server Error."));
    }
}
