/*
 * One bet: a digit and its points, both strings; Serializable so PlayGame can receive the list as
 * an intent extra.
 */
package com.melvalix.model;

import java.io.Serializable;

public class DigitDataWrapper implements Serializable {
    public String digit;
    public String point;
}
