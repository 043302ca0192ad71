package com.galvino.tad.webaccess;

/**
 * What a request hands back to its DataListener: the method that asked, whether it failed, and
 * the reply (a String) or the VolleyError.
 */
public class DataResponse {

	public ServiceMethods method;
	public boolean isError;
	public Object data;

	public DataResponse(ServiceMethods method, boolean isError, Object data) {
		this.method = method;
		this.isError = isError;
		this.data = data;
	}
}
