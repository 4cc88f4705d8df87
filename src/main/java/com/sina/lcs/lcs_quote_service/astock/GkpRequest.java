package com.sina.lcs.lcs_quote_service.astock;

/**
 * JSON body of GKPDataApi.queryGkpDatas. No caller builds one yet, so it carries no fields.
 */
public class GkpRequest {
}
