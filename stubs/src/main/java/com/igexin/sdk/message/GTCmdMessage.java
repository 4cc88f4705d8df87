// Stand-in for the Getui push SDK (com.igexin.sdk): result of a command (tags, alias ...).
package com.igexin.sdk.message;

/**
 * Carries no fields here, unlike the SDK's command result.
 */
public class GTCmdMessage {
}
