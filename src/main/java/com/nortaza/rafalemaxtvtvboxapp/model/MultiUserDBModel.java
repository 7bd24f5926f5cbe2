/*
 * Keeps one playlist's name, credentials, portal addresses, id and icon as strings fixed at
 * construction; only getters are exposed.
 */
package com.nortaza.rafalemaxtvtvboxapp.model;

/** A stored playlist (a row of the multi-user table), or the add-playlist tile. */
public class MultiUserDBModel {
    /**
     * Final fields: to change a value, build a new instance.
     */
    private final String name;
    private final String username;
    private final String password;
    private final String magportal;
    private final String loggedInUsing;
    private final String magportal2;
    private final String id;
    private final String icon;

    /**
     * Argument order is name, username, password, magportal, loggedInUsing, magportal2, id,
     * macAddress, icon; with nine String parameters, a swapped pair still compiles.
     */
    public MultiUserDBModel(String name, String username, String password, String magportal, String loggedInUsing,
                            String magportal2, String id, String macAddress, String icon) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.magportal = magportal;
        this.loggedInUsing = loggedInUsing;
        this.magportal2 = magportal2;
        this.id = id;
        this.icon = icon;
    }

    public String getName() { return name; }

    public String getUsername() { return username; }

    public String getPassword() { return password; }

    public String getMagportal() { return magportal; }

    public String getLoggedInUsing() { return loggedInUsing; }

    public String getMagportal2() { return magportal2; }

    public String getId() { return id; }

    public String getIcon() { return icon; }
}
