/*
 * One coin movement: type ("cr" or "dr"), coin, date, remark and gamename, all strings.
 */
package com.melvalix.model;

public class PurchaseHistoryWrapper {
    public String type;
    public String coin;
    public String date;
    public String remark;
    public String gamename;
}
