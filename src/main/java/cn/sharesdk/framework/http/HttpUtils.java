/*
 * Static helpers that send HTTP GET and POST requests through Apache HttpClient. They return the
 * response body as a UTF-8 string on status 200, or null on any other status. post, postMultipart
 * and postWithHeaders all pass through to postRequest, which builds either an in-memory multipart
 * body or a URL-encoded form, then applies headers and per-request parameters. get instead appends
 * params to the URL as a query string. Each call creates its own client, using createClient for
 * https URLs, and shuts that client's connection manager down afterwards. Any exception, checked
 * or not, is rethrown unchanged through sneakyThrow.
 */
package cn.sharesdk.framework.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**HTTP请求方法帮助类
 * 
 * 封装HttpClient实现常用的HTTP请求操作为静态方法
 *
 */
public final class HttpUtils {
	
	/**
	 * POST方法向url地址提交表单数据
	 * 
	 * @param url 要请求的url地址
	 * @param params 请求要用到的参数，若没有则为null
	 * @return 请求返回的字符串
	 */
	public static String post(String url, ArrayList<KeyValue> params){
		// Passes null for both file and headers, so postRequest builds a URL-encoded form body
		// through buildPost.
		return HttpUtils.postWithHeaders(url, params, null, null);
	}
	
	/**
	 * 执行一个HTTP Multipart POST请求
	 * 
	 * @param url 请求的URL
	 * @param params POST请求要提交的参数
	 * @param file 需要提交的文件
	 */
	public static String postMultipart(String url, ArrayList<KeyValue> params, KeyValue file) {
		// No extra headers are sent; the non-null file makes postRequest build a multipart body.
		return postWithHeaders(url, params, file, null);
	}
	
	
	/**
	 * 执行一个包含指定HTTP请求头的POST请求
	 * 
	 * @param url 请求的URL
	 * @param params POST请求要提交的参数
	 * @param headers 请求头键值对集合
	 */
	public static String postWithHeaders(String url, ArrayList<KeyValue> params, KeyValue file,
			ArrayList<KeyValue> headers) {
		// No per-request HttpParams are applied.
		return postRequest(url, params, file, headers, null);
	}
	
