// Stand-in for the Getui push SDK (com.igexin.sdk): a notification message.
package com.igexin.sdk.message;

/**
 * Carries no fields here, unlike the SDK's notification with its title and content.
 */
public class GTNotificationMessage {
}
