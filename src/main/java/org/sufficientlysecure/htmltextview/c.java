/*
 * Loads one image off the main thread. Method a resolves the source against the getter's base URI
 * when one is set, decodes the stream and sizes the image to its intrinsic dimensions, or returns
 * null on any failure. onPostExecute then copies that size to the weakly held d, sets its field a
 * and invalidates the getter's view.
 */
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
class c extends AsyncTask
{
  /**
   * Weak references let the d and the getter be collected mid-load; every use below checks for
   * null.
   */
  private final WeakReference<d> a;
  private final WeakReference<b> b;
  /**
   * Kept only so the failure warning can name the source.
   */
  private String c;

  public c(d urlDrawable, b imageGetter)
  {
    this.a = new WeakReference<>(urlDrawable);
    this.b = new WeakReference<>(imageGetter);
  }

  private InputStream b(String source)
    throws IOException
  {
    b imageGetter = (b)this.b.get();
    if (imageGetter == null)
      return null;
    // Relative sources are resolved against the base URI when one was given
    URL url = imageGetter.b != null ? imageGetter.b.resolve(source).toURL() : URI.create(source).toURL();
    return (InputStream)url.getContent();
  }

  public Drawable a(String source)
  {
    Drawable drawable;
    // The stream is closed once read, whether or not it decodes.
    try (InputStream stream = b(source))
    {
      drawable = Drawable.createFromStream(stream, "src");
      // E.g. a 120x80 image gets bounds (0, 0, 120, 80).
      drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
    }
    catch (Exception e)
    {
      // A bad URI, an I/O error or undecodable data all end here as null.
      drawable = null;
    }
    return drawable;
  }

  protected Drawable a(String... sources)
  {
    this.c = sources[0];
    return a(this.c);
  }

  protected void a(Drawable result)
  {
    if (result == null)
    {
      Log.w("HtmlTextView", "Drawable result is null! (source: " + this.c + ")");
    }
    else
    {
      d urlDrawable = (d)this.a.get();
      if (urlDrawable != null)
      {
        urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());
        urlDrawable.a = result;
        b imageGetter = (b)this.b.get();
        if (imageGetter != null)
          imageGetter.a.invalidate();
      }
    }
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return a((String[])params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    // Runs on the main thread, where invalidating the view is allowed.
    a((Drawable)result);
  }
}
