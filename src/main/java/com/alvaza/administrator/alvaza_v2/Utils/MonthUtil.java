/*
 * Declares a public class with no fields or methods.
 */
package com.alvaza.administrator.alvaza_v2.Utils;

public class MonthUtil {
}
