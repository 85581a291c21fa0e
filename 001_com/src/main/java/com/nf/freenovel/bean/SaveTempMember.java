package com.nf.freenovel.bean;

/**
 * The reply to registering this device as a guest; data is the guest member the server made, so
 * its id is the temporary user id.
 */
public class SaveTempMember {

    private int status;
    private String message;
    private User data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getData() {
        return data;
    }
}
