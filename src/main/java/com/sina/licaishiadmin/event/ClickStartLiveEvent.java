/*
 * Declares an empty event type whose instances carry nothing but their class.
 */
package com.sina.licaishiadmin.event;

@SuppressWarnings("ALL")
public class ClickStartLiveEvent {

}
