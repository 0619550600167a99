package com.jalvolia.zoom.sdk.libs;

/*
 * The grid through which CertPinTrustManager.decodeString reads its hidden strings. The project
 * keeps those strings hidden and ships no grid, so every lookup throws and the paths that decode
 * through it fail.
 */
public final class CipherGrid {
    public static int rowOf(char c, char shift) {
        throw new UnsupportedOperationException("no cipher grid ships with this project");
    }

    public static int columnOf(char c, char shift) {
        throw new UnsupportedOperationException("no cipher grid ships with this project");
    }

    public static int shifted(int index, char shift) {
        throw new UnsupportedOperationException("no cipher grid ships with this project");
    }

    public static int indexAt(int row, int column, char shift) {
        throw new UnsupportedOperationException("no cipher grid ships with this project");
    }
}
