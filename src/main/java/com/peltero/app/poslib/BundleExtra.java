/*
 * Defines the string keys for Bundle extras: merchant and terminal data, amounts, EMV fields,
 * response codes and timestamps. Every key starts with the mhd_extra_ prefix.
 */
package com.peltero.app.poslib;

public final class BundleExtra {
    public static final String ACQ_MID = "mhd_extra_merchant_id";
    public static final String ACQ_TID = "mhd_extra_terminal_id";
    public static final String ACTIVATION_CODE = "mhd_extra_activation_code";
    public static final String ADMIN_PWD = "mhd_extra_admin_pwd";
    public static final String AID = "mhd_extra_emv_aid";
    public static final String API_KEY = "mhd_extra_api_key";
    public static final String APPR_CODE = "mhd_extra_authCode";
    public static final String APP_MODE = "mhd_extra_app_mode";
    public static final String APP_NAME = "mhd_extra_app_name";
    public static final String AUTO_DISMISS_RESULT = "mhd_extra_auto_dismiss_result";
    public static final String CANCELABLE = "mhd_extra_cancelable";
    /**
     * Several constant names differ from their key text; for example, CREATED_AT maps to
     * create_time and REFERENCE_NO to processor_refNo, so match on the value, not the name.
     */
    public static final String CREATED_AT = "mhd_extra_create_time";
    public static final String CREATED_BY = "mhd_extra_create_name";
    public static final String CVM_PERFORMED = "mhd_extra_cvm_performed";
    public static final String ENTRY_MODE = "mhd_extra_entry_mode";
    /**
     * Keys are case-sensitive and some mix cases, such as maskPan, authCode and trans_ID, so copy
     * them exactly.
     */
    public static final String MASKED_ACCOUNT = "mhd_extra_maskPan";
    public static final String MCH_ADDRESS = "mhd_extra_organize_address";
    public static final String MCH_NAME = "mhd_extra_organize_name";
    public static final String MESSAGE_ID = "mhd_extra_message_id";
    public static final String PAYMENT_METHOD = "mhd_extra_payment_method";
    public static final String PREFERRED_INSTRUMENT = "mhd_extra_preferred_instrument";
    public static final String QR_PAYMENT_METHODS = "mhd_extra_qr_payment_method";
    public static final String REFERENCE_NO = "mhd_extra_processor_refNo";
    /**
     * REQUEST_TYPE and TRAN_TYPE hold the same string, so they name one and the same extra, and
     * writing either replaces the other.
     */
    public static final String REQUEST_TYPE = "mhd_extra_trans_type";
    public static final String RESPONSE_CODE = "mhd_extra_response_code";
    public static final String RESPONSE_MSG = "mhd_extra_response_msg";
    public static final String SETTLE_BATCH = "mhd_extra_settle_batch";
    public static final String TOTAL_AMOUNT = "mhd_extra_total_amount";
    public static final String TRANS_ATC = "mhd_extra_emv_atc";
    public static final String TRANS_ID = "mhd_extra_trans_ID";
    public static final String TRANS_STATUS = "mhd_extra_trans_status";
    public static final String TRANS_TC = "mhd_extra_emv_tc";
    public static final String TRANS_TRACE = "mhd_extra_trans_no";
    public static final String TRANS_TSI = "mhd_extra_emv_tsi";
    public static final String TRANS_TVR = "mhd_extra_emv_tvr";
    public static final String TRAN_TYPE = "mhd_extra_trans_type";
    public static final String UPDATED_AT = "mhd_extra_last_update_time";
    /**
     * This is the only instance, because the private constructor below blocks any other.
     */
    public static final BundleExtra INSTANCE = new BundleExtra();

    private BundleExtra() {
    }

}
