package com.selrovan.usersdk.data;

import java.io.Serializable;

public final class AccountDetails implements Serializable {
    public String userId;
    public String userName;
    public String accountType;
    public String state;
    public String ticket;
    public String password;
    public String message;
    private String sessionToken;
    public String actived;
    public String nickName;
    public String email;
    public String phone;
    public String avatar;
    public String qqNumber;

    public AccountDetails() {
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final void setNickName(String nick_name) {
        this.nickName = nick_name;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public final String getQqNumber() {
        return this.qqNumber;
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public final String getSessionToken() {
        return this.sessionToken;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }

    public final void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public final String getTicket() {
        return this.ticket;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getActived() {
        return this.actived;
    }
}
