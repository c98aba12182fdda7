/*
 * Holds a static IP set-up as four String fields with plain getters and setters and no checks.
 * Every value, the prefix length included, stays text, so users must parse it; an unset field
 * reads null.
 */
package com.meltatia.advance.ext.system.network;

/**
 * A static IP set-up: address, prefix length, gateway and DNS server, as text.
 */
public class IpBean {
    private String ipAddress;
    /**
     * Holds a String such as "24", not an int or dotted mask; nothing here checks its format.
     */
    private String prefixLength;
    private String gateway;
    private String dnsServer;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getPrefixLength() {
        return prefixLength;
    }

    public void setPrefixLength(String prefixLength) {
        this.prefixLength = prefixLength;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDnsServer() {
        return dnsServer;
    }

    public void setDnsServer(String dnsServer) {
        this.dnsServer = dnsServer;
    }
}
