package com.sina.licaishicircle.model;

/**
 * The stock a circle stands for ("symbol_info" of a circle).
 */
public class CircleSymbolModel {
}
