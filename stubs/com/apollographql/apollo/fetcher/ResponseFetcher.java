/*
 * Stand-in for the Apollo ResponseFetcher bundled in AWS AppSync (aws-android-sdk-appsync,
 * not served here): the type of a fetch policy.
 */
package com.apollographql.apollo.fetcher;

public interface ResponseFetcher {
}
