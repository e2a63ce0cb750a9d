/*
 * Mutable genre holder; the setters use category names while the fields use genre names for the
 * same values.
 */
package models;

/** A genre (category): its id, name and tile image. */
public class GenreItem {

    public int id;
    public String name, image;

    public void setCid(int id) { this.id = id; }
    public void setCategoryName(String name) { this.name = name; }
    public void setCategoryImage(String image) { this.image = image; }
}
