package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import java.net.URI;

public class UrlImageGetter
  implements Html.ImageGetter
{
  View container;
  URI baseUri;

  public UrlImageGetter(View view, String baseUrl)
  {
    this.container = view;
    // A null base URL leaves baseUri null, so image sources must then be absolute.
    if (baseUrl != null)
      this.baseUri = URI.create(baseUrl);
  }

  @Override
  public Drawable getDrawable(String source)
  {
    UrlDrawable urlDrawable = new UrlDrawable(this);
    // Returns the placeholder at once; the task fills it in after loading.
    new ImageGetterAsyncTask(urlDrawable, this).execute(source);
    return urlDrawable;
  }
}
