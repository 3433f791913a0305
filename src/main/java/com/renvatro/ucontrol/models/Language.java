/*
 * Holds a language choice as name, language and country strings, along with the fixed ALIAS
 * string.
 */
package com.renvatro.ucontrol.models;

public class Language {
    public static final String ALIAS = "language";

    public String name;
    public String language;
    public String country;
}
