/* Stand-in for the Zenvovel ad SDK's banner size (an ad service, not rebuilt). */
package com.zenvovel.ads;

public final class AdSize {
    public static final AdSize HEIGHT_250 = new AdSize(250);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightDp() {
        return heightDp;
    }
}
