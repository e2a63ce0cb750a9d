/*
 * Plain holder of one stored search string, with no behaviour.
 */
package model;

/** A past search text. */
public class SearchHistoryItem {

    public String query;
}
