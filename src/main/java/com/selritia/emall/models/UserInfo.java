/*
 * User record whose package-private fields UserInfoParser fills; it exposes no getters.
 */
package com.selritia.emall.models;

public class UserInfo {
    String id;
    String username;
    String email;

    UserInfo() {
    }
}
