package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Placeholder handed out by b; draws nothing until c sets the loaded image in a.
 */
public class d extends BitmapDrawable
{
  protected Drawable a;

  public d(b imageGetter)
  {
    super(imageGetter.a.getResources(), (Bitmap)null);
  }

  @Override
  public void draw(Canvas canvas)
  {
    if (this.a != null)
      this.a.draw(canvas);
  }
}
