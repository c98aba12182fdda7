/*
 * Bundles the settings and transaction manager that the discovery server reads to fill
 * ProtocolType, TcpPort, BaudRate and processor readiness in its DiscoverResp reply.
 */
package app.discovery;

import app.cashier.config.AppSettings;
import app.transaction.TransactionManager;

import org.jetbrains.annotations.NotNull;

/**
 * 设备发现协议构造 DiscoverResp 所需的 caller 数据持有者。
 */
public final class DiscoveryContext {
    @NotNull public final AppSettings config;
    @NotNull public final TransactionManager processors;

    public DiscoveryContext(
            @NotNull AppSettings cashierConfig, @NotNull TransactionManager transProcessorManager) {
        this.config = cashierConfig;
        this.processors = transProcessorManager;
    }
}
