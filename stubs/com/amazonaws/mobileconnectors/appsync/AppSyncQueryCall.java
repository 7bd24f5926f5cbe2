/*
 * Stand-in for AWS AppSync's AppSyncQueryCall (aws-android-sdk-appsync, not served here):
 * the query call returned by the always-refusing AWSAppSyncClient stand-in.
 */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.fetcher.ResponseFetcher;

public interface AppSyncQueryCall<T> extends GraphQLCall<T> {

    AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher);
}
