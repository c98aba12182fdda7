/*
 * Opens an external board device and keeps its pulse voltage in line with the PulseDeviceVoltage
 * setting. openDevice obtains and opens the device, registers with the default EventBus, then
 * pushes the current voltage. Each remote parameter update pushes the voltage again, and
 * closeDevice closes the device, clears it and unregisters. A null device means closed, and
 * voltage updates return early in that state.
 */
package app.pulse;

import app.cashier.config.AppSettings;

import app.keepalive.AppLogger;

import com.meltatia.DeviceException;
import com.meltatia.extboard.ExtBoardDevice;
import com.meltatia.sdk.extboard.impl.ExtBoardDeviceImpl;
import com.brarovik.opc.event.RemoteParamUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 脉冲设备服务
 * 用于初始化和配置脉冲设备
 */
public final class PulseService {
    public final AppSettings cashierConfig;
    public ExtBoardDevice device;

    public PulseService(AppSettings cashierConfig) {
        this.cashierConfig = cashierConfig;
    }

    /**
     * 更新脉冲设备电压设置
     */
    public final void updatePulseVoltage() {
        // Reads the field once, so the null check and the call use the same reference.
        ExtBoardDevice extBoardDevice = device;
        if (extBoardDevice == null) {
            return;
        }

        int voltage = cashierConfig.readInt("PulseDeviceVoltage");

        try {
            extBoardDevice.setPulseVoltage(voltage);
            AppLogger.debugLogTagged("PulseService", "Pulse voltage updated to: " + voltage);
        } catch (Exception e) {
            AppLogger.errorLogTagged("Failed to update pulse voltage: " + e.getMessage(), "PulseService");
        }
    }

    /**
     * 关闭脉冲设备
     */
    public final void closeDevice() {
        try {
            if (device != null) {
                device.close();
            }
            AppLogger.debugLogTagged("PulseService", "ExtBoardDevice closed");
        } catch (DeviceException e) {
            AppLogger.errorLogTagged("Failed to close ExtBoardDevice: " + e.getMessage(), "PulseService");
        } finally {
            device = null;
            EventBus eventBus = EventBus.getDefault();
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }
    }

    /**
     * 打开脉冲设备
     */
    public final void openDevice() {
        if (device != null) {
            return;
        }

        try {
            device = ExtBoardDeviceImpl.getInstance();
            if (device != null) {
                device.open();
            }
            EventBus eventBus = EventBus.getDefault();
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
            updatePulseVoltage();
            AppLogger.debugLogTagged("PulseService", "ExtBoardDevice initialized and opened");
        } catch (DeviceException e) {
            AppLogger.errorLogTagged("Failed to initialize ExtBoardDevice: " + e.getMessage(), "PulseService");
            device = null;
        }
    }

    /**
     * 处理远程参数更新事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onRemoteParamUpdated(RemoteParamUpdatedEvent event) {
        updatePulseVoltage();
    }
}
