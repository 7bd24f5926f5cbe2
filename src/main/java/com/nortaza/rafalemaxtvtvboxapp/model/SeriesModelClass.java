/*
 * Holds one row of the series tab: a category's id, name, count and position, plus its series.
 * Every field is mutable and set through plain setters.
 */
package com.nortaza.rafalemaxtvtvboxapp.model;

import java.util.ArrayList;

/** One row of the series tab: a category (or the favourites, id "-1") with its series. */
public class SeriesModelClass {
    /**
     * Integer rather than int: it stays null until set, and unboxing a null throws
     * NullPointerException.
     */
    private Integer currentIndexPosition;
    private String liveStreamCategoryID;
    private String liveStreamCategoryName;
    private Integer liveStreamCounter;
    /**
     * Begins as an empty list, so the getter returns null only after setSeriesList(null); edits to
     * the returned list change this row directly.
     */
    private ArrayList<SeriesDBModel> seriesList = new ArrayList<>();

    public Integer getCurrentIndexPosition() { return currentIndexPosition; }

    public void setCurrentIndexPosition(Integer currentIndexPosition) { this.currentIndexPosition = currentIndexPosition; }

    public String getLiveStreamCategoryID() { return liveStreamCategoryID; }

    public void setLiveStreamCategoryID(String liveStreamCategoryID) { this.liveStreamCategoryID = liveStreamCategoryID; }

    public String getLiveStreamCategoryName() { return liveStreamCategoryName; }

    public void setLiveStreamCategoryName(String liveStreamCategoryName) { this.liveStreamCategoryName = liveStreamCategoryName; }

    public Integer getLiveStreamCounter() { return liveStreamCounter; }

    public void setLiveStreamCounter(Integer liveStreamCounter) { this.liveStreamCounter = liveStreamCounter; }

    public ArrayList<SeriesDBModel> getSeriesList() { return seriesList; }

    public void setSeriesList(ArrayList<SeriesDBModel> seriesList) { this.seriesList = seriesList; }
}
