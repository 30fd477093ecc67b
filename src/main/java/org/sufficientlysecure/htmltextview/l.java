package org.sufficientlysecure.htmltextview;

/**
 * Where HtmlTextView takes the images of its HTML from: m from the app's drawables, n from a
 * server.
 */
public interface l
{
}
