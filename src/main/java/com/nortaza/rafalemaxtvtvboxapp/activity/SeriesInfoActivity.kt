package com.nortaza.rafalemaxtvtvboxapp.activity

class SeriesInfoActivity : BaseActivity()
