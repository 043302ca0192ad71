/*
 * Serializable record of one train's number, status, time, current station, line and route. Trains
 * are ordered by their status field read as an integer.
 */
package com.galvino.tad.Models;

import java.io.Serializable;

public class TrainDO implements Serializable, Comparable {

	public int      trainId;
    public String   trainNumber;
    public String   trainStatus;
    public String   time;
    public String   status;
    public String   currentStn;
    public String	railwayLine;
    public String	routeCode;
    


    public String getRailwayLine() {
        return railwayLine;
    }

    public void setRailwayLine(String railwayLine) {
        this.railwayLine = railwayLine;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    @Override
    public int compareTo(Object another) {
        // Both status strings are parsed on each comparison, so a null or non-numeric status
        // throws NumberFormatException. With statuses "3" and "5" the result is -2, which puts
        // this train first.
        int anotherStatus = Integer.parseInt(((TrainDO) another).status);
        return (Integer.parseInt(this.status) - anotherStatus);
    }
}
