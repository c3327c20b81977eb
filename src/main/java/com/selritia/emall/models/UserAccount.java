/*
 * Account record whose package-private fields UserAccountParser fills; it exposes no getters.
 */
package com.selritia.emall.models;

public class UserAccount {
    String id;
    String username;
    String email;

    UserAccount() {
    }
}
