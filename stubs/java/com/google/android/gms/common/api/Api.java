// Stand-in for Google Play services' Api: names a service a GoogleApiClient adds; nothing to configure here.
package com.google.android.gms.common.api;

public final class Api {
}
