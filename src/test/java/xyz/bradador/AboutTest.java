/*
 * Robolectric test that walks from MainActivity's action_settings menu item to AboutActivity and
 * then checks its two buttons. contactUs must start an ACTION_SENDTO mailto intent for the
 * contact_email string, and legal must open Licenses, whose license text must match the license
 * string rendered from HTML. Each started intent is read back from the shadow and used to build
 * the next activity, so the steps have to run in this order.
 */
package xyz.bradador;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * About, contact and licences.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutOffersContactAndTheLicences() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click is only recorded by the shadow; the started activity is not launched but read
        // back as an intent.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        activity.findViewById(R.id.contactUs).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + activity.getString(R.string.contact_email), contact.getDataString());

        activity.findViewById(R.id.legal).performClick();
        Intent licences = shadowOf(activity).getNextStartedActivity();
        assertEquals(Licenses.class.getName(), licences.getComponent().getClassName());
        Licenses licenses = Robolectric.buildActivity(Licenses.class, licences).setup().get();
        // Comparing the toString of both sides checks only the visible text, not the spans.
        assertEquals(Html.fromHtml(activity.getString(R.string.license)).toString(),
                ((TextView) licenses.findViewById(R.id.license)).getText().toString());
    }
}
