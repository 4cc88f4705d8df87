/*
 * Each login type carries the string that is stored for it.
 */
package com.sina.licaishilibrary.user;

/**
 * How the user logged in; value is what is stored under the login type key.
 */
public enum UserLoginType {
    WEIBO("weibo"),
    WECHAT("wechat"),
    PHONE("phone");

    public final String value;

    UserLoginType(String value) {
        this.value = value;
    }

    /**
     * Compares by stored value rather than by identity. A null argument is never equal.
     */
    public boolean isEqual(UserLoginType other) {
        return other != null && value.equals(other.value);
    }
}
