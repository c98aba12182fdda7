/*
 * Declares the accessors through which callers reach the payment proxy, device discovery, staffed
 * batch repository, test payment, init helper, compensation, transaction and parameter-sync
 * objects. Only the interface is given here, so whether each call builds a new object or returns a
 * shared one is decided by the implementer.
 */
package com.brarovik.opc.common;

import app.batch2.StaffedBatchRepository;

import app.compensation.CompensationManager;
import app.compensation.MineSecPaymentService;

import app.discovery.DiscoveryController;

import app.api.OpcInitHelper;

import app.cashier.config.PaymentAppHideSync;
import app.cashier.config.PaymentProxyHolder;

import app.transaction.TransactionManager;

import app.payment7.PaymentProxy;
import app.payment7.TestPaymentManager;

public interface AppEntryPoint {
    PaymentProxy paymentProxy();

    PaymentAppHideSync paymentAppHideParamAidlSync();

    DiscoveryController deviceDiscoveryServer();

    StaffedBatchRepository staffedBatchTransRepository();

    TestPaymentManager testPaymentManager();

    OpcInitHelper opcInitHelper();

    MineSecPaymentService mineSecPayment();

    CompensationManager mineSecCompensationHandler();

    TransactionManager transProcessorManager();

    /**
     * Returns a PaymentProxyHolder even though the method is named like a parameter sync; the
     * return type tells what callers get.
     */
    PaymentProxyHolder whiteBinParamAidlSync();
}
