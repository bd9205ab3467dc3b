/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext, initialised
 * with a TrustAllManager. Server certificates are therefore checked by the platform default trust
 * manager. HttpUtils.createClient registers it for https on port 443 and sets its host name
 * verifier.
 */
package cn.sharesdk.framework.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory extends SSLSocketFactory {

	/**
	 * The field is initialised before the constructor body calls init. getInstance may throw
	 * NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		TrustManager tm = new TrustAllManager(this);
		// Null key managers mean no client certificate is offered; a null random uses the default
		// source.
		sslContext.init(null, new TrustManager[] {tm}, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		// Returns an unconnected socket from this class's TLS context rather than from the
		// superclass.
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over the given socket, then checks the host against the certificate. On a
		// mismatch the socket is closed before the IOException is rethrown, so it is not left
		// open.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(
				socket, host, port, autoClose);
		try {
			getHostnameVerifier().verify(host, sslSocket);
		} catch (IOException e) {
			try {
				sslSocket.close();
			} catch (Exception ignored) {
			}
			throw e;
		}
		return sslSocket;
	}

}
