/*
 * Empty class in the app package; it declares no members.
 */
package com.example.hondamobile;

public class DataBindingInfo {
}
