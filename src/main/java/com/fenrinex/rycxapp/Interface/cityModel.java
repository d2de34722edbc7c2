/*
 * Declares a class with no fields and only a no-argument constructor.
 */
package com.fenrinex.rycxapp.Interface;

public class cityModel {
    public cityModel() {
    }
}
