/*
 * Shows the license text, parsing the string resource as HTML so its markup renders as styled
 * text; the action bar gets the same elevation of 4 as the other screens.
 */
package xyz.bradador;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

public class Licenses extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);
        getSupportActionBar().setElevation(4.0F);
        TextView license = (TextView) findViewById(R.id.license);
        license.setText(Html.fromHtml(getString(R.string.license)));
    }
}
