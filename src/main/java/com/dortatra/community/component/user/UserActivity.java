/*
 * Declares an empty class with no fields or methods.
 */
package com.dortatra.community.component.user;

public class UserActivity {
}
