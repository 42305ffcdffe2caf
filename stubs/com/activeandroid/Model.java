/*
 * Stand-in for ActiveAndroid's Model (no registry here serves ActiveAndroid): the base class of the
 * app's table models, whose @Column fields the stand-in reads and fills.
 */
package com.activeandroid;

public abstract class Model {
}
