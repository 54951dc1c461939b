package com.dortatra.community.component.user.entity;

/**
 * Declared as a field of ShequActivity and never read; it has no members.
 */
public class Poople {
}
