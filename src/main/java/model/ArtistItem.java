/*
 * Plain data holder for one person's credit or biography fields.
 */
package model;

/** A cast member, or the person on the cast page (biography). */
public class ArtistItem {

    public String name, creditId, profilePath, character, biography;
}
