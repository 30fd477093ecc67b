/*
 * Opens the Licenses screen from the About screen when the view is tapped.
 */
package xyz.bradador;

import android.content.Intent;
import android.view.View;

class LicensesClickListener implements View.OnClickListener {
    final AboutActivity activity;

    LicensesClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Licenses.class);
        activity.startActivity(intent);
    }
}
