package com.sina.lcs.quotation.model;

/**
 * Reply of the user-permission refresh (refreshUserAuth); nothing reads its fields yet.
 */
public class UserAuthModule {
}
