package payapp;

import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the KSNET payment app reached by the deep link q2swipepay://setle?... It is not the
 * real app: it answers each link from its own parameters with a VIEW intent to the link's
 * callbackAppUrl (q3_pay://card or q3_pay://cancelled_by_card). An approval (delngSe=1) needs the
 * certification and member codes and a positive supply amount; a cancel (delngSe=0) needs the
 * receipt number (rciptNo) of an approval it made.
 */
public final class KsnetApp {
    private static final Set<String> receipts = new HashSet<>();
    private static int nextReceipt = 1;

    private KsnetApp() {
    }

    public static synchronized Intent answer(Intent request) {
        Uri link = request.getData();
        String callback = link.getQueryParameter("callbackAppUrl");
        boolean approve = "1".equals(link.getQueryParameter("delngSe"));
        Date now = new Date();
        Uri.Builder reply = Uri.parse(callback).buildUpon()
                .appendQueryParameter("splpc", link.getQueryParameter("splpc"))
                .appendQueryParameter("vat", link.getQueryParameter("vat"));
        boolean ok;
        String receipt;
        if (approve) {
            ok = notBlank(link.getQueryParameter("crtftCode")) && notBlank(link.getQueryParameter("mberCode"))
                    && parse(link.getQueryParameter("splpc")) > 0;
            receipt = ok ? String.valueOf(nextReceipt++) : "";
            if (ok) receipts.add(receipt);
        } else {
            receipt = String.valueOf(link.getQueryParameter("rciptNo"));
            ok = receipts.remove(receipt);
        }
        reply.appendQueryParameter("setleSuccesAt", ok ? "O" : "X")
                .appendQueryParameter("setleMssage", ok ? "OK" : "declined")
                .appendQueryParameter("rciptNo", receipt)
                .appendQueryParameter("cardNo", "476173******0119")
                .appendQueryParameter("confmNo", ok ? String.format(Locale.ROOT, "%08d", Math.abs(receipt.hashCode())) : "")
                .appendQueryParameter("confmDe", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now))
                .appendQueryParameter("confmTime", new SimpleDateFormat("HHmmss", Locale.ROOT).format(now));
        return new Intent(Intent.ACTION_VIEW, reply.build());
    }

    private static boolean notBlank(String s) {
        return s != null && !s.trim().isEmpty() && !"null".equals(s);
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
