/*
 * Plain holder of one image path string, with no behaviour.
 */
package model;

/** A TMDB poster or backdrop image; path is its file_path. */
public class ImageItem {

    public String path;
}
