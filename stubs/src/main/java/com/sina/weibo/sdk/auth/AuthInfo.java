// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the app's Weibo key, redirect URL and scope.
package com.sina.weibo.sdk.auth;

public class AuthInfo {
}
