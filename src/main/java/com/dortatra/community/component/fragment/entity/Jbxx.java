/*
 * Declares an empty entity class with no fields or methods.
 */
package com.dortatra.community.component.fragment.entity;

public class Jbxx {
}
