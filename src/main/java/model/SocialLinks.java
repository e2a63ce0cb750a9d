/*
 * Plain holder of a person's external ids, each null until set.
 */
package model;

/** A person's ids on other sites (TMDB external_ids). */
public class SocialLinks {

    public String facebookId, instagramId, imdbId, tiktokId, twitterId;
}
