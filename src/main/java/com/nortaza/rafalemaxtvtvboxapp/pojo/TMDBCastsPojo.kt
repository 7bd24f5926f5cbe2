package com.nortaza.rafalemaxtvtvboxapp.pojo

/** One member of a show's cast: the name, and the profile image path the cast row appends to the TMDB image address. */
class TMDBCastsPojo(var name: String?, var profilePath: String?)
