/*
 * Holds one series' portal metadata and the viewer's progress through it. It can be filled field
 * by field through setters or all at once through the long constructor. Values pass through
 * unchanged in both directions; no field is parsed, validated or derived from another.
 */
package com.nortaza.rafalemaxtvtvboxapp.model;

/**
 * A series as stored (the portal's series fields), also a row of the continue-watching list
 * (the last watched episode, elapsed time and duration in milliseconds).
 */
public class SeriesDBModel {
    /**
     * Plain int, so it is 0 when the no-argument constructor is used.
     */
    private int idAuto;
    private String num;
    private String name;
    private String streamType;
    private String seriesID;
    private String cover;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    private String releaseDate;
    private String lastModified;
    private String rating;
    private String ratingFromFive;
    private String backdropPath;
    private String youtubeTrailer;
    private String episodeRunTime;
    private String categoryId;
    private String categoryName;
    private String loginType;
    private String tmdbId;
    /**
     * long milliseconds, because an int overflows after 2,147,483,647 ms, about 24.8 days;
     * elapsedTime / duration as longs truncates (600,000 / 2,400,000 = 0), so divide as double to
     * get 0.25.
     */
    private long elapsedTime;
    private long duration;
    private String lastWatchedEpisodeId;
    /**
     * Episode fields are plain strings: as text, season "10" sorts before "9".
     */
    private String seasonNumber;
    private String episodeNumber;
    private String episodeName;
    private String containerExtension;

    /**
     * Leaves references null and numbers 0 until the setters run.
     */
    public SeriesDBModel() {
    }

    /**
     * Copies 28 arguments into the fields of the same names, in declaration order; with long runs
     * of String parameters, a swapped pair compiles and fills the wrong field.
     */
    public SeriesDBModel(int idAuto, String num, String name, String streamType, String seriesID, String cover,
                         String plot, String cast, String director, String genre, String releaseDate,
                         String lastModified, String rating, String ratingFromFive, String backdropPath,
                         String youtubeTrailer, String episodeRunTime, String categoryId, String categoryName,
                         String loginType, String tmdbId, long elapsedTime, long duration, String lastWatchedEpisodeId,
                         String seasonNumber, String episodeNumber, String episodeName, String containerExtension) {
        this.idAuto = idAuto;
        this.num = num;
        this.name = name;
        this.streamType = streamType;
        this.seriesID = seriesID;
        this.cover = cover;
        this.plot = plot;
        this.cast = cast;
        this.director = director;
        this.genre = genre;
        this.releaseDate = releaseDate;
        this.lastModified = lastModified;
        this.rating = rating;
        this.ratingFromFive = ratingFromFive;
        this.backdropPath = backdropPath;
        this.youtubeTrailer = youtubeTrailer;
        this.episodeRunTime = episodeRunTime;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.loginType = loginType;
        this.tmdbId = tmdbId;
        this.elapsedTime = elapsedTime;
        this.duration = duration;
        this.lastWatchedEpisodeId = lastWatchedEpisodeId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.episodeName = episodeName;
        this.containerExtension = containerExtension;
    }

    /**
     * Setters accept null and overwrite without checks; getters hand back the stored reference.
     */
    public String getNum() { return num; }

    public void setNum(String num) { this.num = num; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getStreamType() { return streamType; }

    public void setStreamType(String streamType) { this.streamType = streamType; }

    public String getSeriesID() { return seriesID; }

    public void setSeriesID(String seriesID) { this.seriesID = seriesID; }

    public String getCover() { return cover; }

    public void setCover(String cover) { this.cover = cover; }

    public String getPlot() { return plot; }

    public void setPlot(String plot) { this.plot = plot; }

    public String getCast() { return cast; }

    public void setCast(String cast) { this.cast = cast; }

    public String getDirector() { return director; }

    public void setDirector(String director) { this.director = director; }

    public String getGenre() { return genre; }

    public void setGenre(String genre) { this.genre = genre; }

    public String getReleaseDate() { return releaseDate; }

    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }

    /**
     * Kept as the portal's text with no date parsing, so comparing two values is only a text
     * comparison.
     */
    public String getLastModified() { return lastModified; }

    public void setLastModified(String lastModified) { this.lastModified = lastModified; }

    public String getRating() { return rating; }

    public void setRating(String rating) { this.rating = rating; }

    /**
     * Separate from rating; setting one does not update the other.
     */
    public String getRatingFromFive() { return ratingFromFive; }

    public void setRatingFromFive(String ratingFromFive) { this.ratingFromFive = ratingFromFive; }

    public String getBackdropPath() { return backdropPath; }

    public void setBackdropPath(String backdropPath) { this.backdropPath = backdropPath; }

    public String getYoutubeTrailer() { return youtubeTrailer; }

    public void setYoutubeTrailer(String youtubeTrailer) { this.youtubeTrailer = youtubeTrailer; }

    /**
     * Run time kept as text; parse it before doing arithmetic with it.
     */
    public String getEpisodeRunTime() { return episodeRunTime; }

    public void setEpisodeRunTime(String episodeRunTime) { this.episodeRunTime = episodeRunTime; }

    public String getCategoryId() { return categoryId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
}
