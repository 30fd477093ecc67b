/*
 * Declares an ImageGetter whose only shown member is a public base URL string.
 */
package org.sufficientlysecure.htmltextview;

public class RemoteImageGetter
  implements ImageGetter
{
  public String baseUrl;
}
