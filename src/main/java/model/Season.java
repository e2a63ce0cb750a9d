/*
 * Plain holder of season fields, all strings including counts and dates.
 */
package model;

/** A season of a series; seasonCount is its number and idTmdb the series id. */
public class Season {

    public String title, totalEpisodes, airDate, posterPath, idTmdb, seasonCount, seriesTitle;
}
