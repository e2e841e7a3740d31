/*
 * Tier selector for AstrologyFont.styled; any value other than DEEPSPACE or VOID renders as
 * celestial.
 */
package com.example.goetyastrology;

public enum AstrologyStyle {
    CELESTIAL,
    DEEPSPACE,
    VOID
}
