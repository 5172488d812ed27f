package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

/**
 * The JSON helper the MediStore screens keep as a field. They only construct it: their requests go
 * through Volley and parse the answers with org.json, so it has no members of its own.
 */
public class JSONParser {

    /**
     * It has no state; constructing it does nothing.
     */
    public JSONParser() {
    }
}
