/*
 * Plain holder for one download source's text fields; all are public, mutable and null until
 * assigned.
 */
package app.model;

/** A download source: the title, its quality label, language, link and the cookie it needs. */
public class DownloadItem {

    public String title, quality, language, url, cookie;
}
