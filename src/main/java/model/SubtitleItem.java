/*
 * Plain holder of a subtitle's label and file address strings.
 */
package model;

/** A subtitle: its label (language) and the address of its file. */
public class SubtitleItem {

    public String title, url;

    public String getItemTitle() { return title; }
}
