package com.cx.coolim.bean;

public class UserStatus {
    public String accessToken;
}
