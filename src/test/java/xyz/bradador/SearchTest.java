/*
 * Robolectric tests of the search flow against the WebServer from WithStubServer. Each test taps a
 * category, picks a budget in the NumberPicker, presses Go, answers the preference dialog if the
 * category has one, and then checks the retrieve3.php request and what follows. The static helpers
 * drive these steps and must be called in that order; each idles the main looper where the next
 * step needs pending work done. Results are read from the recorded server requests, the next
 * started activity and the messages shown, for matches, no matches, an unreachable server and a
 * malformed answer.
 */
package xyz.bradador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * From a category, through the budget and the preferences, to the suggestions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SearchTest extends WithStubServer {

    /**
     * Taps the category's card in the grid of a new MainActivity.
     */
    static MainActivity chooseCategory(String name) {
        return chooseCategory(Robolectric.buildActivity(MainActivity.class).setup().get(), name);
    }

    static MainActivity chooseCategory(MainActivity activity, String name) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.productGrid);
        // A name's position in productList is its adapter position. A name missing from the list
        // gives -1 and no view holder.
        int position = Arrays.asList(activity.getResources().getStringArray(R.array.productList)).indexOf(name);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click queued, so the category's header and picker are in place
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Picks the budget and presses Go; returns the Go button. The main looper has not run since.
     */
    static TextView pressGo(MainActivity activity, String budget) {
        NumberPicker picker = (NumberPicker) activity.findViewById(R.id.pricePicker);
        // Picker values start at 1, so each budget's index in the displayed values is shifted by
        // one: the first entry is value 1.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(budget) + 1);
        TextView go = (TextView) activity.findViewById(R.id.goButton);
        go.performClick();
        return go;
    }

    static AlertDialog preferenceDialog(MainActivity activity) {
        // Idling lets a pending fragment transaction show the dialog. Null means no fragment was
        // added under the tag preferenceDialog.
        shadowOf(Looper.getMainLooper()).idle();
        FilterDialogFragment fragment = (FilterDialogFragment) activity.getFragmentManager().findFragmentByTag("preferenceDialog");
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    /**
     * The prefs of the last request to retrieve3.php, decoded.
     */
    String lastPrefs() throws Exception {
        // Only the most recent request is decoded, and it must be a retrieve3.php call.
        String request = server.requests.get(server.requests.size() - 1);
        assertTrue(request, request.startsWith("/retrieve3.php?"));
        // The greedy pattern strips everything up to the last &prefs=, so prefs must be the final
        // parameter.
        return URLDecoder.decode(request.replaceAll(".*&prefs=", ""), "UTF-8");
    }

    @Test
    public void tappingACategoryShowsItsHeaderAndPriceRange() {
        MainActivity activity = chooseCategory("Laptop");
        assertEquals("Laptop under", ((TextView) activity.findViewById(R.id.productName)).getText().toString());
        NumberPicker picker = (NumberPicker) activity.findViewById(R.id.pricePicker);
        String[] range = activity.getResources().getStringArray(R.array.laptopPriceRange);
        assertArrayEquals(range, picker.getDisplayedValues());
        // The picker's values run from 1 to the array length, one per budget.
        assertEquals(1, picker.getMinValue());
        assertEquals(range.length, picker.getMaxValue());
    }

    @Test
    public void checkedPreferencesAreSentInTheOrderChecked() throws Exception {
        MainActivity activity = chooseCategory("Mobile Phone");
        pressGo(activity, "80000");
        AlertDialog dialog = preferenceDialog(activity);
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        assertEquals(activity.getString(R.string.mobilePreferenceHeader), shadowOf(dialog).getTitle().toString());
        assertArrayEquals(activity.getResources().getStringArray(R.array.mobilePreferencesKeys), shadowOf(dialog).getItems());
        // Item 3 is checked before item 1, and the expected prefs list 'screen' before 'camera'.
        shadowOf(list).performItemClick(3);
        shadowOf(list).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits until the server has recorded a request before reading it.
        waitFor(() -> !server.requests.isEmpty());
        assertEquals("('screen','camera')", lastPrefs());
    }

    @Test
    public void turningTheScreenKeepsTheCategoryBudgetAndPreferences() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        chooseCategory(controller.get(), "Mobile Phone");
        // This first recreate checks that the chosen category survives; the second one happens
        // while the preference dialog is open.
        MainActivity activity = controller.recreate().get();
        assertEquals("Mobile Phone under", ((TextView) activity.findViewById(R.id.productName)).getText().toString());
        pressGo(activity, "80000");
        assertTrue(preferenceDialog(activity).isShowing());
        MainActivity turned = controller.recreate().get();
        // The dialog is looked up again in the new activity, so its fragment must have restored it
        // there.
        preferenceDialog(turned).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(turned).peekNextStartedActivity() != null);
        // The first request still carries the budget and category that were chosen before both
        // recreates.
        assertTrue(server.requests.get(0).startsWith("/retrieve3.php?maxprice=80000&product=sugg_mobile_phones&"));
    }

    @Test
    public void anyOrNothingCheckedSendsNoneAndCancelSendsNothing() throws Exception {
        MainActivity activity = chooseCategory("Headphone");
        pressGo(activity, "20000");
        AlertDialog dialog = preferenceDialog(activity);
        shadowOf(dialog.getListView()).performItemClick(1);
        // Item 0 is checked last, after item 1, and the prefs still come out as none.
        shadowOf(dialog.getListView()).performItemClick(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.requests.size() == 1);
        assertEquals("none", lastPrefs());

        MainActivity laptops = chooseCategory("Laptop");
        pressGo(laptops, "120000");
        AlertDialog cancelled = preferenceDialog(laptops);
        // Cancel must close the dialog without sending anything.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !cancelled.isShowing());
        // The pause gives any stray request time to reach the server before the count is checked.
        Thread.sleep(300);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aCategoryWithoutPreferencesSendsNoneWithoutADialog() throws Exception {
        MainActivity activity = chooseCategory("Earphone");
        TextView go = pressGo(activity, "5000");
        // Go stays disabled while the request is out
        assertFalse(go.isEnabled());
        // Earphone has no preference dialog, so Go sends its request straight away with prefs set
        // to none.
        assertNull(preferenceDialog(activity));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("none", lastPrefs());
        assertTrue(server.requests.get(0).startsWith("/retrieve3.php?maxprice=5000&product=sugg_earphones&"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), intent.getComponent().getClassName());
        // Suggestion extras are numbered from 0, so index 2 is the last of three.
        assertEquals(3, intent.getIntExtra("SUGGESTION_COUNT", 0));
        // The best is last: the dearest within budget
        assertEquals("Pip", intent.getStringExtra("SUGGESTION_MAKE_2"));
        assertEquals("E9 Pro", intent.getStringExtra("SUGGESTION_MODEL_2"));
        assertEquals("4799", intent.getStringExtra("SUGGESTION_PRICE_2"));
        assertEquals("sugg_earphones", intent.getStringExtra("SUGGESTION_PRODUCTTYPE_2"));
        assertEquals("5000", intent.getStringExtra("SUGGESTION_MAXPRICE"));
        // Only an ASIN still counts as store ids; none at all does not
        assertEquals("null", intent.getStringExtra("SUGGESTION_FLIPKARTID_2"));
        assertEquals("1", intent.getStringExtra("SUGGESTION_HASID_2"));
        // Suggestion 1 is expected to have no store id at all, so its HASID is 0.
        assertEquals("0", intent.getStringExtra("SUGGESTION_HASID_1"));
        assertTrue(go.isEnabled());
    }

    @Test
    public void noMatchesShowsAMessageAndEnablesGoAgain() throws Exception {
        MainActivity activity = chooseCategory("Wi-Fi Router");
        TextView go = pressGo(activity, "1000");
        // Go becoming enabled again marks the end of the request.
        waitFor(go::isEnabled);
        // The server's answer for this budget must end in this message, and no activity may be
        // started.
        assertTrue(showsMessage("No suggestions were found. Please review your budget."));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerShowsAMessageAndEnablesGoAgain() throws Exception {
        // Stopping the server before the tap makes the request fail to connect.
        server.stop();
        MainActivity activity = chooseCategory("Power Bank");
        TextView go = pressGo(activity, "3000");
        waitFor(go::isEnabled);
        assertTrue(showsMessage("Server could not be reached. Please try again later."));
    }

    @Test
    public void aMalformedAnswerShowsServerError() throws Exception {
        MainActivity activity = chooseCategory("Power Bank");
        TextView go = pressGo(activity, "3000");
        waitFor(go::isEnabled);
        // Once the real request has finished, the listener is called directly with an empty result
        // array.
        new SearchResponseListener(activity, "none").onResponse(new JSONObject("{\"result\":[]}"));
        // Idling runs any main-looper work the call queued before the message is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsMessage("Server Error."));
        // Go stays enabled after the error.
        assertTrue(go.isEnabled());
    }
}
