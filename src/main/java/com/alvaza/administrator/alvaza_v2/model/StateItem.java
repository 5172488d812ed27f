/*
 * Holds a state's ID and name as Strings. Both start null and change only through the setters.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class StateItem {
	
	private String StateID;
	private String StateName;
	
	
	public String getStateID() {
		return StateID;
	}
	public void setStateID(String stateID) {
		StateID = stateID;
	}
	public String getStateName() {
		return StateName;
	}
	public void setStateName(String stateName) {
		StateName = stateName;
	}
	
	

}
