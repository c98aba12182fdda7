/*
 * Callback interface with one method that receives a ResultInfo.
 */
package device;

import support.ResultInfo;

public interface ResultCallback {

    void onResult(ResultInfo statusResult);
}
