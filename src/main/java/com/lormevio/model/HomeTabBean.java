/*
 * Holds one home-screen tile's id, an int icon, the label shown and a code; the constructor sets
 * all four and nothing changes them later.
 */
package com.lormevio.model;

/**
 * One service tile of the home screen.
 */
public class HomeTabBean {

    private final int id;
    private final int icon;
    private final String name;
    private final String code;

    public HomeTabBean(int id, int icon, String name, String code) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.code = code;
    }

    public int getId() { return id; }
    public int getIcon() { return icon; }
    public String getName() { return name; }
}
