package xyz.bradador;

import android.os.Bundle;

import mehdi.sakout.fancybuttons.FancyButton;

public class AboutActivity extends android.support.v7.a.u {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        g().a(4.0F);
        // Both buttons must exist in activity_about; a missing id makes findViewById return null
        // here.
        FancyButton contactUs= (FancyButton) findViewById(R.id.contactUs);
        contactUs.setOnClickListener(new ContactClickListener(this));
        FancyButton legalButton = (FancyButton) findViewById(R.id.legal);
        legalButton.setOnClickListener(new LicensesClickListener(this));
    }
}
