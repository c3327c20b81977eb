/*
 * Token record whose package-private fields AccessTokenParser fills; only id and userId are
 * exposed through getters.
 */
package com.selritia.emall.models;

public class AccessToken {
    String id;
    long ttl;
    @SuppressWarnings("unused")
    org.joda.time.LocalDateTime created;
    String userId;

    AccessToken() {
    }

    public String getId() {
        return id;
    }

    public String getUserId(){return userId;}
}
