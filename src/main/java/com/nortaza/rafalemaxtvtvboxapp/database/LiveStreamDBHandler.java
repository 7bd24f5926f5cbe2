/*
 * A single SQLite helper owns the eleven tables built in onCreate, each starting with an
 * autoincrement id and the user_id and app_type columns. The list importers write each list inside
 * one transaction, and the read methods rebuild model objects from cursors whose column positions
 * must follow STREAM_COLUMNS or SERIES_COLUMNS. The wipe and delete methods remove rows by user,
 * login type and kind. user() supplies the first two query arguments from Common on every call, so
 * results follow whoever Common reports as signed in at that moment.
 */
package com.nortaza.rafalemaxtvtvboxapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nortaza.rafalemaxtvtvboxapp.model.EPGSourcesModel;
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel;
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel;
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel;
import com.nortaza.rafalemaxtvtvboxapp.model.PasswordDBModel;
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel;
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The imported content (categories, live channels, movies, series, EPG) and each user's own data
 * (favourites, recently watched, parental passwords, EPG sources, import status). Every row
 * carries the id of the stored playlist it belongs to and, for imported content, its login type;
 * the methods without a user argument work on the signed-in user (Common.getUserID /
 * Common.getCurrentAPPType).
 */
public class LiveStreamDBHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "live_streams.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_CATEGORIES = "categories";
    private static final String TABLE_STREAMS = "streams";
    private static final String TABLE_SERIES = "series";
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String TABLE_RECENT_LIVE = "recent_live";
    private static final String TABLE_RECENT_MOVIES_SERIES = "recent_movies_series";
    private static final String TABLE_EPG = "epg";
    private static final String TABLE_EPG_SOURCES = "epg_sources";
    private static final String TABLE_PASSWORDS = "parental_passwords";
    private static final String TABLE_PASSWORD_SKIP = "parental_skip_status";
    private static final String TABLE_IMPORT_STATUS = "import_status";

    /**
     * These strings serve both as the categories' kind and as the streams' stream_type.
     * getCategories joins on s.stream_type = c.kind, so the imported stream types must be exactly
     * "live" and "movie".
     */
    private static final String KIND_LIVE = "live";
    private static final String KIND_MOVIE = "movie";
    private static final String KIND_SERIES = "series";
    /** Programmes per channel handed to the live screen: the one playing and the next ones. */
    private static final int EPG_PROGRAMMES_PER_CHANNEL = 4;
    /**
     * This caps how many series the related row can draw from before it shuffles.
     */
    private static final int RELATED_SERIES_LIMIT = 50;

    /**
     * user() always fills these two placeholders first, with the user id and then the login type;
     * further arguments follow in the order of their "?" marks.
     */
    private static final String WHERE_USER = "user_id = ? AND app_type = ?";
    /**
     * This one string is used in three places: as the CREATE TABLE column list (untyped, so SQLite
     * gives these columns no affinity), as the SELECT list, and split into ContentValues keys by
     * putAll. Its order must match the getString indices 0 to 14 in queryStreams and the fields
     * array in addLiveStreams.
     */
    private static final String STREAM_COLUMNS = "num, name, stream_type, stream_id, stream_icon, epg_channel_id, added,"
            + " category_id, custom_sid, tv_archive, direct_source, tv_archive_duration, rating, rating_5based,"
            + " container_extension";
    /**
     * Like STREAM_COLUMNS: its 16 names must keep the order of querySeries' indices 0 to 15 and
     * addSeriesStreams' fields array.
     */
    private static final String SERIES_COLUMNS = "num, name, series_id, cover, plot, series_cast, director, genre, release_date,"
            + " last_modified, rating, rating_5based, backdrop_path, youtube_trailer, episode_run_time, category_id";

    /**
     * The context is kept so that each query asks Common for the current user, which lets one
     * helper serve across user switches.
     */
    private final Context context;

    public LiveStreamDBHandler(Context context) {
        // There is no cursor factory, and the file is only opened on the first getReadableDatabase
        // or getWritableDatabase call, which runs onCreate if the file is new.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This prefix is shared by every table. Because user_id has INTEGER affinity, the string
        // arguments bound in "user_id = ?" are converted, so "5" still matches 5.
        String key = "id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, app_type TEXT, ";
        db.execSQL("CREATE TABLE " + TABLE_CATEGORIES + " (" + key + "kind TEXT, category_id TEXT, category_name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_STREAMS + " (" + key + STREAM_COLUMNS + ")");
        db.execSQL("CREATE TABLE " + TABLE_SERIES + " (" + key + SERIES_COLUMNS + ")");
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (" + key + "type TEXT, stream_id TEXT, category_id TEXT, name TEXT, num TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_RECENT_LIVE + " (" + key + "stream_id TEXT, watched_at INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_RECENT_MOVIES_SERIES + " (" + key + "stream_id TEXT, stream_type TEXT, name TEXT,"
                + " stream_icon TEXT, elapsed INTEGER, duration INTEGER, watched_at INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_EPG + " (" + key + "channel_id TEXT, title TEXT, description TEXT, start TEXT,"
                + " stop TEXT, start_ts TEXT, stop_ts TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_EPG_SOURCES + " (" + key + "name TEXT, epg_url TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PASSWORDS + " (" + key + "user_detail TEXT, password TEXT, status TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PASSWORD_SKIP + " (" + key + "category_id TEXT, status TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_IMPORT_STATUS + " (" + key + "type TEXT, status TEXT, date INTEGER)");
        // These indexes serve the frequent lookups: streams by user, type and category, and EPG
        // rows by user and channel.
        db.execSQL("CREATE INDEX streams_user ON " + TABLE_STREAMS + " (user_id, app_type, stream_type, category_id)");
        db.execSQL("CREATE INDEX epg_user ON " + TABLE_EPG + " (user_id, app_type, channel_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- the signed-in user ----

    private String[] user(String... more) {
        // Example: user("live", "12", "-1") returns [userId, loginType, "live", "12", "-1"], in
        // the order the placeholders of WHERE_USER + " AND stream_type = ? AND category_id = ? ...
        // LIMIT ?" appear.
        String[] args = new String[2 + more.length];
        args[0] = String.valueOf(Common.INSTANCE.getUserID(context));
        args[1] = Common.INSTANCE.getCurrentAPPType(context);
        System.arraycopy(more, 0, args, 2, more.length);
        return args;
    }

    /**
     * Used when a placeholder comes before the user's, as in the join's ON clause in
     * getAllRecentlyWatchedLiveStreams.
     */
    private static String[] prepend(String first, String[] rest) {
        String[] args = new String[rest.length + 1];
        args[0] = first;
        System.arraycopy(rest, 0, args, 1, rest.length);
        return args;
    }

    /**
     * Stored nulls become "" so that reads return "" instead of null and so that matches on ""
     * work, as getUncatCount relies on for streams without a category.
     */
    private static String n(String value) {
        return value == null ? "" : value;
    }

    // ---- import ----

    public void addLiveCategories(List<LiveStreamCategoryIdDBModel> categories) {
        addCategories(KIND_LIVE, categories);
    }

    public void addMovieCategories(List<LiveStreamCategoryIdDBModel> categories) {
        addCategories(KIND_MOVIE, categories);
    }

    public void addSeriesCategories(List<LiveStreamCategoryIdDBModel> categories) {
        addCategories(KIND_SERIES, categories);
    }

    /**
     * Nothing checks for duplicates, so importing the same list twice stores every category twice;
     * the makeEmpty methods are what clear earlier rows.
     */
    private void addCategories(String kind, List<LiveStreamCategoryIdDBModel> categories) {
        // The user is resolved once, so every row of the batch carries the same id and login type
        // even if Common changes midway.
        String[] user = user();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (LiveStreamCategoryIdDBModel category : categories) {
                ContentValues values = userValues(user);
                values.put("kind", kind);
                values.put("category_id", n(category.getLiveStreamCategoryID()));
                values.put("category_name", n(category.getLiveStreamCategoryName()));
                db.insert(TABLE_CATEGORIES, null, values);
            }
            // If any insert throws, this is skipped and endTransaction rolls back the whole batch,
            // so a list is stored completely or not at all.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Live channels (stream type "live") or movies ("movie"), as the model's stream type says. */
    public void addLiveStreams(List<LiveStreamsDBModel> streams) {
        String[] user = user();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (LiveStreamsDBModel s : streams) {
                ContentValues values = userValues(user);
                // The order must follow STREAM_COLUMNS, since putAll pairs the two by index.
                String[] fields = {s.getNum(), s.getName(), s.getStreamType(), s.getStreamId(), s.getStreamIcon(),
                        s.getEpgChannelId(), s.getAdded(), s.getCategoryId(), s.getCustomSid(), s.getTvArchive(),
                        s.getDirectSource(), s.getTvArchiveDuration(), s.getRating(), s.getRatingFromFive(),
                        s.getContainerExtension()};
                putAll(values, STREAM_COLUMNS, fields);
                db.insert(TABLE_STREAMS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void addSeriesStreams(List<SeriesDBModel> series) {
        String[] user = user();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (SeriesDBModel s : series) {
                ContentValues values = userValues(user);
                String[] fields = {s.getNum(), s.getName(), s.getSeriesID(), s.getCover(), s.getPlot(), s.getCast(),
                        s.getDirector(), s.getGenre(), s.getReleaseDate(), s.getLastModified(), s.getRating(),
                        s.getRatingFromFive(), s.getBackdropPath(), s.getYoutubeTrailer(), s.getEpisodeRunTime(),
                        s.getCategoryId()};
                putAll(values, SERIES_COLUMNS, fields);
                db.insert(TABLE_SERIES, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void addEPG(List<XMLTVProgrammePojo> programmes) {
        String[] user = user();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (XMLTVProgrammePojo p : programmes) {
                ContentValues values = userValues(user);
                putAll(values, "channel_id, title, description, start, stop, start_ts, stop_ts", new String[]{p.getChannel(),
                        p.getTitle(), p.getDesc(), p.getStart(), p.getStop(), p.getStartTimeStamp(), p.getEndTimeStamp()});
                db.insert(TABLE_EPG, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Records that one kind of content ("live", "movies", "series", "epg") was imported now. */
    public void updateImportStatus(String type, String status) {
        String[] user = user();
        // Deleting before inserting keeps one row per user, login type and type. The two steps are
        // not wrapped in a transaction.
        getWritableDatabase().delete(TABLE_IMPORT_STATUS, WHERE_USER + " AND type = ?", user(type));
        ContentValues values = userValues(user);
        values.put("type", type);
        values.put("status", status);
        // The date is milliseconds since the epoch.
        values.put("date", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE_IMPORT_STATUS, null, values);
    }

    private static ContentValues userValues(String[] user) {
        ContentValues values = new ContentValues();
        // The user id travels as text in the query arguments and is parsed back to an int for the
        // INTEGER column.
        values.put("user_id", Integer.parseInt(user[0]));
        values.put("app_type", user[1]);
        return values;
    }

    private static void putAll(ContentValues values, String columns, String[] fields) {
        // Splitting on commas plus any whitespace turns "channel_id, title" into ["channel_id",
        // "title"]. A fields array shorter than the names throws ArrayIndexOutOfBoundsException,
        // and extra fields are ignored.
        String[] names = columns.split(",\\s*");
        for (int i = 0; i < names.length; i++) values.put(names[i], n(fields[i]));
    }

    // ---- categories ----

    public ArrayList<LiveStreamCategoryIdDBModel> getAllliveCategories() {
        // Live and movie counts come from the shared streams table; series counts come from the
        // series table.
        return getCategories(KIND_LIVE, TABLE_STREAMS);
    }

    public ArrayList<LiveStreamCategoryIdDBModel> getAllMovieCategories() {
        return getCategories(KIND_MOVIE, TABLE_STREAMS);
    }

    public ArrayList<LiveStreamCategoryIdDBModel> getSeriesCategories() {
        return getCategories(KIND_SERIES, TABLE_SERIES);
    }

    /** The user's categories of one kind in the portal's order, each with the number of its streams. */
    private ArrayList<LiveStreamCategoryIdDBModel> getCategories(String kind, String streamTable) {
        ArrayList<LiveStreamCategoryIdDBModel> list = new ArrayList<>();
        // live channels and movies share one table, told apart by stream_type (= the category kind)
        String sql = "SELECT c.category_id, c.category_name, (SELECT COUNT(*) FROM " + streamTable + " s"
                + " WHERE s.user_id = c.user_id AND s.app_type = c.app_type AND s.category_id = c.category_id"
                + (streamTable.equals(TABLE_STREAMS) ? " AND s.stream_type = c.kind" : "")
                + ") FROM " + TABLE_CATEGORIES + " c WHERE c.user_id = ? AND c.app_type = ? AND c.kind = ? ORDER BY c.id";
        // user(kind) yields [userId, loginType, kind] for c.user_id, c.app_type and c.kind. ORDER
        // BY c.id keeps the order the categories were imported in.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, user(kind))) {
            while (cursor.moveToNext()) {
                LiveStreamCategoryIdDBModel category = new LiveStreamCategoryIdDBModel();
                category.setLiveStreamCategoryID(cursor.getString(0));
                category.setLiveStreamCategoryName(cursor.getString(1));
                // This is the correlated COUNT(*); a category with no streams gets 0 and still
                // appears.
                category.setLiveStreamCounter(cursor.getInt(2));
                list.add(category);
            }
        }
        return list;
    }

    // ---- live channels and movies ----

    /**
     * The user's streams of a type ("live"/"movie") in a category (all of them for a null or "0"
     * category); limited = only the first Common.moviesLimit.
     */
    public ArrayList<LiveStreamsDBModel> getAllLiveStreasWithCategoryId(String categoryId, String type, boolean limited) {
        // Both null and "0" mean every category, and the category placeholder is then left out of
        // both the SQL and the arguments.
        boolean all = categoryId == null || categoryId.equals("0");
        String sql = "SELECT " + STREAM_COLUMNS + " FROM " + TABLE_STREAMS + " WHERE " + WHERE_USER + " AND stream_type = ?"
                + (all ? "" : " AND category_id = ?") + " ORDER BY id LIMIT ?";
        // SQLite reads a negative LIMIT as no limit, so limited = false binds "-1" and returns
        // every row.
        String limit = String.valueOf(limited ? Common.INSTANCE.getMoviesLimit() : -1);
        // Example: category "7", type "movie", unlimited binds [userId, loginType, "movie", "7",
        // "-1"].
        return queryStreams(sql, all ? user(type, limit) : user(type, categoryId, limit));
    }

    /** The stream with this id, or an empty model (no stream id) when the user has none. */
    public LiveStreamsDBModel getSingleLiveMovieInfoFromDB(String streamId, String type) {
        ArrayList<LiveStreamsDBModel> list = queryStreams("SELECT " + STREAM_COLUMNS + " FROM " + TABLE_STREAMS + " WHERE "
                + WHERE_USER + " AND stream_id = ? AND stream_type = ? LIMIT 1", user(streamId, type));
        return list.isEmpty() ? new LiveStreamsDBModel() : list.get(0);
    }

    /** The movie a favourite points at (in its category when one is given), or null. */
    public LiveStreamsDBModel getLiveStreamFavouriteRow(String categoryId, String streamId) {
        // Here an empty or null category means any category, unlike the "0" rule of the list
        // queries.
        boolean anyCategory = categoryId == null || categoryId.isEmpty();
        ArrayList<LiveStreamsDBModel> list = queryStreams("SELECT " + STREAM_COLUMNS + " FROM " + TABLE_STREAMS + " WHERE "
                        + WHERE_USER + " AND stream_type = ? AND stream_id = ?" + (anyCategory ? "" : " AND category_id = ?") + " LIMIT 1",
                anyCategory ? user(KIND_MOVIE, streamId) : user(KIND_MOVIE, streamId, categoryId));
        // This returns null when nothing matches, where getSingleLiveMovieInfoFromDB returns an
        // empty model instead.
        return list.isEmpty() ? null : list.get(0);
    }

    public int getStreamsCount(String type) {
        return count("SELECT COUNT(*) FROM " + TABLE_STREAMS + " WHERE " + WHERE_USER + " AND stream_type = ?", user(type));
    }

    /**
     * Streams of a type that sit in no category of the user's: a category id of categoryId
     * ("-2"), none, or one the portal did not list.
     */
    public int getUncatCount(String categoryId, String type, String appType) {
        String userId = String.valueOf(Common.INSTANCE.getUserID(context));
        // Only the login type can be overridden; the user id is always the signed-in one.
        String loginType = appType == null ? Common.INSTANCE.getCurrentAPPType(context) : appType;
        // Example: categoryId "-2" counts streams whose category_id is "-2", is "" (stored by n()
        // when missing), or is not listed among the user's categories of the same kind. Because
        // addCategories stores ids through n(), the subquery holds no NULL, which would make NOT
        // IN match nothing.
        return count("SELECT COUNT(*) FROM " + TABLE_STREAMS + " s WHERE s.user_id = ? AND s.app_type = ? AND s.stream_type = ?"
                + " AND (s.category_id IN (?, ?) OR s.category_id NOT IN (SELECT c.category_id FROM "
                + TABLE_CATEGORIES + " c WHERE c.user_id = s.user_id AND c.app_type = s.app_type AND c.kind = s.stream_type))",
                new String[]{userId, loginType, type, n(categoryId), ""});
    }

    private ArrayList<LiveStreamsDBModel> queryStreams(String sql, String[] args) {
        ArrayList<LiveStreamsDBModel> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a getter throws; the column indices
        // follow STREAM_COLUMNS.
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                LiveStreamsDBModel s = new LiveStreamsDBModel();
                s.setNum(c.getString(0));
                s.setName(c.getString(1));
                s.setStreamType(c.getString(2));
                s.setStreamId(c.getString(3));
                s.setStreamIcon(c.getString(4));
                s.setEpgChannelId(c.getString(5));
                s.setAdded(c.getString(6));
                s.setCategoryId(c.getString(7));
                s.setCustomSid(c.getString(8));
                s.setTvArchive(c.getString(9));
                s.setDirectSource(c.getString(10));
                s.setTvArchiveDuration(c.getString(11));
                s.setRating(c.getString(12));
                s.setRatingFromFive(c.getString(13));
                s.setContainerExtension(c.getString(14));
                list.add(s);
            }
        }
        return list;
    }

    private int count(String sql, String[] args) {
        // COUNT(*) always returns one row, so longForQuery never finds an empty result here; the
        // long is narrowed to int.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(), sql, args);
    }

    // ---- series ----

    public ArrayList<SeriesDBModel> getAllSeriesStreamsWithCategoryId(String categoryId, boolean limited) {
        // The limit works as in getAllLiveStreasWithCategoryId: -1 means no limit.
        return getSeries(categoryId, limited ? Common.INSTANCE.getMoviesLimit() : -1);
    }

    /** Series of the category, for the "related" row (which shuffles and trims them). */
    public ArrayList<SeriesDBModel> getRelatedSeriesStreamsWithCategoryIdLimit(String categoryId) {
        return getSeries(categoryId, RELATED_SERIES_LIMIT);
    }

    /** The series with this id, or an empty model (no series id) when the user has none. */
    public SeriesDBModel getSeriesStreamsWithSeriesId(String seriesId) {
        ArrayList<SeriesDBModel> list = querySeries("SELECT " + SERIES_COLUMNS + " FROM " + TABLE_SERIES + " WHERE "
                + WHERE_USER + " AND series_id = ? LIMIT 1", user(seriesId));
        return list.isEmpty() ? new SeriesDBModel() : list.get(0);
    }

    private ArrayList<SeriesDBModel> getSeries(String categoryId, int limit) {
        boolean all = categoryId == null || categoryId.equals("0");
        String sql = "SELECT " + SERIES_COLUMNS + " FROM " + TABLE_SERIES + " WHERE " + WHERE_USER
                + (all ? "" : " AND category_id = ?") + " ORDER BY id LIMIT ?";
        // The argument order follows the placeholders: the user's two, then the category if there
        // is one, then the limit.
        return querySeries(sql, all ? user(String.valueOf(limit)) : user(categoryId, String.valueOf(limit)));
    }

    private ArrayList<SeriesDBModel> querySeries(String sql, String[] args) {
        ArrayList<SeriesDBModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                SeriesDBModel s = new SeriesDBModel();
                // The series table has no stream_type column, so each row is marked as a series
                // here.
                s.setStreamType(KIND_SERIES);
                s.setNum(c.getString(0));
                s.setName(c.getString(1));
                s.setSeriesID(c.getString(2));
                s.setCover(c.getString(3));
                s.setPlot(c.getString(4));
                s.setCast(c.getString(5));
                s.setDirector(c.getString(6));
                s.setGenre(c.getString(7));
                s.setReleaseDate(c.getString(8));
                s.setLastModified(c.getString(9));
                s.setRating(c.getString(10));
                s.setRatingFromFive(c.getString(11));
                s.setBackdropPath(c.getString(12));
                s.setYoutubeTrailer(c.getString(13));
                s.setEpisodeRunTime(c.getString(14));
                s.setCategoryId(c.getString(15));
                list.add(s);
            }
        }
        return list;
    }

    // ---- favourites ----

    /** type: "live", "vod" or "series". */
    public void addToFavourite(FavouriteDBModel model, String type) {
        // user_id comes from the model, not from Common, while app_type is the current login type.
        ContentValues values = new ContentValues();
        values.put("user_id", model.getUserID());
        values.put("app_type", Common.INSTANCE.getCurrentAPPType(context));
        values.put("type", type);
        values.put("stream_id", n(model.getStreamID()));
        values.put("category_id", n(model.getCategoryID()));
        values.put("name", n(model.getName()));
        values.put("num", n(model.getNum()));
        getWritableDatabase().insert(TABLE_FAVOURITES, null, values);
    }

    /** type: "live", "vod" or "series", as it was added (portals number movies and series apart). */
    public void deleteFavourite(String streamId, String type, int userId) {
        // There is no app_type filter, so the user's matching favourites are removed whatever
        // login type added them.
        getWritableDatabase().delete(TABLE_FAVOURITES, "user_id = ? AND type = ? AND stream_id = ?",
                new String[]{String.valueOf(userId), type, n(streamId)});
    }

    /** The favourite rows of this stream or series (a stream sits in one category, so its id decides). */
    public ArrayList<FavouriteDBModel> checkFavourite(String id, String categoryId, String type, int userId) {
        return queryFavourites("user_id = ? AND type = ? AND stream_id = ?", new String[]{String.valueOf(userId), type, n(id)});
    }

    public ArrayList<FavouriteDBModel> getAllFavourites(String type, int userId) {
        return queryFavourites("user_id = ? AND type = ?", new String[]{String.valueOf(userId), type});
    }

    public int getFavouriteCount(String type, int userId) {
        return count("SELECT COUNT(*) FROM " + TABLE_FAVOURITES + " WHERE user_id = ? AND type = ?",
                new String[]{String.valueOf(userId), type});
    }

    private ArrayList<FavouriteDBModel> queryFavourites(String where, String[] args) {
        ArrayList<FavouriteDBModel> list = new ArrayList<>();
        // Ordering by id returns favourites in insertion order. addToFavourite does not check for
        // an existing row, so the same stream can come back more than once.
        try (Cursor c = getReadableDatabase().query(TABLE_FAVOURITES, new String[]{"category_id", "stream_id", "name", "num",
                "user_id"}, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                FavouriteDBModel f = new FavouriteDBModel();
                f.setCategoryID(c.getString(0));
                f.setStreamID(c.getString(1));
                f.setName(c.getString(2));
                f.setNum(c.getString(3));
                f.setUserID(c.getInt(4));
                list.add(f);
            }
        }
        return list;
    }

    // ---- recently watched ----

    public int liveRecentlyWatchedCount() {
        return count("SELECT COUNT(*) FROM " + TABLE_RECENT_LIVE + " WHERE " + WHERE_USER, user());
    }

    /** Puts the channel first in the user's recently watched live channels, keeping the latest limit of them. */
    public void addToRecentlyWatchedLive(String streamId, int limit) {
        String[] user = user();
        SQLiteDatabase db = getWritableDatabase();
        // Removing the channel first leaves it in the list only once, with the new time.
        db.delete(TABLE_RECENT_LIVE, WHERE_USER + " AND stream_id = ?", user(streamId));
        ContentValues values = userValues(user);
        values.put("stream_id", n(streamId));
        values.put("watched_at", System.currentTimeMillis());
        db.insert(TABLE_RECENT_LIVE, null, values);
        // WHERE_USER appears both outside and inside the subquery, so the user's two values are
        // bound twice. With limit 3 and four rows, the oldest is deleted; id DESC breaks ties
        // within the same millisecond. A limit of 0 deletes every row, including the new one, and
        // a negative limit keeps them all.
        db.delete(TABLE_RECENT_LIVE, WHERE_USER + " AND id NOT IN (SELECT id FROM " + TABLE_RECENT_LIVE + " WHERE " + WHERE_USER
                + " ORDER BY watched_at DESC, id DESC LIMIT ?)", new String[]{user[0], user[1], user[0], user[1], String.valueOf(limit)});
    }

    /** The user's recently watched live channels, latest first. */
    public ArrayList<LiveStreamsDBModel> getAllRecentlyWatchedLiveStreams() {
        // Prefixing each column, for example "num, name" into "s.num, s.name", avoids ambiguity
        // with r.stream_id, which both joined tables have.
        String columns = STREAM_COLUMNS.replaceAll("(\\w+)", "s.$1");
        // The inner join drops channels no longer in the streams table. A channel stored twice in
        // the streams table appears twice in the list.
        return queryStreams("SELECT " + columns + " FROM " + TABLE_RECENT_LIVE + " r JOIN " + TABLE_STREAMS + " s"
                + " ON s.user_id = r.user_id AND s.app_type = r.app_type AND s.stream_id = r.stream_id AND s.stream_type = ?"
                + " WHERE r.user_id = ? AND r.app_type = ? ORDER BY r.watched_at DESC", prepend(KIND_LIVE, user()));
    }

    /** The user's movies and episodes in progress, latest first (elapsed time and duration filled). */
    public ArrayList<LiveStreamsDBModel> getAllStreamsFromRecentWatchForContinueWatchingAdapter() {
        ArrayList<LiveStreamsDBModel> list = new ArrayList<>();
        // elapsed and duration are read as longs and passed on unchanged; nothing here converts
        // their unit.
        try (Cursor c = getReadableDatabase().query(TABLE_RECENT_MOVIES_SERIES, new String[]{"stream_id", "stream_type",
                "name", "stream_icon", "elapsed", "duration"}, WHERE_USER, user(), null, null, "watched_at DESC")) {
            while (c.moveToNext()) {
                LiveStreamsDBModel s = new LiveStreamsDBModel();
                s.setStreamId(c.getString(0));
                s.setStreamType(c.getString(1));
                s.setName(c.getString(2));
                s.setStreamIcon(c.getString(3));
                s.setMovieElapsedTime(c.getLong(4));
                s.setMovieDuration(c.getLong(5));
                list.add(s);
            }
        }
        return list;
    }

    // ---- EPG ----

    /** The channel's programmes in time order. */
    public ArrayList<XMLTVProgrammePojo> getEPG(String epgChannelId) {
        ArrayList<XMLTVProgrammePojo> list = new ArrayList<>();
        // The rows come back in queryEPG's order: by channel, then by numeric start.
        try (Cursor c = queryEPG("channel_id = ?", user(epgChannelId))) {
            while (c.moveToNext()) list.add(programme(c));
        }
        return list;
    }

    /**
     * For each channel, the programme on at dateTime ("yyyyMMddHHmmss", wall-clock time of the
     * guide) and the next ones, in time order: key = EPG channel id.
     */
    public HashMap<String, ArrayList<XMLTVProgrammePojo>> getEPGTestingForLiveFragmentOnly(String dateTime) {
        HashMap<String, ArrayList<XMLTVProgrammePojo>> map = new HashMap<>();
        // substr keeps the 14 fixed-width digits of stop and drops any zone suffix, so comparing
        // as text orders them as times. Programmes that have not yet ended, including the one
        // playing now, pass the filter.
        try (Cursor c = queryEPG("substr(stop, 1, 14) > ?", user(dateTime))) {
            while (c.moveToNext()) {
                XMLTVProgrammePojo p = programme(c);
                ArrayList<XMLTVProgrammePojo> programmes = map.get(p.getChannel());
                if (programmes == null) map.put(p.getChannel(), programmes = new ArrayList<>());
                // The cursor is sorted by channel and then start, so the first four rows kept per
                // channel are the current programme and the next three; a channel with six
                // upcoming rows keeps four, and the rest are read and dropped.
                if (programmes.size() < EPG_PROGRAMMES_PER_CHANNEL) programmes.add(p);
            }
        }
        return map;
    }

    /** The TV guide's day: programmes overlapping [start, end) (epoch seconds) in time order, per EPG channel id. */
    public HashMap<String, ArrayList<XMLTVProgrammePojo>> getEPGByDay(long start, long end) {
        HashMap<String, ArrayList<XMLTVProgrammePojo>> map = new HashMap<>();
        // This is an overlap test. For a day [86400, 172800), a programme from 82800 to 88200 is
        // included, since 88200 > 86400 and 82800 < 172800. CAST is needed because the timestamps
        // are stored as text, where "9" would sort after "10".
        try (Cursor c = queryEPG("CAST(stop_ts AS INTEGER) > ? AND CAST(start_ts AS INTEGER) < ?",
                user(String.valueOf(start), String.valueOf(end)))) {
            while (c.moveToNext()) {
                XMLTVProgrammePojo p = programme(c);
                ArrayList<XMLTVProgrammePojo> programmes = map.get(p.getChannel());
                if (programmes == null) map.put(p.getChannel(), programmes = new ArrayList<>());
                programmes.add(p);
            }
        }
        return map;
    }

    private Cursor queryEPG(String where, String[] args) {
        return getReadableDatabase().query(TABLE_EPG, new String[]{"channel_id", "title", "description", "start", "stop",
                "start_ts", "stop_ts"}, WHERE_USER + " AND " + where, args, null, null, "channel_id, CAST(start_ts AS INTEGER)");
    }

    private static XMLTVProgrammePojo programme(Cursor c) {
        XMLTVProgrammePojo p = new XMLTVProgrammePojo();
        p.setChannel(c.getString(0));
        p.setTitle(c.getString(1));
        p.setDesc(c.getString(2));
        p.setStart(c.getString(3));
        p.setStop(c.getString(4));
        p.setStartTimeStamp(c.getString(5));
        p.setEndTimeStamp(c.getString(6));
        return p;
    }

    // ---- parental control ----

    public ArrayList<PasswordDBModel> getAllPassword(int userId) {
        ArrayList<PasswordDBModel> list = new ArrayList<>();
        // Only user_id filters the rows, so passwords of every login type for that user come back.
        try (Cursor c = getReadableDatabase().query(TABLE_PASSWORDS, new String[]{"user_detail", "password", "status"},
                "user_id = ?", new String[]{String.valueOf(userId)}, null, null, "id")) {
            while (c.moveToNext()) {
                PasswordDBModel p = new PasswordDBModel();
                p.setUserDetail(n(c.getString(0)));
                p.setUserPassword(c.getString(1));
                p.setPasswordStatus(c.getString(2));
                list.add(p);
            }
        }
        return list;
    }

    /** The user's PIN (userDetail = username) and whether parental control is on ("true"/"false"). */
    public void savePassword(int userId, String userDetail, String password, String status) {
        // This replaces any row for the same user and detail. The delete ignores app_type, while
        // the new row is stamped with the current login type.
        getWritableDatabase().delete(TABLE_PASSWORDS, "user_id = ? AND user_detail = ?",
                new String[]{String.valueOf(userId), n(userDetail)});
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("app_type", Common.INSTANCE.getCurrentAPPType(context));
        values.put("user_detail", n(userDetail));
        values.put("password", n(password));
        values.put("status", n(status));
        getWritableDatabase().insert(TABLE_PASSWORDS, null, values);
    }

    // ---- EPG sources (the signed-in user's XMLTV addresses) ----

    public ArrayList<EPGSourcesModel> getAllEPGSources() {
        ArrayList<EPGSourcesModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE_EPG_SOURCES, new String[]{"name", "epg_url"}, WHERE_USER, user(),
                null, null, "id")) {
            while (c.moveToNext()) {
                EPGSourcesModel source = new EPGSourcesModel();
                source.setName(c.getString(0));
                source.setEpgUrl(c.getString(1));
                list.add(source);
            }
        }
        return list;
    }

    public void addEPGSource(EPGSourcesModel source) {
        // Nothing checks for duplicates, so adding the same URL twice stores two sources.
        ContentValues values = userValues(user());
        values.put("name", n(source.getName()));
        values.put("epg_url", n(source.getEpgUrl()));
        getWritableDatabase().insert(TABLE_EPG_SOURCES, null, values);
    }

    public void updateEPGSource(String oldUrl, EPGSourcesModel source) {
        ContentValues values = new ContentValues();
        values.put("name", n(source.getName()));
        values.put("epg_url", n(source.getEpgUrl()));
        // Every row of the user with the old URL is rewritten; an old URL with no row changes
        // nothing.
        getWritableDatabase().update(TABLE_EPG_SOURCES, values, WHERE_USER + " AND epg_url = ?", user(n(oldUrl)));
    }

    /** The user's recently watched channels and the movies and episodes in progress. */
    public void clearWatchingHistory(int userId) {
        // A null login type clears these rows for every login type of the user.
        deleteForUser(TABLE_RECENT_LIVE, userId, null);
        deleteForUser(TABLE_RECENT_MOVIES_SERIES, userId, null);
    }

    // ---- wiping a user's data ----

    /** deleteFor "user": that user's rows of the login type; any other value empties the table's kind for everyone. */
    public void makeEmptyLiveCategory(int userId, String loginType, String deleteFor) {
        wipe(TABLE_CATEGORIES, "kind = ?", KIND_LIVE, userId, loginType, deleteFor);
    }

    public void makeEmptyLiveStreams(int userId, String loginType, String deleteFor) {
        wipe(TABLE_STREAMS, "stream_type = ?", KIND_LIVE, userId, loginType, deleteFor);
    }

    public void makeEmptyMovieCategory(int userId, String loginType, String deleteFor) {
        wipe(TABLE_CATEGORIES, "kind = ?", KIND_MOVIE, userId, loginType, deleteFor);
    }

    public void makeEmptyVODStreams(int userId, String loginType, String deleteFor) {
        wipe(TABLE_STREAMS, "stream_type = ?", KIND_MOVIE, userId, loginType, deleteFor);
    }

    public void makeEmptySeriesCategories(int userId, String loginType, String deleteFor) {
        wipe(TABLE_CATEGORIES, "kind = ?", KIND_SERIES, userId, loginType, deleteFor);
    }

    public void makeEmptySeriesStreams(int userId, String loginType, String deleteFor) {
        wipe(TABLE_SERIES, null, null, userId, loginType, deleteFor);
    }

    private void wipe(String table, String kindWhere, String kind, int userId, String loginType, String deleteFor) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        // With "user", the condition becomes user_id = ? AND app_type = ? plus the kind. Otherwise
        // only the kind is left, for example "kind = ?" with ["live"], which deletes that kind for
        // every user.
        if ("user".equals(deleteFor)) {
            where.append(WHERE_USER);
            args.add(String.valueOf(userId));
            args.add(n(loginType));
        }
        if (kindWhere != null) {
            where.append(where.length() > 0 ? " AND " : "").append(kindWhere);
            args.add(kind);
        }
        // For the series table with deleteFor other than "user", no condition remains, and a null
        // whereClause deletes every row in the table.
        getWritableDatabase().delete(table, where.length() > 0 ? where.toString() : null, args.toArray(new String[0]));
    }

    public void makeEmptyEPGWithUserID(int userId, String loginType) {
        deleteForUser(TABLE_EPG, userId, loginType);
    }

    public void deleteAllEPGSources(int userId, String loginType) {
        deleteForUser(TABLE_EPG_SOURCES, userId, loginType);
    }

    public void deletePasswordDataForUser(int userId, String loginType) {
        deleteForUser(TABLE_PASSWORDS, userId, loginType);
    }

    public void deleteImportStatusForUser(int userId, String loginType) {
        deleteForUser(TABLE_IMPORT_STATUS, userId, loginType);
    }

    public void deleteFromParentalPasswordSkipStatus(int userId) {
        deleteForUser(TABLE_PASSWORD_SKIP, userId, null);
    }

    /** The user's favourites and recently watched channels. */
    public void deleteDataForUser(int userId) {
        deleteForUser(TABLE_FAVOURITES, userId, null);
        deleteForUser(TABLE_RECENT_LIVE, userId, null);
    }

    /** The user's movies and episodes in progress (logins other than OneStream). */
    public void deleteFromRecentMoviesSeriesInfoTable(int userId) {
        // This keeps only the rows of the AppConst TYPE_ONESTREAM_API login type and removes the
        // user's rows of every other type.
        getWritableDatabase().delete(TABLE_RECENT_MOVIES_SERIES, "user_id = ? AND app_type <> ?",
                new String[]{String.valueOf(userId), AppConst.INSTANCE.getTYPE_ONESTREAM_API()});
    }

    public void deleteFromRecentMoviesSeriesInfoTableOneStream(int userId) {
        deleteForUser(TABLE_RECENT_MOVIES_SERIES, userId, AppConst.INSTANCE.getTYPE_ONESTREAM_API());
    }

    private void deleteForUser(String table, int userId, String loginType) {
        // A null login type deletes the user's rows of every login type; otherwise only rows of
        // that type are deleted.
        if (loginType == null) {
            getWritableDatabase().delete(table, "user_id = ?", new String[]{String.valueOf(userId)});
        } else {
            getWritableDatabase().delete(table, WHERE_USER, new String[]{String.valueOf(userId), loginType});
        }
    }
}
