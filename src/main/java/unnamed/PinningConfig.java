package unnamed;

import okhttp3.CertificatePinner;

/**
 * The own backend's certificate pins ("sha256/...", as CertificatePinner takes them). The app sets
 * them; none ship, since the real backend's are not part of this project.
 */
public final class PinningConfig {
    public static String[] pins = new String[0];

    public static boolean shouldPin() {
        return pins.length > 0;
    }

    public static CertificatePinner getCertificatePinner() {
        return new CertificatePinner.Builder().add("api.service.example", pins).build();
    }
}
