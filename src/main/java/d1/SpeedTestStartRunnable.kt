package d1
// SKELETON
class SpeedTestStartRunnable(val a: com.devcoder.devplayer.activities.SpeedTestActivity, val t: Int) : Runnable { override fun run() {} }
