/*
 * Stand-in for the Apollo GraphQLCall bundled in AWS AppSync (aws-android-sdk-appsync, not
 * served here): a call that is enqueued and answers through a Callback.
 */
package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public interface GraphQLCall<T> {

    void enqueue(Callback<T> callback);

    abstract class Callback<T> {

        public abstract void onResponse(Response<T> response);

        public abstract void onFailure(ApolloException e);
    }
}
