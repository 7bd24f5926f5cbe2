/*
 * Stand-in for the Apollo Query type bundled in AWS AppSync (aws-android-sdk-appsync, not
 * served here), reduced to one type parameter: T, the data the query answers with.
 */
package com.apollographql.apollo.api;

public interface Query<T> {
}
