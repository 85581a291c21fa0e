package com.nf.freenovel.bean;

/**
 * The login reply, also the object MySp keeps as the logged-in user. data is only checked for
 * null: a stored LoginBean counts as a real login only when data is present.
 */
public class LoginBean {

    private int status;
    private String message;
    private Object data;
    private User user;
    private String equipmentNo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }
}
