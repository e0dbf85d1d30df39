package androidx.appcompat.widget
// SKELETON
class c1(val a: com.devcoder.devplayer.activities.SpeedTestActivity, val t: Int) : Runnable { override fun run() {} }
