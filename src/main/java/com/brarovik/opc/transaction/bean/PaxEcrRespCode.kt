package com.brarovik.opc.transaction.bean

/**
 * The PAX ECR response codes the ECR reply carries: approvalResp for an approved transaction, and
 * tptpErrMap, from a TPTP response code to the name of the PAX ECR error that replaces it.
 */
object PaxEcrRespCode {
    val approvalResp = PaxEcrResp("000000", "APPROVED", "Transaction approved")

    /** No TPTP code has a PAX ECR error of its own yet: a decline carries TPTP's code and text. */
    val tptpErrMap: Map<String, String> = emptyMap()

    private val errors: Map<String, PaxEcrResp> = emptyMap()

    fun getPaxEcrWithErrCode(name: String): PaxEcrResp? = errors[name]
}
