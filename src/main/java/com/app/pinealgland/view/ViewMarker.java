/*
 * Declares an empty interface, usable only as a type tag.
 */
package com.app.pinealgland.view;

public interface ViewMarker {
}
