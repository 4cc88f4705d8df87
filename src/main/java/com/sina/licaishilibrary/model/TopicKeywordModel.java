package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A keyword of a topic as the server sends it; no field of it is read in the app.
 */
public class TopicKeywordModel implements Serializable {
}
