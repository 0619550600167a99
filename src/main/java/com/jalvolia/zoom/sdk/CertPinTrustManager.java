/*
 * Validates server certificate chains in two stages: every trust manager from the platform's
 * default TrustManagerFactory checks the chain, then the encoded public key of one chain
 * certificate is hashed and must equal one of the pinned hashes. The pinned hashes and the
 * algorithm names are built by decodeString, which needs initDecodeTables to have run first; the
 * static block makes that call before it builds encodedPins. Nearly every method advances the
 * shared static counters stepCounter and flipIndex, and their parity picks branches. The path
 * taken therefore depends on the order of earlier calls. Client certificates are always rejected.
 */
package com.jalvolia.zoom.sdk;

import android.util.Base64;

import com.jalvolia.zoom.sdk.libs.CipherGrid;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/***
 Trust manager that runs the platform's default server checks and then accepts the server
 only if the digest of a chain certificate's public key matches one of the pinned hashes.
 ***/

public final class CertPinTrustManager implements ZoomEncryptStrings, X509TrustManager {

    // Counters whose parity selects which code path runs.
    public static int stepCounter;
    /**
     * Both counters stay in 0..127 because every update takes % 128, and each update derives one
     * counter from the other.
     */
    public static int flipIndex;

    /**
     * Holds the base64 text of the pinned hashes; the constructor decodes them, and a match with
     * any one of them is enough.
     */
    public static final String[] encodedPins;

    public static char xorShift;
    /**
     * decodeString reads characters from this table at indexes computed by CipherGrid, using
     * xorShift as the grid parameter.
     */
    public static char[] decodeTable;

    static {
        stepCounter = 1;
        // flipIndex still has its default 0 here, so the first decodeString call computes step 1,
        // which is odd, and takes the decoding branch.
        CertPinTrustManager.initDecodeTables();
        encodedPins = new String[]{
                CertPinTrustManager.decodeString((byte) 108, 44, "")
                        .intern(), CertPinTrustManager.decodeString((byte) 75, 44, "")
                        .intern()
        };
        int step = flipIndex + 59;
        stepCounter = step % 128;
    }

    /**
     * Filled by the constructor with one entry per encodedPins string; an empty list would reject
     * every server.
     */
    public ArrayList<byte[]> pinHashes = new ArrayList<>();
    /**
     * digest(byte[]) resets the digest after each call, so this one instance serves every check.
     */
    public final MessageDigest pinDigest;

