/*
 * One notification or message: date, title and text, all stored as received strings.
 */
package com.melvalix.model;

public class NotificationWrapper {
    public String date;
    public String title;
    public String message;
}
