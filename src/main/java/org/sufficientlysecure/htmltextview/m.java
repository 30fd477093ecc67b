package org.sufficientlysecure.htmltextview;

/**
 * Adds no fields or methods of its own beyond implementing l.
 */
public class m
  implements l
{
}
