/*
 * One digit cell in PlayGame: its label, whether a bet exists, and that bet's index in digitData,
 * or -1.
 */
package com.melvalix.model;

public class PlayWrapper {
    public String title;
    public boolean is_contain;
    public int position;
}
