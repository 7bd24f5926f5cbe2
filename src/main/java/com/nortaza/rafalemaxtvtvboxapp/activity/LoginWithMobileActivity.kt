package com.nortaza.rafalemaxtvtvboxapp.activity

class LoginWithMobileActivity : BaseActivity()
