/*
 * Stand-in for the Apollo Response bundled in AWS AppSync (aws-android-sdk-appsync, not
 * served here). The AppSync stand-in always refuses, so it never makes one; the type exists
 * for the Callback signature.
 */
package com.apollographql.apollo.api;

public final class Response<T> {

    private final T data;

    private Response(T data) {
        this.data = data;
    }

    /** The parsed data of the answer, or null. */
    public T data() {
        return data;
    }
}
