package app.dex;

/**
 * The machine record of a DEX audit: shop id and code, last report time, and the control
 * board's totals.
 */
public class ResultKt {
    public String shopId;
    public String shopCode;
    public String lastReportTime;
    public ControlBoard otherInfo;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setLastReportTime(String lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public void setOtherInfo(ControlBoard otherInfo) {
        this.otherInfo = otherInfo;
    }
}
