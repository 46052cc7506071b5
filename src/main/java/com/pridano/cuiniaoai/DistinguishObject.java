/*
 * Empty class with no fields or methods.
 */
package com.pridano.cuiniaoai;

public class DistinguishObject {
}
