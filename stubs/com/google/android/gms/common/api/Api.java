// Stand-in for a Google Play services API key, with the type of its options.
package com.google.android.gms.common.api;

public final class Api<O> {
}
