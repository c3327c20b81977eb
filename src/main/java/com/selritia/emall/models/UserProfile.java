/*
 * Profile record holding a nickname and an avatar image key, filled by UserProfileParser and
 * read-only outside the package.
 */
package com.selritia.emall.models;

public class UserProfile {
    String nickname;
    String avatarImageKey;

    UserProfile() {
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarImageKey() {
        return avatarImageKey;
    }

}
