/*
 * Holds an access token and its expiry as an absolute epoch-millisecond time; ConnectSession
 * treats an expiry of 0 as never expiring and -1 as invalid.
 */
package app.session;

import android.text.TextUtils;

public final class AccessToken {
    public String token;
    public long expires;

    public AccessToken(String token, long time) {
        this.token = token;
        this.expires = time;
    }

    public AccessToken(String token, String expiresIn) {
        this.token = token;

        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                // Converts relative seconds to an absolute time: "3600" gives now + 3,600,000 ms.
                // An empty or non-numeric value leaves expires at 0.
                long time = Integer.parseInt(expiresIn);
                if (time > 0) {
                    expires = System.currentTimeMillis() + (time * 1000L);
                }
                else if (time == 0) {
                    expires = 0;
                }
                else {
                    expires = -1;
                }
            } catch (NumberFormatException e) {
            }
        }
    }
}
