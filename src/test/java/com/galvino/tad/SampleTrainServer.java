package com.galvino.tad;

import java.nio.file.Paths;
import java.util.List;

import org.junit.rules.ExternalResource;

import trainserver.TrainDataServer;

/** Runs the stand-in train-data server with the sample data on the proxy port for one test class. */
public class SampleTrainServer extends ExternalResource {

	private TrainDataServer server;

	@Override
	protected void before() throws Exception {
		server = new TrainDataServer(Paths.get("stubs/trains.tsv"), Integer.getInteger("http.proxyPort"));
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** What the app has asked the server for, oldest first. */
	List<String> requests() {
		return server.requests;
	}
}
