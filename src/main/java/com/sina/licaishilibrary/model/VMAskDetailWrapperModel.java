/*
 * A public-field wrapper holding one MAskModel question plus four details kept as strings.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMAskDetailWrapperModel implements Serializable {

    public MAskModel question;
    public String resp_time;
    public String view_num;
    public String is_login;
    public String is_self;

}
