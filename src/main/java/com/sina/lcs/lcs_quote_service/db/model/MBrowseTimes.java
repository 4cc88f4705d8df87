package com.sina.lcs.lcs_quote_service.db.model;

/**
 * Entity named in AppDatabase's entity list. The generated AppDatabase_Impl (schema version 4)
 * creates no table for it and no DAO reads or writes it, so it carries no columns.
 */
public class MBrowseTimes {
}
