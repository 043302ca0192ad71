/*
 * Turns a ServiceMethods value and parameter map into a Volley request and hands the outcome to a
 * DataListener as a DataResponse. getData stores the method in a field, builds the URL through
 * ServiceURLs, and always sends through dataFromGetRequest; dataFromPostRequest, which sends a
 * form POST, is public as well. Both send methods run on the RequestQueue given to the
 * constructor.
 */
package com.galvino.tad.webaccess;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import org.json.JSONObject;

public class VolleyHelper {

	private RequestQueue queue;
	/**
	 * Each request keeps the value this field held when it was sent, so its response reports that
	 * method even if a later getData call changes the field first.
	 */
	private ServiceMethods method;

	public VolleyHelper(RequestQueue queue){
		this.queue = queue;
	}
	
	public void getData(ServiceMethods method, Map<String, String> params, final DataListener datalistener) {
		Log.v("getData","getData called");
		this.method = method;
		String url = ServiceURLs.getRequestedURL(method, params);
		int requestType = ServiceURLs.getRequestType(method);
		// Every request is sent as GET, whatever type the method reports
		requestType = AppConstants.GET;

		switch (requestType){
		case AppConstants.GET:
			dataFromGetRequest(url, datalistener);
			break;
		case AppConstants.POST:
			dataFromPostRequest(url, params, datalistener);
			break;
		default:
			break;
		}
	}	

	public void dataFromPostRequest(String url,final Map<String, String> params, final DataListener datalistener) {
		final ServiceMethods method = this.method;


		// Only spaces are encoded, as %20; no other character in the URL is escaped.
		url = url.replace(" ", "%20");
		Log.v("dataFromPostRequest", "dataFromPostRequest called "+url);
		// Creating volley request obj
			
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, 
			new Response.Listener<String>(){

			@Override
			public void onResponse(String response) {

				Log.v("onResponse", "onResponse called "+response);
                DataResponse dataResponse = new DataResponse(method, false, response);
                datalistener.onDataReceived(dataResponse);
                Log.d("Response",response);
			}
			
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

                DataResponse dataResponse = new DataResponse(method, true, error);
                datalistener.onError(dataResponse);

				Log.e("Error.Response", error.toString());
			}
						
		}
				
		) {
			
			@Override
			protected Map<String, String> getParams() {
				// Volley sends this map as the POST form body; it is the same map the URL was
				// built from.
				return params;
			}
		};
		queue.add(postRequest);	
	}
		
	void dataFromGetRequest(final String url, final DataListener dataListener) {
		final ServiceMethods method = this.method;
		// Creating volley request obj
		Log.e("pvr url", url + "");
		String url1 = url.replace(" ", "%20");
		final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url1, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The parsed JSON is turned back into text, so listeners get a string from both
				// the GET and POST paths.
				DataResponse dataResponse = new DataResponse(method, false, response.toString());
				dataListener.onDataReceived(dataResponse);
				Log.e("pvr response", response.toString() + "");
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DataResponse dataResponse = new DataResponse(method, true, error);
				dataListener.onError(dataResponse);


			}
		});

		queue.add(jsObjRequest);

	}
}
