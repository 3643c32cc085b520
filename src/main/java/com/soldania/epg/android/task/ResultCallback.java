package com.soldania.epg.android.task;

/**
 * Receives the result of a background job on the main thread.
 */
public interface ResultCallback<T> {

	/**
	 * Called on the main thread with what the job produced.
	 */
	void onResult(T result);
}
