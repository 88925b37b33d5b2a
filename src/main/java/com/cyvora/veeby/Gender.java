/*
 * Two gender constants; their names match the sign-up spinner's entries.
 */
package com.cyvora.veeby;

public enum Gender {
    MALE,
    FEMALE
}
