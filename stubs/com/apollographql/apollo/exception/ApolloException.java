/*
 * Stand-in for the Apollo ApolloException bundled in AWS AppSync (aws-android-sdk-appsync,
 * not served here): the failure the always-refusing AppSync stand-in reports.
 */
package com.apollographql.apollo.exception;

public class ApolloException extends Exception {

    public ApolloException(String message) {
        super(message);
    }
}
