/*
 * Logs the error and, when ApplicationMetaInfo holds a report url, sends the key and info as query
 * parameters of a GET request.
 */
package com.mimetra.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;

/**
 * Logs an error seen in the field and sends it, as key and info, to the error-report server named
 * in the manifest (error_report_sever_app_1).
 */
public class NetworkErrorHandler {
	static final String TAG = "NetworkErrorHandler";

	public static void simpleReportError(String errorKey, String errorInfo) {
		ALog.e(TAG, errorKey + ": " + errorInfo);
		String url = ApplicationMetaInfo.ErrorReportSeverApp_1;
		// A null url means no report server is set, so only the log line is written.
		if (url == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("key", errorKey);
		params.put("info", errorInfo);
		// The call returns without waiting, and the plain handler does nothing with the reply.
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler());
	}
}
