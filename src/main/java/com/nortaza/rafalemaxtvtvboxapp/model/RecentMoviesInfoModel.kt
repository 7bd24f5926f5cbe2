package com.nortaza.rafalemaxtvtvboxapp.model

class RecentMoviesInfoModel
