/*
 * Immutable event pairing a QrOrderStatusDto with a separate order id string. Both are stored by
 * reference as given and returned unchanged by the getters.
 */
package com.brarovik.opc.event;

import com.brarovik.opc.http.dto.QrOrderStatusDto;

/**
 * Emitted when a QR-order payment succeeds.
 */
public final class QrOrderPaySuccessEvent extends BaseEvent {
    private final QrOrderStatusDto statusDto;
    private final String thirdOrderId;

    public QrOrderPaySuccessEvent(QrOrderStatusDto statusDto, String thirdOrderId) {
        this.statusDto = statusDto;
        this.thirdOrderId = thirdOrderId;
    }

    public final QrOrderStatusDto getStatusDto() {
        return statusDto;
    }

    public final String getThirdOrderId() {
        return thirdOrderId;
    }
}
