package com.devcoder.devplayer.activities
// SKELETON (to be replaced)
class SpeedTestActivity : BaseActivity() { var serverLoader: h4.ServerLoader? = null; var excludedServers: HashSet<String>? = HashSet(); var speedValue: String? = null; var lastSpeedValue: String? = null; fun convertSpeed(v: Double) = v }
