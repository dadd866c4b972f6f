// Stand-in for the Appnext SDK's operation config (shrunk name c_2): key, mode (bf) and type (bh).
package com.appnext.base.a.b;

public class c_2 {
    private final String key;
    private final String mode;
    private final String type;

    public c_2(String key, String mode, String type) {
        this.key = key;
        this.mode = mode;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String bf() {
        return mode;
    }

    public String bh() {
        return type;
    }
}
