/*
 * TextView that renders an HTML string through Html.fromHtml. The kind of ImageGetter passed in
 * decides how img tags get their drawables. Touches are routed through LocalLinkMovementMethod,
 * which records link hits in linkHit.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;

public class HtmlTextView extends JellyBeanSpanFixTextView
{
  /**
   * Set by LocalLinkMovementMethod when a touch hit a link.
   */
  public boolean linkHit;

  public HtmlTextView(Context context)
  {
    super(context);
  }

  public HtmlTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public HtmlTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * Shows the HTML as styled text with clickable links; its images come from a server for a
   * RemoteImageGetter, and from the app's drawables, by name, for a LocalImageGetter.
   */
  public void setHtmlFromString(String html, ImageGetter imageGetter)
  {
    Html.ImageGetter htmlImageGetter = null;
    // Any other ImageGetter, or null, leaves htmlImageGetter null.
    if (imageGetter instanceof RemoteImageGetter)
      htmlImageGetter = new b(this, ((RemoteImageGetter)imageGetter).baseUrl);
    else if (imageGetter instanceof LocalImageGetter)
      htmlImageGetter = new Html.ImageGetter()
      {
        @Override
        public Drawable getDrawable(String source)
        {
          // The img src is taken as a drawable resource name in the app's package; getIdentifier
          // returns 0 when no such resource exists, and the image then gets null.
          int id = getResources().getIdentifier(source, "drawable", getContext().getPackageName());
          if (id == 0)
            return null;
          Drawable drawable = getResources().getDrawable(id);
          // Bounds start out empty, so without setting them to the intrinsic size the drawable
          // would take up no space.
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
          return drawable;
        }
      };
    // The null tag handler means Html.fromHtml ignores tags it does not know.
    setText(Html.fromHtml(html, htmlImageGetter, null));
    setMovementMethod(LocalLinkMovementMethod.getInstance());
  }
}
