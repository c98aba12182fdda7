package app.batch

internal class TimeoutRequest(
    private val service: IgPaymentService,
    private val payload: String,
) {
    /**
     * 요청을 5초 타임아웃으로 보내고, 결과가 실패가 아니면 true를 반환한다.
     */
    suspend fun execute(): Boolean {
        // Only isSuccess is reported; any other detail in the response is dropped.
        val response = service.readerManager.sendRequest(payload, 5_000L)
        return response.isSuccess
    }
}
