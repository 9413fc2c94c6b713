/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.belrozo.videobox.model;

public class EmptyMarker {
}
