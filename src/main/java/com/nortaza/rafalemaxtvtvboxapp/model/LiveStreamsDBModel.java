/*
 * Carries one stream's portal data and playback progress between the code that fills it and the
 * code that reads it. It can be built empty and filled through setters, or built in one call with
 * every value. Neither path checks or converts anything, so each value comes out exactly as it
 * went in.
 */
package com.nortaza.rafalemaxtvtvboxapp.model;

/**
 * A live channel or a movie as stored (the portal's stream fields), also a row of the
 * continue-watching list (elapsed time and duration in milliseconds).
 */
public class LiveStreamsDBModel {
    /**
     * Plain int, so it is 0 after the no-argument constructor and an unset row can't be told apart
     * from one given 0.
     */
    private int idAuto;
    /**
     * Kept as text like the other portal fields here; compared as strings "10" sorts before "9",
     * so parse it before any numeric ordering.
     */
    private String num;
    private String name;
    private String streamType;
    private String streamId;
    private String streamIcon;
    private String epgChannelId;
    private String added;
    private String categoryId;
    private String customSid;
    /**
     * Text, not a boolean: whatever the caller stores is kept, and it is null when never set.
     */
    private String tvArchive;
    private String directSource;
    private String tvArchiveDuration;
    private int userId;
    /**
     * long, because milliseconds overflow an int past 2,147,483,647 ms, about 24.8 days; dividing
     * elapsed by duration as longs truncates (1,800,000 / 7,200,000 = 0), so cast to double to get
     * 0.25.
     */
    private long movieElapsedTime;
    private long movieDuration;
    private String rating;
    private String ratingFromFive;
    private String containerExtension;
    private String streamUrl;
    private String categoryName;
    private String loginType;
    private String youtubeTrailer;
    private String isAdult;
    /**
     * Nothing in this class derives it from movieElapsedTime and movieDuration, so the caller
     * keeps the three values consistent.
     */
    private int watchedPercentage;
    /**
     * long like addedTimeMillis below; both are 0 after the no-argument constructor.
     */
    private long lastWatchedAt;
    private long addedTimeMillis;
    private String tmdbId;
    private String originalName;
    private String coverBig;
    private String releaseDate;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    private String duration;
    /**
     * A text duration, separate from the long movieDuration; this class does not keep the two in
     * step.
     */
    private String backdropPath;
    private String country;

    /**
     * Leaves every reference field null and every number 0 until the setters fill it in.
     */
    public LiveStreamsDBModel() {
    }

    /**
     * Copies each of the 38 arguments into the field of the same name, in declaration order; with
     * long runs of String parameters, a swapped pair still compiles and silently lands in the
     * wrong field.
     */
    public LiveStreamsDBModel(int idAuto, String num, String name, String streamType, String streamId, String streamIcon,
                              String epgChannelId, String added, String categoryId, String customSid, String tvArchive,
                              String directSource, String tvArchiveDuration, int userId, long movieElapsedTime,
                              long movieDuration, String rating, String ratingFromFive, String containerExtension,
                              String streamUrl, String categoryName, String loginType, String youtubeTrailer,
                              String isAdult, int watchedPercentage, long lastWatchedAt, long addedTimeMillis,
                              String tmdbId, String originalName, String coverBig, String releaseDate, String plot,
                              String cast, String director, String genre, String duration, String backdropPath,
                              String country) {
        this.idAuto = idAuto;
        this.num = num;
        this.name = name;
        this.streamType = streamType;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.epgChannelId = epgChannelId;
        this.added = added;
        this.categoryId = categoryId;
        this.customSid = customSid;
        this.tvArchive = tvArchive;
        this.directSource = directSource;
        this.tvArchiveDuration = tvArchiveDuration;
        this.userId = userId;
        this.movieElapsedTime = movieElapsedTime;
        this.movieDuration = movieDuration;
        this.rating = rating;
        this.ratingFromFive = ratingFromFive;
        this.containerExtension = containerExtension;
        this.streamUrl = streamUrl;
        this.categoryName = categoryName;
        this.loginType = loginType;
        this.youtubeTrailer = youtubeTrailer;
        this.isAdult = isAdult;
        this.watchedPercentage = watchedPercentage;
        this.lastWatchedAt = lastWatchedAt;
        this.addedTimeMillis = addedTimeMillis;
        this.tmdbId = tmdbId;
        this.originalName = originalName;
        this.coverBig = coverBig;
        this.releaseDate = releaseDate;
        this.plot = plot;
        this.cast = cast;
        this.director = director;
        this.genre = genre;
        this.duration = duration;
        this.backdropPath = backdropPath;
        this.country = country;
    }

    /**
     * Accessors store and return references as given, with no null check, trimming or parsing.
     */
    public String getNum() { return num; }

    public void setNum(String num) { this.num = num; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getStreamType() { return streamType; }

    public void setStreamType(String streamType) { this.streamType = streamType; }

    public String getStreamId() { return streamId; }

    public void setStreamId(String streamId) { this.streamId = streamId; }

    public String getStreamIcon() { return streamIcon; }

    public void setStreamIcon(String streamIcon) { this.streamIcon = streamIcon; }

    public String getEpgChannelId() { return epgChannelId; }

    public void setEpgChannelId(String epgChannelId) { this.epgChannelId = epgChannelId; }

    public String getAdded() { return added; }

    public void setAdded(String added) { this.added = added; }

    public String getCategoryId() { return categoryId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getCustomSid() { return customSid; }

    public void setCustomSid(String customSid) { this.customSid = customSid; }

    public String getTvArchive() { return tvArchive; }

    public void setTvArchive(String tvArchive) { this.tvArchive = tvArchive; }

    public String getDirectSource() { return directSource; }

    public void setDirectSource(String directSource) { this.directSource = directSource; }

    public String getTvArchiveDuration() { return tvArchiveDuration; }

    public void setTvArchiveDuration(String tvArchiveDuration) { this.tvArchiveDuration = tvArchiveDuration; }

    /**
     * Negative values or values above the duration are accepted as they are.
     */
    public long getMovieElapsedTime() { return movieElapsedTime; }

    public void setMovieElapsedTime(long movieElapsedTime) { this.movieElapsedTime = movieElapsedTime; }

    public long getMovieDuration() { return movieDuration; }

    public void setMovieDuration(long movieDuration) { this.movieDuration = movieDuration; }

    public String getRating() { return rating; }

    public void setRating(String rating) { this.rating = rating; }

    /**
     * Held apart from rating; no conversion between the two happens here, so setting one leaves
     * the other unchanged.
     */
    public String getRatingFromFive() { return ratingFromFive; }

    public void setRatingFromFive(String ratingFromFive) { this.ratingFromFive = ratingFromFive; }

    /**
     * Stored exactly as given; no dot is added or removed.
     */
    public String getContainerExtension() { return containerExtension; }

    public void setContainerExtension(String containerExtension) { this.containerExtension = containerExtension; }
}
