/*
 * Opens the row's product link through the server's redirect.php, passing the site url, encoded,
 * as its url parameter. The adapter's results and context are read at click time, so position must
 * still index results then.
 */
package xyz.bradador;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

class CompareClickListener implements View.OnClickListener {

    final CompareAdapter owner;
    final int position;

    CompareClickListener(CompareAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The url has to be encoded for passing to the PHP script
            String url = URLEncoder.encode(owner.results.get(position)
                    .getJSONObject(0).getString("url"), "UTF-8");
            Intent buyIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(owner.context.getResources().getString(R.string.url) +
                            "/redirect.php?url=" + url));
            // Either exception is printed and the click then does nothing.
            owner.context.startActivity(buyIntent);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
