/*
 * Info-page texts stored by MyApp as one serialized object; fields start empty, so readGameData's
 * fallback gives empty strings, not nulls.
 */
package com.melvalix.model;

import java.io.Serializable;

public class GameData implements Serializable {
    public String about_us = "";
    public String beouragent = "";
    public String disclaimer = "";
    public String howtoplay = "";
    public String caution = "";
    public String termsandcontsition = "";
    public String guessing = "";
}
