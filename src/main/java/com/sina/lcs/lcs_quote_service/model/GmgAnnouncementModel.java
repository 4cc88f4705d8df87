/*
 * Serializable record of an announcement event: name, id, date and type, all strings.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class GmgAnnouncementModel implements Serializable {
    public String eventName;
    public String eventId;
    public String eventDate;
    public String eventType;
}
