package com.nortaza.rafalemaxtvtvboxapp.utils

import com.nortaza.rafalemaxtvtvboxapp.model.AdultCategoryModel
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.RecentMoviesInfoModel
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo

/** The app's switches, preference keys, defaults and shared runtime state. */
object AppConst {
    // Build switches
    val HARDCODED = false
    /**
     * These switches are var and can change at runtime; HARDCODED cannot.
     */
    var MULTIUSER_ACTIVE = false
    var MULTIDNS_ACTIVE = false
    var SPLASH_SCREEN_VIDEO = false
    var useCustomAppBackgrounds = false
    var useColorPickerEffect = false
    var useMD5forFirebaseEncryption = true

    // Login types and storage modes
    val TYPE_API = "api"
    val TYPE_ONESTREAM_API = "onestream_api"
    val TYPE_M3U = "m3u"
    /**
     * Also the fallback of Common.getCurrentAPPType when no type is stored.
     */
    var LOGIN_TYPE = TYPE_API
    val VALIDATE_LOGIN = "validate_login"
    val APP_STORAGE_PREF_MODE_LOCAL = "local"
    val APP_STORAGE_PREF_MODE_FIREBASE = "firebase"
    val POSTER_TYPE_VIEW_ALL = "view_all"

    // Endpoints and keys (the maker's: no value here opens the licence gate)
    val CLIENT_KEY = ""
    val SALT = ""
    val HARDCODED_URL = ""
    val SERVER_URL_FOR_MULTI_USER = "multi_user"
    val M3U_USER_NAME = "m3u"
    val TMDB_IMAGE_BASE_URL_SMALL = "https://image.tmdb.org/t/p/w200"
    val SBP_PANEL_API_USERNAME = ""
    val SBP_PANEL_API_PASSWORD = ""
    val SBP_PANEL_SALT = ""
    val FIREBASE_ACTION_READ_ANNOUNCEMENT = "read_announcement"
    var CLIENT_AREA_LINK = ""
    var SBP_PANEL_BASE_URL = ""

    // Intent keys
    val INTENT_TITLE = "title"
    val INTENT_MESSAGE = "message"
    val INTENT_IMAGE = "img"
    val YOUTUBE_TRAILER = "youtube_trailer"

    // Firebase paths
    val PARENT_PATH_FAV = "favourites"
    val CHILD_PATH_MOVIES = "movies"
    val CHILD_PATH_SERIES = "series"

    // Shared preference files and keys
    val LOGIN_SHARED_PREFERENCE = "loginPrefs"
    val SETTINGS_SHARED_PREFERENCE = "settingsPrefs"
    val PLAYLIST_ICON_PREFERENCES = "playlistIconPrefs"
    val LOGIN_PREF_USERNAME = "username"
    val LOGIN_PREF_PASSWORD = "password"
    /**
     * When empty, Common.portalBaseUrl falls back to LOGIN_PREF_SERVER_URL_MAG.
     */
    val LOGIN_PREF_SERVER_URL = "serverUrl"
    val LOGIN_PREF_SERVER_URL_MAG = "serverUrlMAG"
    /**
     * Appended by Common.portalBaseUrl only when the address carries no port of its own.
     */
    val LOGIN_PREF_SERVER_PORT = "serverPort"
    /**
     * Used only when the stored address has no scheme; "http" when empty.
     */
    val LOGIN_PREF_SERVER_PROTOCOL = "serverProtocol"
    val LOGIN_PREF_SERVER_HTTPS_PORT = "serverPortHttps"
    val LOGIN_PREF_SERVER_RTMP_PORT = "serverPortRtmp"
    /**
     * An empty or missing value makes Common.getTimeZoneName use the device zone.
     */
    val LOGIN_PREF_SERVER_TIME_ZONE = "serverTimeZone"
    val LOGIN_PREF_EXP_DATE = "expDate"
    val LOGIN_PREF_IS_TRIAL = "isTrial"
    val LOGIN_PREF_ACTIVE_CONS = "activeCons"
    val LOGIN_PREF_CREATE_AT = "createdAt"
    val LOGIN_PREF_MAX_CONNECTIONS = "maxConnections"
    val LOGIN_PREF_PLAYLIST_NAME = "playlistName"
    val LOGIN_PREF_PLAYLIST_ICON = "playlistIcon"
    val LOGIN_PREF_ALLOWED_FORMAT = "allowedFormat"
    /**
     * A SimpleDateFormat pattern, read by the guide on each time it formats.
     */
    val LOGIN_PREF_TIME_FORMAT = "timeFormat"
    val LOGIN_PREF_AUTO_CLEAR_CACHE = "autoClearCache"
    val LOGIN_PREF_AUTOPLAY_VIDEOS = "autoplayVideos"
    val LOGIN_PREF_RECENTLY_WATCHED_LIMIT_LIVE = "recentlyWatchedLimitLive"
    val LOGIN_PREF_OPENGL = "openGL"
    val LOGIN_PREF_OPENSL_ES = "openSLES"
    val LOGIN_PREF_ACTIVE_SUBTITLES = "activeSubtitles"
    val LOGIN_PREF_USER_AGENT = "userAgent"
    val LOGIN_PREF_SELECTED_LANGUAGE = "selectedLanguage"
    val LOGIN_PREF_MEDIA_CODEC = "mediaCodec"
    val LOGIN_PREF_NETWORK_SPEED = "networkSpeed"
    val LOGIN_PREF_BUFFER_SIZE = "bufferSize"
    val LOGIN_PREF_EPG_TIMELINE_OPTION = "epgTimelineOption"

