// Stand-in for the Sina Weibo sign-in SDK: an access token and when it expires.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
    private final String token;
    private long expiresTime;

    /** expiresIn is the token's lifetime in seconds, counted from now. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        try {
            this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            this.expiresTime = 0;
        }
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    /** Milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }
}
