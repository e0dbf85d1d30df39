/*
 * Each screen only inherits BaseActivity's view cache and description helper, with no layout or
 * behaviour of its own.
 */
package com.devcoder.devplayer.activities

// Settings screens that hold nothing but their title (from the manifest's label).
class AboutActivity : BaseActivity()
class AppLanguageActivity : BaseActivity()
class AppUpdateActivity : BaseActivity()
class BackUpActivity : BaseActivity()
class CustomizationSettingActivity : BaseActivity()
class GeneralSettingActivity : BaseActivity()
class OtherAppActivity : BaseActivity()
class ParentalControlActivity : BaseActivity()
class StreamFormatActivity : BaseActivity()
class TimeFormatActivity : BaseActivity()