    /**
     * A NoSuchAlgorithmException from the constructor propagates when the digest algorithm is
     * unavailable.
     */
    static public X509TrustManager createPinnedManager() throws
            NoSuchAlgorithmException {
        CertPinTrustManager manager = new CertPinTrustManager();
        int step = flipIndex + 25;
        stepCounter = step % 128;
        return manager;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws
            CertificateException {
        // Throws unconditionally, so this manager never accepts a client certificate.
        throw new CertificateException(CertPinTrustManager.decodeString((byte) 77, 33, "").intern());
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws
            CertificateException {
        int step = stepCounter + 29;
        flipIndex = step % 128;
        // Both branches do the same work; the parity only picks the factory algorithm string and
        // the loop form.
        boolean oddStep = step % 2 != 0;
        // Do the default checks first
        try {
            TrustManagerFactory tmf;
            TrustManager[] trustManagers;
            if (oddStep) {
                tmf = TrustManagerFactory.getInstance(CertPinTrustManager.decodeString((byte) 81, 2, "").intern());
                // A null KeyStore makes the factory use the platform's default trusted roots.
                tmf.init((KeyStore) null);
                trustManagers = tmf.getTrustManagers();
                for (int i = 0; i < trustManagers.length; ++i) {
                    ((X509TrustManager) trustManagers[i]).checkServerTrusted(chain, authType);
                }
            } else {
                tmf = TrustManagerFactory.getInstance(CertPinTrustManager.decodeString((byte) 64, 4, "").intern());
                tmf.init((KeyStore) null);
                trustManagers = tmf.getTrustManagers();
                int i = 0;
                while (i < trustManagers.length) {
                    ((X509TrustManager) trustManagers[i]).checkServerTrusted(chain, authType);
                    ++i;
                }
            }
        } catch (Exception e) {
            // Catching Exception also wraps runtime failures, such as a ClassCastException from
            // the cast, so callers only ever see CertificateException.
            throw new CertificateException(e.toString());
        }
        // Proceed with our own pin check

        // Get data for our pin hash
        int pinStep = flipIndex + 57;
        stepCounter = pinStep % 128;
        // Example: with stepCounter 10, step is 39, so flipIndex becomes 39 and the odd branch
        // runs; pinStep is then 96, which is even, so chain[1] is hashed.
        boolean evenStep = pinStep % 2 == 0;
        final byte[] publicKeyBytes;
        final byte[] chainPublicKeyHash;
        if (!evenStep) {
            X509Certificate cert = chain[0];
            // Hashing the key rather than the whole certificate lets a reissued certificate with
            // the same key still match.
            publicKeyBytes = cert.getPublicKey().getEncoded();
            chainPublicKeyHash = pinDigest.digest(publicKeyBytes);
        } else {
            X509Certificate cert = chain[1];
            publicKeyBytes = cert.getPublicKey().getEncoded();
            chainPublicKeyHash = pinDigest.digest(publicKeyBytes);
        }

        for (byte[] pinHash : pinHashes) {
            // Arrays.equals compares length and content, so a hash of a different length never
            // matches.
            if (Arrays.equals(pinHash, chainPublicKeyHash)) {
                return;
            }
        }
        throw new CertificateException(CertPinTrustManager.decodeString((byte) 44, 23, "").intern());
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        int step = stepCounter + 43;
        flipIndex = step % 128;
        // An empty array means no acceptable issuers are advertised.
        X509Certificate[] acceptedIssuers = new X509Certificate[0];
        int nextStep = flipIndex + 45;
        stepCounter = nextStep % 128;
        return acceptedIssuers;
    }

    public CertPinTrustManager() throws
            NoSuchAlgorithmException {

        for (String s : encodedPins)
            pinHashes.add(Base64.decode(s, Base64.DEFAULT));

        // The digest name is decoded after the pins are loaded, while the counters may take either
        // parity.
        pinDigest = MessageDigest.getInstance(CertPinTrustManager.decodeString((byte) 93, 6, "").intern());
    }

    public static void initDecodeTables() {
        CertPinTrustManager.decodeTable = new char[] {};
        CertPinTrustManager.xorShift = 8;
    }

    /**
     * Output has n characters built from s, and b is subtracted from characters that bypass the
     * grid. Pairs follow grid rules: an identical pair is only shifted, a pair in one row has its
     * columns shifted, a pair in one column has its rows shifted, and any other pair swaps
     * columns.
     */
    public static String decodeString(byte b, int n, String s) {
        int step = flipIndex + 1;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            final char[] mutableArray = s != null ? s.toCharArray() : null;
            final char[] arr = CertPinTrustManager.decodeTable;
            final char xorShift = CertPinTrustManager.xorShift;
            final char[] mutableResult = new char[n];
            // An odd trailing character is only shifted
            if (n % 2 != 0) {
                n--;
                mutableResult[n] = (char) (mutableArray[n] - b);
            }
            if (n > 1) {
                int loopStep = stepCounter + 69;
                flipIndex = loopStep % 128;
                int loopParity = loopStep % 2;
                // Characters are decoded in pairs through the grid
                for (int i = 0; i < n; i += 2) {
                    int pairStep = stepCounter + 63;
                    flipIndex = pairStep % 128;
                    final char c;
                    final char c2;
                    // An odd pairStep pairs the character with the one before it, and an even
                    // pairStep pairs it with the one after.
                    if (pairStep % 2 != 0) {
                        c = mutableArray[i];
                        c2 = mutableArray[i - 1];
                    } else {
                        c = mutableArray[i];
                        c2 = mutableArray[i + 1];
                    }
                    if (c == c2) {
                        mutableResult[i] = (char) (c - b);
                        mutableResult[i + 1] = (char) (c2 - b);
                        continue;
                    }
                    final int row1 = CipherGrid.rowOf(c, xorShift);
                    final int column1 = CipherGrid.columnOf(c, xorShift);
                    final int row2 = CipherGrid.rowOf(c2, xorShift);
                    final int column2 = CipherGrid.columnOf(c2, xorShift);
                    if (column1 != column2) {
                        if (row1 == row2) {
                            final int shiftedColumn1 = CipherGrid.shifted(column1, xorShift);
                            final int shiftedColumn2 = CipherGrid.shifted(column2, xorShift);
                            final int index1 = CipherGrid.indexAt(row1, shiftedColumn1, xorShift);
                            final int index2 = CipherGrid.indexAt(row2, shiftedColumn2, xorShift);
                            mutableResult[i] = arr[index1];
                            mutableResult[i + 1] = arr[index2];
                        } else {
                            // Different rows and columns: each character takes the cell in its own
                            // row and its partner's column.
                            final int index1 = CipherGrid.indexAt(row1, column2, xorShift);
                            final int index2 = CipherGrid.indexAt(row2, column1, xorShift);
                            mutableResult[i] = arr[index1];
                            mutableResult[i + 1] = arr[index2];
                        }
                    } else {
                        int columnStep = flipIndex + 121;
                        stepCounter = columnStep % 128;
                        int columnParity = columnStep % 2;
                        final int shiftedRow1 = CipherGrid.shifted(row1, xorShift);
                        final int shiftedRow2 = CipherGrid.shifted(row2, xorShift);
                        final int index1 = CipherGrid.indexAt(shiftedRow1, column1, xorShift);
                        final int index2 = CipherGrid.indexAt(shiftedRow2, column2, xorShift);
                        mutableResult[i] = arr[index1];
                        mutableResult[i + 1] = arr[index2];
                    }
                }
            }
            // mutableResult was allocated before n was decremented, so the string keeps the
            // requested length.
            return new String(mutableResult);
        }
        // Even counter parity fails with a NullPointerException
        throw null;
    }
}
