package org.sufficientlysecure.htmltextview;

import java.util.List;

/**
 * Outcome of padding: fixed tells whether measuring succeeded; the two lists hold the padded
 * spans and are null on failure.
 */
class FixingResult
{
  public final List<Object> spansWithSpacesAfter;
  public final List<Object> spansWithSpacesBefore;
  public final boolean fixed;

  private FixingResult(boolean success, List<Object> spansWithSpaceBefore, List<Object> spansWithSpaceAfter)
  {
    this.fixed = success;
    this.spansWithSpacesBefore = spansWithSpaceBefore;
    this.spansWithSpacesAfter = spansWithSpaceAfter;
  }

  public static FixingResult notFixed()
  {
    return new FixingResult(false, null, null);
  }

  public static FixingResult fixed(List<Object> spansWithSpaceBefore, List<Object> spansWithSpaceAfter)
  {
    return new FixingResult(true, spansWithSpaceBefore, spansWithSpaceAfter);
  }
}
