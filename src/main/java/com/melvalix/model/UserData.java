/*
 * The stored user's profile, Serializable so MyApp can save it; a fresh instance has empty
 * strings, never nulls.
 */
package com.melvalix.model;

import java.io.Serializable;

public class UserData implements Serializable {
    public String userId = "";
    public String balance = "";
    public String mobile = "";
    public String username = "";
    public String email = "";
    public String profileimage = "";
}
