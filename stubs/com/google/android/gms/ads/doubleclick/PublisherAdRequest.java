// Stand-in for the Google Mobile Ads SDK class of the same name, with only the members this game
// uses. There is no ad network behind it, so the request carries nothing.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

/**
 * One ad request, made by its Builder.
 */
public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        /** The extras are meant for a mediation network, and there is none, so they are dropped. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
