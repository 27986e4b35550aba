/*
 * One game: its id, gamename, closeing_time, isactive flag and a DigitDataWrapper list.
 */
package com.melvalix.model;

import java.util.ArrayList;

public class GamePlayWrapper {
    public String id;
    public String gamename;
    public String closeing_time;
    public boolean isactive;
    public ArrayList<DigitDataWrapper> digitData;
}
