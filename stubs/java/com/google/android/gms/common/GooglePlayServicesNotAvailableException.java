// Stand-in for Google Play services (com.google.android.gms.common): thrown when Play services are missing (never here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
