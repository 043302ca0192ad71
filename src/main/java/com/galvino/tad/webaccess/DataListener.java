/*
 * Callback pair that receives either a successful DataResponse or an error in one.
 */
package com.galvino.tad.webaccess;

public interface DataListener {

	public void onDataReceived(DataResponse dataResponse);

	public void onError(DataResponse error);

}
