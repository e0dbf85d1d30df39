package h4
// SKELETON (to be replaced)
class ServerLoader { var isLoaded = false; val servers = HashMap<Int, String>(); val serverDetails = HashMap<Int, List<String>>(); var latitude = 0.0; var longitude = 0.0 }
class PingTask(val host: String, val count: Int) : Thread() { var instantRtt = 0.0; var avgRtt = 0.0; var isFinished = false }
class DownloadTask(val baseUrl: String?) : Thread() { var currentRate = 0.0; var finalRate = 0.0; var isFinished = false; fun round(v: Double, p: Int) = v }
class UploadTask(val url: String?) : Thread() { fun currentRate() = 0.0; var finalRate = 0.0; var isFinished = false; fun round(v: Double, p: Int) = v }
