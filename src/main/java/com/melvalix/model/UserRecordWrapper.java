/*
 * One bet record: gamename, amount, number, date and resault, all kept as strings.
 */
package com.melvalix.model;

public class UserRecordWrapper {
    public String gamename;
    public String amount;
    public String number;
    public String date;
    public String resault;
}
