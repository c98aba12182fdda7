package upload

/**
 * What an upload of a transaction to the backend gave: accepted, accepted with data to show (the
 * receipt QR's content), or not accepted.
 */
sealed class UploadResult {
    object Success : UploadResult()

    data class Data(val data: String) : UploadResult()

    object Failure : UploadResult()
}
