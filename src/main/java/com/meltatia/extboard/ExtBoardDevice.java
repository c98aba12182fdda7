package com.meltatia.extboard;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.extboard.bean.MDBConfig;
import com.meltatia.extboard.bean.MDBEvent;
import com.meltatia.extboard.bean.MDBOption;

public interface ExtBoardDevice extends Device {

    /**
     * Read
     *
     * @param type
     * @param listener
     */
    void listenForRead(int type, OperationListener listener, int millis) throws DeviceException;

    /**
     * Cancels a read started by listenForRead.
     */
    void cancelRead();

    /**
     * Blocking form of listenForRead: waits up to millis and returns the result instead of calling
     * a listener.
     */
    ExtBoardOperationResult waitForRead(int type, int millis) throws DeviceException;

    /**
     * Wiegand
     *
     * @param wiegandLength wiegand length
     * @param mode          mode
     */

    void wiegandConfig(int wiegandLength, int mode);

    void wiegandTransmit(byte[] buffer, int offset, int length);

    /**
     * Wiegand card swiping transmission
     *
     * @param data     card number
     * @param parityLR
     */
    void wiegandTransmitWithParity(int data, int parityLR);

    /**
     * Serial port - start loop
     */
    void startLoop();

    /**
     * Serial port - stop loop
     */
    void stopLoop();


    /**
     * write Serial port data
     *
     * @param buffer
     * @param millis
     */
    void write(byte[] buffer, int millis);

    /**
     * Takes the same arguments as triggerPulseUs; only the method name differs.
     */
    void triggerPulse(int pulseSeq, int delay, int lowLevel, int highLevel, int repeat);


    /**
     * 触发PULSE
     *
     * @param pulseSeq
     * @param delay    Port opening delay
     * @param lowLevel Port low level
     * @param highLevel Port high level
     * @param repeat
     */
    void triggerPulseUs(int pulseSeq, int delay, int lowLevel, int highLevel, int repeat);

    void triggerRelay(int pulseSeq, int lowLevel, int highLevel, int repeat);

    /**
     * triggerRelayOn and triggerRelayOff take only pulseSeq, the same selector used by
     * triggerRelay.
     */
    void triggerRelayOn(int pulseSeq);

    void triggerRelayOff(int pulseSeq);

    /**
     * Enabled MDB/DEX
     *
     * @param option
     */
    void setOption(MDBOption option);

    MDBOption getOption();

    /**
     * Configuration MDB
     *
     * @param config
     */
    void setConfig(MDBConfig config);

    MDBConfig getConfig();

    /**
     * Waits up to millis for an MDB event; cancelPollEvent stops the wait.
     */
    MDBEvent pollEvent(int millis);

    void cancelPollEvent();

    /**
     * Sends back an event, usually one received from pollEvent after its fields are filled in.
     */
    void respondEvent(MDBEvent event);

    /**
     * Waits up to millis; cancelDetectMDB stops the wait.
     */
    int detectMDBOffline(int millis);

    int getMDBConnStatus();

    void cancelDetectMDB();

    void enableAutoBeginSession(int mode, float maxCurrency);

    /**
     * Set MDB external serial port
     *
     * @param virtualPort
     */
    void setCashlessAddress(int virtualPort);

    /**
     * Set the MDB sniffer mode
     *
     * @param enabled
     */
    void setEnableSniffer(boolean enabled);

    /**
     * Set the MDB configuration detection
     *
     * @param enabled
     */
    void setConfigStateCheck(boolean enabled);

    /**
     * Set MDB pulse voltage
     */
    void setPulseVoltage(int voltage);

    int getBoardVersion();

    int readDIN(int port);

    /**
     * Collects sniffed MDB data until timeout; cancelSnifferMDBData stops it.
     */
    int[] snifferMDBData(int timeout);

    void cancelSnifferMDBData();
}
