/*
 * Declares an empty RadioButton class with no fields or methods.
 */
package com.cytatec.handoff.models.ticket

class RadioButton {
}
