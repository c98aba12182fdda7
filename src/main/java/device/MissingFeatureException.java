/*
 * Unchecked exception that holds the missing feature object. Its message is "Missing " followed by
 * String.valueOf of that feature.
 */
package device;

import support.BaseActivity;

public final class MissingFeatureException extends UnsupportedOperationException {

    public final BaseActivity feature;

    public MissingFeatureException(BaseActivity feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing " + String.valueOf(this.feature);
    }
}
