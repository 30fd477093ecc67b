package org.sufficientlysecure.htmltextview;

public class n
  implements l
{
  /**
   * Public and mutable; null until a caller assigns it.
   */
  public String a;
}
