/*
 * Runs an HTTPS MockWebServer that also serves as the JVM's HTTPS proxy: system properties point
 * the proxy at its port and the trust store at a PKCS12 file holding its certificate. A CONNECT
 * gets a response that upgrades the socket to TLS, and each request inside the tunnel gets the
 * current answer. takeRequest skips the CONNECTs, checking that each one targets
 * api.service.example:443. The certificate and trust store are made on the first construction and
 * reused by later instances.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * okhttp's MockWebServer in place of https://api.service.example: the JVM reaches it through its
 * https proxy setting, as a tunnelling proxy, and trusts its certificate for that host.
 */
public final class MockBackend {
    /**
     * Static so that the trust store written into the system properties on first construction
     * still matches the certificate of every later server.
     */
    public static HeldCertificate certificate;

    public final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads it on the server's thread while a test may replace it;
     * set it before the request is sent.
     */
    public volatile MockResponse answer = new MockResponse().setBody("{\"ok\":true}");

    public MockBackend() throws IOException, GeneralSecurityException {
        if (certificate == null) {
            certificate = new HeldCertificate.Builder().addSubjectAlternativeName("api.service.example").build();
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("backend", certificate.certificate());
            File trustStore = File.createTempFile("backend", ".p12");
            trustStore.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(trustStore)) {
                trusted.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        // Passing true makes the server accept a plain CONNECT first and start TLS only after the
        // tunnel response.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        MockResponse tunnel = new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "CONNECT".equals(request.getMethod()) ? tunnel : answer;
            }

            // The proxy's answer to CONNECT, which the server reads before a tunnel.
            @Override
            public MockResponse peek() {
                return tunnel;
            }
        });
        server.start();
        // Set after start, because the port is known only then.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    // The next request through a tunnel; the proxy's CONNECTs on the way must lead to the backend.
    public RecordedRequest takeRequest() throws InterruptedException {
        while (true) {
            // After ten seconds with no request this returns null, which goes straight back to the
            // caller.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            if (request == null || !"CONNECT".equals(request.getMethod())) {
                return request;
            }
            if (!"CONNECT api.service.example:443 HTTP/1.1".equals(request.getRequestLine())) {
                throw new AssertionError("tunnel to another host: " + request.getRequestLine());
            }
        }
    }
}
