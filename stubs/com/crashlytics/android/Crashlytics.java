/*
 * Plain stand-in for the Fabric/Crashlytics crash-report service, which is not rebuilt: Fabric.with
 * keeps the kits, and nothing is sent.
 */
package com.crashlytics.android;

public class Crashlytics {
}
