/*
 * Controls the secondary display through Android's LightsManager. The constructor finds the light
 * with id 100 and seeds mEnabled from that light's current colour. wakeUpScreen opens a lights
 * session on demand, requests colour 255 or 0, and closes the session after switching off.
 * isWakeUp reports the cached flag rather than reading the hardware again.
 */
package com.meltatia.sdk.presentation.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.lights.Light;
import android.hardware.lights.LightState;
import android.hardware.lights.LightsManager;
import android.hardware.lights.LightsRequest;

import com.meltatia.DeviceException;
import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.util.Logger;

import java.util.List;

@SuppressLint("NewApi")
public class SecondaryDisplayHelper {

    private static volatile SecondaryDisplayHelper instance;

    private LightsManager mLightsManager;

    private boolean mEnabled = false;
    /**
     * Stays null when no light has id 100, and mEnabled then stays false.
     */
    private Light targetLight = null;

    /**
     * Non-null only while the screen is on: a LightsManager session's requests last only while the
     * session is open, so it is kept open after switching on.
     */
    private LightsManager.LightsSession sSession;
    public static final int TURN_OFF = 0;

    /**
     * The constructor counts the display as on only when its colour is exactly this value.
     */
    public static final int TURN_ON = 255;

    /**
     * The context is used only on the first successful call; later calls return the existing
     * instance whatever context they pass. If the constructor throws, instance stays null and the
     * next call tries again.
     */
    public static SecondaryDisplayHelper getInstance(Context context) throws DeviceException {
        if (instance == null) {
            synchronized (SecondaryDisplayHelper.class) {
                if (instance == null) {
                    instance = new SecondaryDisplayHelper(context);
                }
            }
        }
        return instance;
    }

    private SecondaryDisplayHelper(Context context) throws DeviceException {
        checkK1();
        mLightsManager = context.getSystemService(LightsManager.class);
        List<Light> lights = mLightsManager.getLights();
        // If several lights had id 100, the last one found would win.
        for (Light light : lights) {
            // light 100 drives the secondary display
            if (light.getId() == 100) {
                targetLight = light;
            }
        }
        if (targetLight != null) {
            LightState state = mLightsManager.getLightState(targetLight);
            // Any other colour, such as a partial value like 128, counts as off.
            mEnabled = state.getColor() == TURN_ON;
        }
    }

    private void checkK1() throws DeviceException {
        if (!TerminalHelper.isK1()) {
            throw new DeviceException(-2, "PresentationDevice is only supported on K1 terminal");
        }
    }

    public boolean isWakeUp() throws DeviceException {
        checkK1();
        Logger.debug("isWakeUp(%s)", mEnabled);
        return mEnabled;
    }

    public synchronized void wakeUpScreen(boolean on) throws DeviceException {
        checkK1();
        Logger.debug("wakeUpScreen(%s : %s)", on, sSession);
        if (sSession == null) {
            sSession = mLightsManager.openSession();
        }
        mEnabled = on;
        LightState state = new LightState.Builder().setColor(on ? TURN_ON : TURN_OFF).build();
        LightsRequest request = new LightsRequest.Builder().addLight(targetLight, state).build();
        sSession.requestLights(request);
        // Closing here releases the held state, so the next wakeUpScreen opens a new session.
        if (!on) {
            sSession.close();
            sSession = null;
        }
    }
}
