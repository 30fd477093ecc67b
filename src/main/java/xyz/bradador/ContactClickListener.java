/*
 * Click handler that starts an ACTION_SENDTO intent with a mailto URI built from the contact_email
 * string.
 */
package xyz.bradador;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens an e-mail to the contact address from AboutActivity.
 */
class ContactClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ContactClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // startActivity throws ActivityNotFoundException when no app handles mailto.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.contact_email)));
        activity.startActivity(intent);
    }
}
