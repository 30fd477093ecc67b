package org.sufficientlysecure.htmltextview;

/**
 * Adds no fields or methods of its own beyond implementing ImageGetter.
 */
public class LocalImageGetter
  implements ImageGetter
{
}
