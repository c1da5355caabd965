/*
 * Declares an empty class with no fields or methods.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean;

public class ProductBean {
}
