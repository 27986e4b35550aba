/*
 * One record's gamedate, winnerdigit and gamename strings, plus an int viewType.
 */
package com.melvalix.model;

public class LastRecordWrapper {
    public String gamedate;
    public String winnerdigit;
    public String gamename;
    public int viewType;
}
