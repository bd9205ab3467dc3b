/*
 * Immutable key-value pair; HttpUtils casts value to String for fields, headers and file paths,
 * but passes it unchanged as an HttpParams value.
 */
package cn.sharesdk.framework.http;

/**键值参数对组
 * 
 * 该类主要用于传递键值对形式的参数给HttpUtils工具方法使用
 *
 */
public final class KeyValue {
	/** 参数的键 */
	public final String key;
	/** 参数的值 */
	public final Object value;

	/**
	 * 构造键值参数对组
	 */
	public KeyValue(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final String toString() {
		return key + " = " + value;
	}

}
