/*
 * Returns a new d for each image source at once and starts a c task that, on success, fills that d
 * and invalidates view a.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import java.net.URI;

public class b
  implements Html.ImageGetter
{
  View a;
  URI b;

  public b(View view, String baseUrl)
  {
    this.a = view;
    if (baseUrl != null)
      this.b = URI.create(baseUrl);
  }

  @Override
  public Drawable getDrawable(String source)
  {
    d urlDrawable = new d(this);
    new c(urlDrawable, this).execute(new String[] { source });
    return urlDrawable;
  }
}
