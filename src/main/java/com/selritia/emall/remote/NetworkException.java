/*
 * Checked exception declared by the repository calls for failed remote requests, with or without a
 * detail message.
 */
package com.selritia.emall.remote;

public class NetworkException extends Exception{
    
    public NetworkException() {
        super();
    }
    
    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

}
