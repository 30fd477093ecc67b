/*
 * Movement method for link text. On touch down or up it turns the touch point into a character
 * offset of the widget's layout and looks for a ClickableSpan at that offset. Down selects the
 * span and up clicks it, and either one marks an HtmlTextView's linkHit. A touch off any link
 * clears the selection and is passed to Touch for scrolling.
 */
package org.sufficientlysecure.htmltextview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LocalLinkMovementMethod extends LinkMovementMethod
{
  /**
   * Created on the first getInstance call and then shared by every widget that uses it.
   */
  static LocalLinkMovementMethod instance;

  public static LocalLinkMovementMethod getInstance()
  {
    if (instance == null)
      instance = new LocalLinkMovementMethod();
    return instance;
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
  {
    int action = event.getAction();
    boolean handled;
    // Only up and down look for links; other actions go straight to Touch.
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
    {
      int touchX = (int)event.getX();
      int touchY = (int)event.getY();
      // Converts the touch point to layout coordinates by subtracting padding and adding scroll.
      int paddedX = touchX - widget.getTotalPaddingLeft();
      int paddedY = touchY - widget.getTotalPaddingTop();
      int scrolledX = paddedX + widget.getScrollX();
      int scrolledY = paddedY + widget.getScrollY();
      Layout layout = widget.getLayout();
      // For example, a touch at (50, 120) with left padding 10, top padding 20 and scrollY 30
      // looks up the layout at (40, 130).
      int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(scrolledY), scrolledX);
      ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
      // When several spans cover the offset, only spans[0] is used.
      if (spans.length != 0)
      {
        // The click fires on up; down only selects the span.
        if (action == MotionEvent.ACTION_UP)
          spans[0].onClick(widget);
        else if (action == MotionEvent.ACTION_DOWN)
          Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
        // Nothing shown ever sets linkHit back to false.
        if (widget instanceof HtmlTextView)
          ((HtmlTextView)widget).linkHit = true;
        handled = true;
      }
      else
      {
        Selection.removeSelection(buffer);
        Touch.onTouchEvent(widget, buffer, event);
        // Returns false here even though Touch saw the event.
        handled = false;
      }
    }
    else
    {
      handled = Touch.onTouchEvent(widget, buffer, event);
    }
    return handled;
  }
}
