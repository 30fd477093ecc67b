/*
 * Immutable result: a() gives a failure, with flag a false and null lists; a(list, list) gives a
 * success holding the two lists in b and c. The constructor is private, so only these factories
 * create it.
 */
package org.sufficientlysecure.htmltextview;

import java.util.List;

class p
{
  public final List<Object> c;
  public final List<Object> b;
  public final boolean a;

  private p(boolean success, List<Object> spansWithSpaceBefore, List<Object> spansWithSpaceAfter)
  {
    this.a = success;
    this.b = spansWithSpaceBefore;
    this.c = spansWithSpaceAfter;
  }

  public static p a()
  {
    return new p(false, null, null);
  }

  public static p a(List<Object> spansWithSpaceBefore, List<Object> spansWithSpaceAfter)
  {
    return new p(true, spansWithSpaceBefore, spansWithSpaceAfter);
  }
}
