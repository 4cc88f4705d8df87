package com.sina.lcs.quotation.model;

/**
 * Reply of the diagnosis-token request (requestDiagnosisToken); nothing reads its fields yet.
 */
public class DiagnosisResult {
}
