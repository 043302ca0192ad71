/*
 * Plain holder of display strings for one train; every field starts empty, not null.
 */
package com.galvino.tad.Models;

public class TrainInfo {

	public String	trainNumber	= "";
	public String	trainName	= "";
	public String	status		= "";
	public String	time		= "";
	public String	platform	= "";

}
