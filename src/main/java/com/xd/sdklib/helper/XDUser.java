/*
 * Keeps at most one user, replaced on each login and cleared on logout; info reads use opt
 * methods, so missing keys read as false or empty.
 */
package com.xd.sdklib.helper;

import org.json.JSONObject;

// The logged-in account's info.
public class XDUser {
    private static XDUser current;
    private final JSONObject info;

    private XDUser(JSONObject info) {
        this.info = info;
    }

    public static void login(JSONObject info) {
        current = new XDUser(info);
    }

    public static void logout() {
        current = null;
    }

    public static boolean hasLoggedin() {
        return current != null;
    }

    /**
     * Null when nobody is logged in.
     */
    public static XDUser getUser() {
        return current;
    }

    public boolean isGuester() {
        return info.optBoolean("guest");
    }

    public String getName() {
        return info.optString("name");
    }
}
