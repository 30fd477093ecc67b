package org.sufficientlysecure.htmltextview;

/**
 * Where HtmlTextView takes the images of its HTML from: LocalImageGetter from the app's
 * drawables, RemoteImageGetter from a server.
 */
public interface ImageGetter
{
}
