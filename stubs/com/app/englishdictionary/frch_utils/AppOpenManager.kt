package com.app.englishdictionary.frch_utils

import android.app.Application

/**
 * Stand-in for the app-open ad manager: it shows no ads.
 */
class AppOpenManager(private val app: Application)
