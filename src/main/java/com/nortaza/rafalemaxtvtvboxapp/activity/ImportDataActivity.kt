package com.nortaza.rafalemaxtvtvboxapp.activity

class ImportDataActivity : BaseActivity()
