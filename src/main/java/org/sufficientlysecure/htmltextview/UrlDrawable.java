package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Placeholder handed out by UrlImageGetter; draws nothing until ImageGetterAsyncTask sets the
 * loaded image in drawable.
 */
public class UrlDrawable extends BitmapDrawable
{
  protected Drawable drawable;

  public UrlDrawable(UrlImageGetter imageGetter)
  {
    super(imageGetter.container.getResources(), (Bitmap)null);
  }

  @Override
  public void draw(Canvas canvas)
  {
    if (this.drawable != null)
      this.drawable.draw(canvas);
  }
}
