/*
 * Empty class with no fields or methods.
 */
package com.pridano.Image.selector.bean;

public class LocalImage {
}
