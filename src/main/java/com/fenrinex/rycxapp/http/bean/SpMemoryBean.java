/*
 * Declares no members of its own; everything it has is inherited from BaseObject.
 */
package com.fenrinex.rycxapp.http.bean;

public class SpMemoryBean extends BaseObject {
}
