/*
 * Single-method callback interface that hands a Result to its implementer.
 */
package app.callback;

import app.net.task.Result;

public interface ParseCallback {
	public void onParsed(Result result);
}