    // Defaults
    val defaultTimeFormat = "HH:mm"
    val defaultAutoClearCache = false
    val defaultAutoPlayVideos = true
    val recentlyWatchedLimitLive = 20
    val defaultActiveSubtitles = false
    val USER_AGENT = "RafaleMaxTV"
    val DEFAULT_LANGUAGE = "English"
    val defaultDecoder = "Hardware Decoder"
    /**
     * Kept as the text "false", not a Boolean.
     */
    val defaultNetworkSpeed = "false"
    val defaultBufferSize = 0

    // Runtime state
    var homeFragmentPosterList = ArrayList<RecentMoviesInfoModel>()
    var moviesFragmentPosterList = ArrayList<RecentMoviesInfoModel>()
    var seriesFragmentPosterList = ArrayList<RecentMoviesInfoModel>()
    var shouldAnimateFragmentOnResume = false
    var backPressedFromAnnouncementsDetailScreen = false

    /** The live screen's guide: per EPG channel id, the programme on now and the next ones. */
    var ePGList: HashMap<String, ArrayList<XMLTVProgrammePojo>> = HashMap()

    // Live TV
    val CHILD_PATH_LIVE = "live"
    /** The live favourites of cloud storage mode, in the order they were added. */
    var liveFavouritesList = ArrayList<LiveStreamsDBModel>()
    /** The live categories locked by parental control. */
    var adultCategoryIDList = ArrayList<AdultCategoryModel?>()
    /**
     * Zero-based position in the live categories.
     */
    var CURRENT_LIVE_CATEGORY_INDEX = 0
    /** The announcements panel's list request (its read request is FIREBASE_ACTION_READ_ANNOUNCEMENT). */
    val SBP_PANEL_ACTION_GET_ANNOUNCEMENTS = "get_announcements"
    /** LOGIN_PREF_EPG_TIMELINE_OPTION's default: the guide lists every channel (else only those with EPG). */
    val Default_EPG_TIMELINE_OPTION = "show_all_channels"
    // Dashboard: favourites held for cloud storage mode, favourites-row state, pending row refreshes
    var movieFavouritesList = ArrayList<LiveStreamsDBModel?>()
    var seriesFavouritesList = ArrayList<SeriesDBModel?>()
    var isMovieFavoritesRowShowing = false
    var isSeriesFavoritesRowShowing = false
    var shouldRefreshMovieFragmentAdapters = false
    var shouldRefreshSeriesFragmentAdapters = false
    /**
     * "" means no screen is pending.
     */
    var isMoviesFragmentResumedFrom = ""
    var isSeriesFragmentResumedFrom = ""
    var moviesStreamIDsToNotify = ArrayList<String>()
    var seriesStreamIDsToNotify = ArrayList<String>()
    /**
     * null means no category waits for a refresh.
     */
    var moviesCategoryIDToNotify: String? = null
    /**
     * Key in the settings preferences. Common.getAppStoragePreferenceMode reads it and defaults to
     * APP_STORAGE_PREF_MODE_LOCAL.
     */
    val APP_STORAGE_PREF_MODE = "appStoragePreferenceMode"
    // Settings
    val LOGIN_PREF_EPG_DAYS = "epgDays"
    /**
     * Default of LOGIN_PREF_EPG_DAYS.
     */
    val defaultEPGDays = 3
    var shouldNotifyLiveCategoriesAdapterForChannelHistoryLimitChanged = false
    var shouldNotifyLiveSectionForSorting = false
    var shouldNotifyMoviesSectionForSorting = false
    var shouldNotifySeriesSectionForSorting = false
    /** Watching history kept in cloud storage mode (filled by the screens that read it). */
    var liveRecentList = ArrayList<Any?>()
    var movieRecentList = ArrayList<Any?>()
    var continueWatchingSeriesListFromFirebase = ArrayList<Any?>()
    var seriesCategoryIDToNotify: String? = null
}
