/*
 * A game's name and logo string, as OurOtherGame reads them from the gamedata array.
 */
package com.melvalix.model;

public class GameWrapper {
    public String game_name;
    public String game_logo;
}
