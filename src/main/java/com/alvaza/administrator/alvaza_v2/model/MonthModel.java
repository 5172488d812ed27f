/*
 * Wraps one String value, given at construction and replaceable through setValue.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class MonthModel {
    String Value;

	public MonthModel(String value) {
		super();
		Value = value;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
