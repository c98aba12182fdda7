package app.payment;

import com.brarovik.opc.R;

/**
 * The ways the staffed screen takes a payment: a card, a QR code, or a gift card. Each carries its
 * tab indicator and single-tab background (drawableRes), its tab icon (iconRes) and its label
 * colours (colorRes).
 */
public enum PaymentMethod {
    CARD(R.drawable.payment_method_card_bg, R.drawable.ic_card_default, R.color.payment_method_card),
    QR(R.drawable.payment_method_qr_bg, R.drawable.ic_qr_show, R.color.payment_method_qr),
    GIFT(R.drawable.payment_method_gift_bg, R.drawable.ic_giftship, R.color.payment_method_gift);

    public final int drawableRes;
    public final int iconRes;
    public final int colorRes;

    PaymentMethod(int drawableRes, int iconRes, int colorRes) {
        this.drawableRes = drawableRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
    }
}
