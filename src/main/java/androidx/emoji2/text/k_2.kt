package androidx.emoji2.text
// SKELETON
class k_2(val a: com.devcoder.devplayer.activities.SpeedTestActivity, val t: Int) : Runnable { override fun run() {} }
