/*
 * Background task that calls a given Method on a target with fixed arguments and hands the return
 * value to a callback on the UI thread, after LoadingTask's own post-execute step.
 */
package com.soldania.epg.android.activity;

import android.content.Context;

import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

import java.lang.reflect.Method;

class ReflectiveInvokeTask extends LoadingTask {

	final BaseActivity owner;
	private final Method method;
	private final Object target;
	private final Object[] args;
	private final ResultCallback callback;

	ReflectiveInvokeTask(BaseActivity owner, Context context, Method method, Object target, Object[] args, ResultCallback callback) {
		super(context);
		this.owner = owner;
		this.method = method;
		this.target = target;
		this.args = args;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return invokeMethod((Void[]) params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Object invokeMethod(Void... params) {
		Object result = null;
		if (method != null) {
			// Makes non-public methods callable through reflection before the call.
			if (!method.isAccessible()) {
				method.setAccessible(true);
			}

			try {
				result = method.invoke(target, args);
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		callback.onResult(result);
	}

}
