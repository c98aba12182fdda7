package app.core3;

import android.util.Base64;

import app.caltalix.CaltaLixMessage;
import app.dex.DexAuditManager;

import com.brarovik.opc.http.dto.MerchantIdPoolItem;
import com.brarovik.util.MMKVHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Decodes one CaltaLix line, the reverse of CaltaLixSession.sendEncrypted: {"data": Base64 of the
     * AES/ECB-encrypted {"a","p","k"} text}, keyed with the app secret. A line without data, or the
     * heartbeat, is no message and gives null.
     */
    public static CaltaLixMessage decodeMessage(String line, String secret) throws Exception {
        JsonElement data = JsonParser.parseString(line).getAsJsonObject().get("data");
        if (data == null || !data.isJsonPrimitive() || "heartbeat".equals(data.getAsString())) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(data.getAsString(), Base64.NO_WRAP));
        JsonObject json = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject params = json.has("p") ? json.getAsJsonObject("p") : new JsonObject();
        String key = json.has("k") ? json.get("k").getAsString() : null;
        return new CaltaLixMessage(json.get("a").getAsString(), params, key);
    }

    /**
     * The MID that the merchant id pool (InitMerchantIdPool, stored at init) gives a channel type,
     * e.g. "24" cash, "22" prepaid; "" when the pool or the channel is missing.
     */
    public static String findMerchantId(String channelTypeId) {
        String json = MMKVHelper.getInstance().getString("InitMerchantIdPool", null);
        if (json == null || json.trim().isEmpty()) {
            return "";
        }
        try {
            List<MerchantIdPoolItem> items = new Gson().fromJson(json, TypeToken.getParameterized(List.class, MerchantIdPoolItem.class).getType());
            for (MerchantIdPoolItem item : items) {
                String channel = item.getChannelTypeId();
                if (channel != null && channel.trim().equals(channelTypeId) && item.getMid() != null) {
                    return item.getMid().trim();
                }
            }
        } catch (RuntimeException e) {
            // an unreadable pool has no MID
        }
        return "";
    }

    /**
     * Stores the DEX task that the backend answered under the keys DexAuditManager reads (as the
     * init response does): a missing flag or mode stores 0, a missing rule "". The audit schedule
     * then restarts with them.
     */
    public static void saveDexTask(long id, Integer useFlag, Integer scheduleMode, String ruleInfo) {
        MMKVHelper store = MMKVHelper.getInstance();
        store.put("dex_task_id", id);
        store.put("dex_use_flag", useFlag != null ? useFlag : 0);
        store.put("dex_schedule_mode", scheduleMode != null ? scheduleMode : 0);
        store.put("dex_rule_info", ruleInfo != null ? ruleInfo.trim() : "");
        DexAuditManager.INSTANCE.restart();
    }
}
