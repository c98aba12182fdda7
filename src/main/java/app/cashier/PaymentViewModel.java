package app.cashier;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brarovik.opc.bean.GenerateQrCodeRequest;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

import kotlinx.coroutines.Job;

import opc.api.QrCodeApi;

/**
 * PaymentViewModel - Payment Processing State Management.
 *
 * <p>Manages payment screen state including:</p>
 * <ul>
 *   <li>QR code generation</li>
 *   <li>OPC API integration</li>
 *   <li>HMAC signature generation</li>
 * </ul>
 */
public final class PaymentViewModel extends ViewModel {

    // ============================================================
    // FIELDS
    // ============================================================

    public final MutableLiveData busy;
    public final MutableLiveData qrBitmap;
    public final MutableLiveData ready;
    public QrCodeApi config;
    public String clientId;
    public Job session;
    public String qrContent;
    public Job loadJob;
    public Job qrJob;

    /**
     * Creates a new PaymentViewModel.
     *
     * <p>Initializes LiveData for payment state, QR code, and readiness.</p>
     */
    public PaymentViewModel() {
        super();
        // busy and ready start false; qrBitmap starts with no value.
        this.busy = new MutableLiveData(false);
        this.qrBitmap = new MutableLiveData();
        this.ready = new MutableLiveData(false);
    }

    /**
     * Generates HMAC signature for OPC API request.
     *
     * <p>Constructs the data string by appending clientId and clientSecret
     * to the JSON representation, then generates HmacSHA256 signature as hex.</p>
     */
    public static final String hmacSign(final PaymentViewModel viewModel, final GenerateQrCodeRequest request, final String clientId, final String clientSecret) throws InvalidKeyException, NoSuchAlgorithmException {
        // The signed text ends with both credentials, and clientSecret is also the HMAC key below.
        final String data = new com.google.gson.Gson().toJson(request) + "&clientId=" + clientId + "&clientSecret=" + clientSecret;

        // Generate HmacSHA256 signature
        final String algorithm = "HmacSHA256";
        final Mac mac = Mac.getInstance(algorithm);
        final byte[] keyBytes = clientSecret.getBytes(Charsets.UTF_8);
        final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
        mac.init(keySpec);

        final byte[] dataBytes = data.getBytes(Charsets.UTF_8);
        final byte[] hashBytes = mac.doFinal(dataBytes);

        // Convert hash to hex string
        final StringBuilder sb = new StringBuilder();
        for (final byte b : hashBytes) {
            // Masking with 0xFF removes sign extension: byte -1 gives "ff", not "ffffffff".
            final String hex = Integer.toHexString(b & 0xFF);
            // Pads single-digit values so every byte takes two characters; 0x0A becomes "0a". The
            // 32-byte SHA-256 MAC therefore yields 64 lowercase hex characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }

        return sb.toString();
    }
}
