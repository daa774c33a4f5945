// Stand-in for the AdColony SDK, which no registry serves: only the members the app calls.
package com.adcolony.sdk;

public class AdColonyZone {
}
