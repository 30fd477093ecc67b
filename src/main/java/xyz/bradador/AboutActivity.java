/*
 * Shows the about screen and attaches listeners built with this activity to its contact and legal
 * buttons.
 */
package xyz.bradador;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mehdi.sakout.fancybuttons.FancyButton;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Elevation 4 gives the action bar a shadow, as on the app's other screens.
        getSupportActionBar().setElevation(4.0F);
        FancyButton contactUs= (FancyButton) findViewById(R.id.contactUs);
        contactUs.setOnClickListener(new ContactClickListener(this));
        FancyButton legalButton = (FancyButton) findViewById(R.id.legal);
        legalButton.setOnClickListener(new LicensesClickListener(this));
    }
}
