/*
 * Holds the signed-in user's five text fields, each matching a column of DBHelper's user table:
 * createUser writes them from a User, and getUser builds a new User from the stored row. Unlike
 * the catalogue models, it is not Serializable.
 */
package com.cyterex.lyricals.models;

public class User {
    private String userId;
    private String email;
    private String fullName;
    private String socialId;
    private String profilePic;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
