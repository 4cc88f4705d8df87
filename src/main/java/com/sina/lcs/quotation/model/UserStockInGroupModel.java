package com.sina.lcs.quotation.model;

/**
 * Reply of the groups-of-a-stock query of the lcs API; nothing reads its fields yet.
 */
public class UserStockInGroupModel {
}
