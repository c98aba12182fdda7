/*
 * Two callbacks for a passport read: one carries no data, the other receives the Passport.
 */
package com.meltatia.passport;

public interface PassportReadyListener {

    void onPassportFound();
    void onPassportReady(Passport passport);

}
