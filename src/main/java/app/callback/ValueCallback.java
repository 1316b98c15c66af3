/*
 * Single-method callback that reports a value together with an integer position.
 */
package app.callback;

public interface ValueCallback {
	public void onResult(int position, Object value);
}
