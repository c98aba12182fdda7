package app.dex;

/**
 * One product of a DEX audit: its number, price, deal price, vend exception version, date and
 * exception detail.
 */
public class CashChangeDialog {
    public String number;
    public String price;
    public String dealPrice;
    public String vendExceptionVersion;
    public String goodDate;
    public String exceptionDetail;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setVendExceptionVersion(String vendExceptionVersion) {
        this.vendExceptionVersion = vendExceptionVersion;
    }

    public void setGoodDate(String goodDate) {
        this.goodDate = goodDate;
    }

    public void setExceptionDetail(String exceptionDetail) {
        this.exceptionDetail = exceptionDetail;
    }
}
