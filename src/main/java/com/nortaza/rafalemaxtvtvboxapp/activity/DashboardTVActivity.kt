package com.nortaza.rafalemaxtvtvboxapp.activity

class DashboardTVActivity : BaseActivity()
