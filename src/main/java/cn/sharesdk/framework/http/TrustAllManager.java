/*
 * Trust manager that passes every client and server certificate check, and the accepted-issuer
 * list, to the platform's default X509 trust manager. The constructor finds that manager once,
 * from a TrustManagerFactory set up with the default trusted certificates. TrustAllSocketFactory
 * installs it in its TLS context.
 */
package cn.sharesdk.framework.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory factory;
	/** 系统默认的信任管理器，用于校验证书 */
	private final X509TrustManager defaultManager;

	TrustAllManager(TrustAllSocketFactory sslfac) throws NoSuchAlgorithmException, KeyStoreException {
		factory = sslfac;
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trusted certificates.
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				break;
			}
		}
		// Construction fails here rather than leaving defaultManager null, so the delegating
		// methods never dereference null.
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		defaultManager = found;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] cert, String type) throws CertificateException {
		defaultManager.checkClientTrusted(cert, type);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String type) throws CertificateException {
		defaultManager.checkServerTrusted(cert, type);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return defaultManager.getAcceptedIssuers();
	}
	
}
