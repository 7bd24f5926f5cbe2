/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

public abstract class ActivityMarker {
}
