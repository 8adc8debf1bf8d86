/*
 * Empty class with no fields or methods; any use of it rests on its type alone.
 */
package com.quadalin.esi.net.impl.message;

public class ControlMarker {
}
