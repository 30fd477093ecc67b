package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URL;

/**
 * Loads an image in the background and hands it to the placeholder drawable.
 */
class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable>
{
  /**
   * Held weakly so a pending load keeps neither the placeholder nor the getter alive; either may
   * be cleared before it finishes.
   */
  private final WeakReference<UrlDrawable> drawableReference;
  private final WeakReference<UrlImageGetter> imageGetterReference;
  private String source;

  public ImageGetterAsyncTask(UrlDrawable urlDrawable, UrlImageGetter imageGetter)
  {
    this.drawableReference = new WeakReference<>(urlDrawable);
    this.imageGetterReference = new WeakReference<>(imageGetter);
  }

  private InputStream fetch(String source)
    throws IOException
  {
    UrlImageGetter imageGetter = this.imageGetterReference.get();
    if (imageGetter == null)
      return null;
    // Relative sources are resolved against the base URI when one was given
    URL url = imageGetter.baseUri != null ? imageGetter.baseUri.resolve(source).toURL() : URI.create(source).toURL();
    return (InputStream)url.getContent();
  }

  public Drawable fetchDrawable(String source)
  {
    Drawable drawable;
    // The stream is closed once read, whether or not it decodes.
    try (InputStream stream = fetch(source))
    {
      // Any failure here, including a null stream or a bad URL, ends as a null result.
      drawable = Drawable.createFromStream(stream, "src");
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
    catch (Exception e)
    {
      drawable = null;
    }
    return drawable;
  }

  @Override
  protected Drawable doInBackground(String... sources)
  {
    // Only the first source is used; it is kept for the failure log.
    this.source = sources[0];
    return fetchDrawable(this.source);
  }

  @Override
  protected void onPostExecute(Drawable result)
  {
    if (result == null)
    {
      Log.w("HtmlTextView", "Drawable result is null! (source: " + this.source + ")");
    }
    else
    {
      UrlDrawable urlDrawable = this.drawableReference.get();
      if (urlDrawable != null)
      {
        // The placeholder takes the image's intrinsic size before the view is invalidated to
        // redraw.
        urlDrawable.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
        urlDrawable.drawable = result;
        UrlImageGetter imageGetter = this.imageGetterReference.get();
        if (imageGetter != null)
          imageGetter.container.invalidate();
      }
    }
  }
}
