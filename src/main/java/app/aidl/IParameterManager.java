package app.aidl;

import android.os.IInterface;

/**
 * The system agent's parameter service as MainSettingsFragment holds it.
 */
public interface IParameterManager extends IInterface {
}
