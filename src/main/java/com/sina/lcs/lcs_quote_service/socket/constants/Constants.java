/*
 * Declares an empty public class with no fields, constants or methods.
 */
package com.sina.lcs.lcs_quote_service.socket.constants;

public class Constants {

}
