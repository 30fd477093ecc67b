/*
 * TextView whose onMeasure retries with altered text when measuring throws
 * IndexOutOfBoundsException. Spanned text is copied into a SpannableStringBuilder, b pads its
 * spans with spaces one span at a time until a measure succeeds, and the trimming overload of a
 * then removes what padding it can. If padding never helps, or the text is not spanned, the plain
 * string is measured instead. Every attempt goes through a(CharSequence, int, int), which calls
 * setText, so the view's own text is replaced by whatever version is tried.
 */
package org.sufficientlysecure.htmltextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that recovers from an IndexOutOfBoundsException while measuring
 * spanned text by padding the spans with spaces.
 */
public class JellyBeanSpanFixTextView extends TextView
{
  public JellyBeanSpanFixTextView(Context context)
  {
    super(context);
  }

  public JellyBeanSpanFixTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * Spanned text gets span padding; plain text is just set again as a String.
   */
  private void a(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The copy lets spaces be inserted and removed without touching the shown text until an
    // attempt sets it.
    CharSequence text = getText();
    if ((text instanceof Spanned))
      a(new SpannableStringBuilder(text), widthMeasureSpec, heightMeasureSpec);
    else
      b(widthMeasureSpec, heightMeasureSpec);
  }

  // Removes as many of the inserted spaces as possible while the text still measures
  @SuppressLint({"WrongCall"})
  private void a(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder builder, p spanResult)
  {
    // Only the last start-space attempt sets this; a success there already left the text set and
    // measured.
    boolean remeasure = true;
    for (Object span : spanResult.c)
    {
      // The end is read afresh on each pass, because earlier deletions and inserts shift the
      // offsets.
      int spanEnd = builder.getSpanEnd(span);
      // Trailing spaces are tried first; each removal is kept only if the text still measures.
      builder.delete(spanEnd, spanEnd + 1);
      try
      {
        a((CharSequence)builder, widthMeasureSpec, heightMeasureSpec);
      }
      catch (IndexOutOfBoundsException e)
      {
        // Putting the space back returns the builder to the last version that measured.
        builder.insert(spanEnd, " ");
      }
    }
    for (Object span : spanResult.b)
    {
      int spanStart = builder.getSpanStart(span);
      // The space before a span sits at spanStart - 1.
      builder.delete(spanStart - 1, spanStart);
      try
      {
        a((CharSequence)builder, widthMeasureSpec, heightMeasureSpec);
        remeasure = false;
      }
      catch (IndexOutOfBoundsException e)
      {
        builder.insert(spanStart - 1, " ");
        remeasure = true;
      }
    }
    if (remeasure)
    {
      // The builder now keeps only the padding that could not be removed.
      setText(builder);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private void a(SpannableStringBuilder builder, int widthMeasureSpec, int heightMeasureSpec)
  {
    p spanResult = b(builder, widthMeasureSpec, heightMeasureSpec);
    // If no padding helped, this falls back to plain text and drops all spans.
    if (spanResult.a)
      a(widthMeasureSpec, heightMeasureSpec, builder, spanResult);
    else
      b(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Sets the text, then measures; throws IndexOutOfBoundsException when the layout still fails.
   */
  @SuppressLint({"WrongCall"})
  private void a(CharSequence text, int widthMeasureSpec, int heightMeasureSpec)
  {
    setText(text);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private boolean a(CharSequence text, int index)
  {
    // True when a space is needed: the index is outside the text or its char is not a space.
    return index < 0 || index >= text.length() || text.charAt(index) != ' ';
  }

  // Pads the spans with spaces one by one until the text can be measured
  private p b(SpannableStringBuilder builder, int widthMeasureSpec, int heightMeasureSpec)
  {
    // Padding accumulates, so spaces added for earlier spans stay when a later measure fails.
    Object[] spans = builder.getSpans(0, builder.length(), Object.class);
    List<Object> spansWithSpaceBefore = new ArrayList<>(spans.length);
    List<Object> spansWithSpaceAfter = new ArrayList<>(spans.length);
    for (Object span : spans)
    {
      int spanStart = builder.getSpanStart(span);
      // For a span starting at offset 0 the index is -1, so a space is always inserted before it.
      if (a(builder, spanStart - 1))
      {
        builder.insert(spanStart, " ");
        spansWithSpaceBefore.add(span);
      }
      // Read after the insert, since the insertion may move the end.
      int spanEnd = builder.getSpanEnd(span);
      // spanEnd is exclusive, so this checks the character just after the span.
      if (a(builder, spanEnd))
      {
        builder.insert(spanEnd, " ");
        spansWithSpaceAfter.add(span);
      }
      try
      {
        a((CharSequence)builder, widthMeasureSpec, heightMeasureSpec);
        // Spans after this one are left unpadded and are not listed.
        return p.a(spansWithSpaceBefore, spansWithSpaceAfter);
      }
      catch (IndexOutOfBoundsException e)
      {
        // still failing, pad the next span as well
      }
    }
    // This is reached only when every span has been padded and the measure still threw.
    return p.a();
  }

  private void b(int widthMeasureSpec, int heightMeasureSpec)
  {
    // toString drops every span. If this measure throws as well, the exception leaves onMeasure
    // uncaught.
    a(getText().toString(), widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    try
    {
      // Only IndexOutOfBoundsException starts the recovery; other exceptions propagate.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    catch (IndexOutOfBoundsException e)
    {
      a(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
