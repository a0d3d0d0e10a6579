package com.xd.xdsdk;

public class XDCore {
    // Null, the default, means not a TapTap game.
    public static XDGameType mGametype;

    public enum XDGameType {
        XDGameTypeTapTap
    }
}
