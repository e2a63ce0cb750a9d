/*
 * Plain holder for a trailer's name and key; both are public and null until assigned.
 */
package app.movies.model;

/** A trailer: its name and YouTube key. */
public class TrailerItem {

    public String name, key;
}
