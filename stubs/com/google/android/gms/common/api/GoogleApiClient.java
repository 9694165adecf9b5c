// Stand-in for Google Play services' API client: holds the options of the APIs added to it, and
// is connected while the Activity that auto-manages it is not destroyed.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private final Map<Api<?>, Object> options;
    private final FragmentActivity managedBy;

    private GoogleApiClient(Map<Api<?>, Object> options, FragmentActivity managedBy) {
        this.options = options;
        this.managedBy = managedBy;
    }

    public boolean isConnected() {
        // Unlike Play services, a client that isn't auto-managed counts as connected at once,
        // whereas the real client needs connect() first.
        return managedBy == null || !managedBy.isDestroyed();
    }

    @SuppressWarnings("unchecked")
    public <O> O getOptions(Api<O> api) {
        return (O) options.get(api);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Map<Api<?>, Object> options = new HashMap<>();
        private FragmentActivity managedBy;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            managedBy = activity;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O apiOptions) {
            options.put(api, apiOptions);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(options, managedBy);
        }
    }
}
