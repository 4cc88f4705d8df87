package com.sina.licaishiadmin.model;

/**
 * 应用版本信息（apic1/appInfo）
 */
public class VersionModel {
}
