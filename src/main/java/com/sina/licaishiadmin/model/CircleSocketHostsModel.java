/*
 * Public host and port fields with no logic; port reads 0 until set.
 */
package com.sina.licaishiadmin.model;

/**
 * One circle chat (comet) server as listed by getCometServers: where the room socket connects.
 */
public class CircleSocketHostsModel {
    public String host;
    public int port;
}
