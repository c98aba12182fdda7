package client;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import app.payment.ZCreditTransactionResponse;

import dejapay.DejaPayUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Stand-in for the ZCredit library's transaction builder (the DejaPay/ZCredit library is served by
 * no registry). It reads the payment app's reply, an XML element whose children carry the reply
 * fields by name (result, code, message, cardNumber, ..., transactionUniqueID), into a
 * ZCreditTransactionResponse. A reply that can't be read gives result false with the parser's
 * message.
 */
public final class ZCreditTransactionBuilder {
    public final String packageName;
    public final DejaPayUtil logger = new DejaPayUtil(2);

    public ZCreditTransactionBuilder(String packageName) {
        this.packageName = packageName;
    }

    public void handleResponse(Context context, String reply, Function1<? super ZCreditTransactionResponse, Unit> onResult) {
        logger.log(context, "DejaPAY_Library:ZCREDIT", Log.DEBUG, "Received response: " + reply);
        ZCreditTransactionResponse response = new ZCreditTransactionResponse();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(reply));
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT && name != null) {
                    set(response, name, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            response.result = Boolean.FALSE;
            response.message = e.getMessage();
        }
        onResult.invoke(response);
    }

    private static void set(ZCreditTransactionResponse r, String name, String value) {
        switch (name) {
            case "result": r.result = Boolean.valueOf(value); break;
            case "code": r.code = Integer.valueOf(value.trim()); break;
            case "message": r.message = value; break;
            case "cardNumber": r.cardNumber = value; break;
            case "expDate": r.expDate = value; break;
            case "cardName": r.cardName = value; break;
            case "cardIssuerCode": r.cardIssuerCode = value; break;
            case "cardFinancerCode": r.cardFinancerCode = value; break;
            case "cardBrandCode": r.cardBrandCode = value; break;
            case "referenceNumber": r.referenceNumber = value; break;
            case "voucherNumber": r.voucherNumber = value; break;
            case "approvalNumber": r.approvalNumber = value; break;
            case "isTelApprovalNeeded": r.isTelApprovalNeeded = Boolean.valueOf(value); break;
            case "token": r.token = value; break;
            case "clientReceipt": r.clientReceipt = value; break;
            case "sellerReceipt": r.sellerReceipt = value; break;
            case "tpn": r.tpn = value; break;
            case "intotJson": r.intotJson = value; break;
            case "useAdvancedDuplicatesCheck": r.useAdvancedDuplicatesCheck = Boolean.valueOf(value); break;
            case "transactionUniqueID": r.transactionUniqueId = value; break;
            case "transactionUniqueIdForQuery": r.transactionUniqueIdForQuery = value; break;
            default: break;
        }
    }
}