	public static String postRequest(String url, ArrayList<KeyValue> params, KeyValue file,
			ArrayList<KeyValue> headers, ArrayList<KeyValue> httpParams) {
		// Sends one POST and returns the body on status 200, otherwise null. A non-null file
		// selects a multipart body, and file.value must be a path String. Values in params and
		// headers are cast to String, so any other type raises ClassCastException; values in
		// httpParams are passed on as plain Objects.
		try {
			HttpPost hpost;
			if (file != null) {
				hpost = new HttpPost(url);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// A random UUID is used as the part boundary, so it is very unlikely to appear
				// inside field values or file bytes.
				String BOUNDARY = UUID.randomUUID().toString();
				if (params != null) {
					for (KeyValue kv : params) {
						// Each text field becomes one part: delimiter line, disposition header,
						// blank line, value, CRLF. With boundary B and the pair (name, Tom), the
						// bytes are --B CRLF content-disposition: form-data; name="name" CRLF CRLF
						// Tom CRLF.
						BasicNameValuePair nv = new BasicNameValuePair(
								kv.key, (String) kv.value);
						StringBuilder sb = new StringBuilder();
						sb.append("--").append(BOUNDARY).append("\r\n");
						sb.append("content-disposition: form-data; name=\"")
								.append(nv.getName()).append("\"\r\n\r\n");
						sb.append(nv.getValue()).append("\r\n");
						baos.write(sb.toString().getBytes("utf-8"));
					}
				}
				String contentType = "multipart/form-data; boundary=" + BOUNDARY;
				// The header must carry the same boundary the body uses, otherwise the server
				// cannot split the parts.
				hpost.setHeader("Content-Type", contentType);
				StringBuilder sb = new StringBuilder();
				sb.append("--").append(BOUNDARY).append("\r\n");
				// Only the last path segment is sent as the filename; for example,
				// /sdcard/a/pic.png is sent as filename="pic.png".
				File f = new File((String) file.value);
				sb.append("Content-Disposition: form-data; name=\"").append(
						file.key).append("\"; filename=\"").append(f.getName())
						.append("\"\r\n");
				// The platform file-name map is consulted first. The suffix checks run only when
				// it has no entry, and any unknown suffix falls back to application/octet-stream.
				String t = URLConnection.getFileNameMap().getContentTypeFor(
						(String) file.value);
				if (t != null && t.length() > 0) {
					contentType = t;
				} else if (((String) file.value).toLowerCase().endsWith("jpg")
						|| ((String) file.value).toLowerCase().endsWith("jepg")) {
					contentType = "image/jpeg";
				} else if (((String) file.value).toLowerCase().endsWith("png")) {
					contentType = "image/png";
				} else if (((String) file.value).toLowerCase().endsWith("gif")) {
					contentType = "image/gif";
				} else {
					contentType = "application/octet-stream";
				}
				sb.append("Content-Type: ").append(contentType).append("\r\n\r\n");
				baos.write(sb.toString().getBytes("utf-8"));
				// The file is copied in 1 KB chunks, so the whole upload sits in the byte array
				// before sending. read returns -1 at end of file, which ends the loop.
				FileInputStream fis = new FileInputStream((String) file.value);
				try {
					byte[] buf = new byte[1024];
					int len = fis.read(buf);
					while (len > 0) {
						baos.write(buf, 0, len);
						len = fis.read(buf);
					}
				} finally {
					fis.close();
				}
				// The leading CRLF ends the file data, and the trailing -- after the boundary
				// marks the last part.
				baos.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("utf-8"));
				baos.flush();
				baos.close();
				ByteArrayEntity be = new ByteArrayEntity(baos.toByteArray());
				hpost.setEntity(be);
			} else {
				hpost = buildPost(url, params);
			}
			// Headers are set after the body is built, so a caller-supplied Content-Type replaces
			// the multipart one.
			if (headers != null) {
				for (KeyValue kvHeader : headers) {
					hpost.setHeader(kvHeader.key, (String) kvHeader.value);
				}
			}
			if (httpParams != null) {
				BasicHttpParams bhp = new BasicHttpParams();
				for (KeyValue kvParam : httpParams) {
					bhp.setParameter(kvParam.key, kvParam.value);
				}
				// The request uses only these entries as its parameter set.
				hpost.setParams(bhp);
			}
			HttpClient client = null;
			if (url.startsWith("https://")) {
				client = createClient();
			} else {
				client = new DefaultHttpClient();
			}
			try {
				HttpResponse response = client.execute(hpost);
				// Any other status, including other 2xx codes, returns null after the body is
				// printed.
				if (response.getStatusLine().getStatusCode() == 200) {
					return EntityUtils.toString(response.getEntity(), "utf-8");
				}
				System.out.println(EntityUtils.toString(response.getEntity(), "utf-8"));
				return null;
			} finally {
				client.getConnectionManager().shutdown();
			}
		} catch (Throwable t) {
			// Checked exceptions such as IOException leave the method neither declared nor
			// wrapped.
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * GET方法向url地址请求数据
	 * 
	 * @param url 要请求的url地址
	 * @param params 请求要用到的参数，若没有则为null
	 * @return 请求返回的字符串
	 */
	public static String get(String url,
			ArrayList<KeyValue> params,
			ArrayList<KeyValue> headers,
			ArrayList<KeyValue> httpParams) {
		// Sends one GET and returns the body on status 200, otherwise null. The https check below
		// sees the URL after the query string has been appended.
		try {
			String result = null;
			if (params != null) {
				LinkedList<NameValuePair> nvParams = new LinkedList<NameValuePair>();
				for (KeyValue kvParam : params) {
					nvParams.add(new BasicNameValuePair(kvParam.key,
							(String) kvParam.value));
				}
				// Spaces are encoded as + and pairs are joined with &; for example, [(q, a b), (n,
				// 1)] gives q=a+b&n=1.
				String paramStr = URLEncodedUtils.format(nvParams, "UTF-8");
				// An empty params list formats to an empty string, so no bare ? is appended.
				if (paramStr.length() > 0) {
					url += "?" + paramStr;
				}
			}
			HttpGet hget = new HttpGet(url);
			if (headers != null) {
				for (KeyValue kvHeader : headers) {
					hget.setHeader(kvHeader.key, (String) kvHeader.value);
				}
			}
			if (httpParams != null) {
				BasicHttpParams bhp = new BasicHttpParams();
				for (KeyValue kvParam : httpParams) {
					bhp.setParameter(kvParam.key, kvParam.value);
				}
				hget.setParams(bhp);
			}
			HttpClient client = null;
			if (url.startsWith("https://")) {
				client = createClient();
			} else {
				client = new DefaultHttpClient();
			}
			try {
				HttpResponse response = client.execute(hget);
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity(), "utf-8");
				}
			} finally {
				// Shuts down this per-call client's connections once the body has been read or the
				// request has failed.
				client.getConnectionManager().shutdown();
			}
			return result;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Builds a client whose https scheme on port 443 uses TrustAllSocketFactory and whose http
	 * scheme uses port 80. Both share one thread-safe connection manager, with HTTP/1.1 and a
	 * UTF-8 content charset as defaults.
	 */
	private static HttpClient createClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream creates an empty store; a KeyStore must be loaded before
			// it can be used.
			trustStore.load(null, null);
			TrustAllSocketFactory sf = new TrustAllSocketFactory(trustStore);
			// The layered createSocket calls this verifier once the TLS socket exists, so the host
			// must match the certificate under browser-compatible rules, where a wildcard can
			// cover more than one subdomain level.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
	
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
	
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Null params leave the POST with no entity. Otherwise the pairs become a UTF-8
	 * form-urlencoded body; for example, (a, 1), (b, x y) gives a=1&b=x+y.
	 */
	private static HttpPost buildPost(String url, ArrayList<KeyValue> params)
			throws UnsupportedEncodingException {
		HttpPost hpost = new HttpPost(url);
		if (params != null) {
			UrlEncodedFormEntity entity = null;
			ArrayList<BasicNameValuePair> nvParams = new ArrayList<BasicNameValuePair>();
			for (KeyValue kvParam : params) {
				nvParams.add(new BasicNameValuePair(kvParam.key,
						(String) kvParam.value));
			}
			entity = new UrlEncodedFormEntity(nvParams, "utf-8");
			hpost.setEntity(entity);
		}
		return hpost;
	}
	
	/** 不声明受检异常而原样重新抛出 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// T is erased, so the cast is unchecked and does nothing at run time, and t is thrown as
		// it is. The RuntimeException return type only lets callers write throw sneakyThrow(t); no
		// value is ever returned.
		throw (T) t;
	}
	
}
