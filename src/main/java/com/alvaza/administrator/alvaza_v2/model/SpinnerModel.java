/*
 * Pairs a display value, which the constructor requires, with a valueForItem that stays null until
 * setValueForItem is called.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class SpinnerModel {
	public String getValueForItem() {
		return valueForItem;
	}

	public void setValueForItem(String valueForItem) {
		this.valueForItem = valueForItem;
	}

	String valueForItem;
	String Value;

	public SpinnerModel(String value) {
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
