/*
 * Stand-in for AWS AppSync's AppSyncResponseFetchers (aws-android-sdk-appsync, not served
 * here). The always-refusing client stand-in ignores the fetch policy.
 */
package com.amazonaws.mobileconnectors.appsync.fetcher;

import com.apollographql.apollo.fetcher.ResponseFetcher;

public final class AppSyncResponseFetchers {

    /** Fetch from the network only, bypassing the cache. */
    public static final ResponseFetcher NETWORK_ONLY = new ResponseFetcher() {
    };

    private AppSyncResponseFetchers() {
    }
}
