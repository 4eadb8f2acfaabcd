/*
 * Holds the signed-in account's token and id, which are set only through buildFromSocialNetwork,
 * plus a display name and email that are set afterwards. getToken supplies the userToken request
 * header.
 */
package com.meldanex.lago.datamodel;

/**
 * The signed-in account as the region servers know it.
 */
public class User {
    private String token;
    private String id;
    private String name;
    private String email;

    public static User buildFromSocialNetwork(String token, String id) {
        User user = new User();
        user.token = token;
        user.id = id;
        return user;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
