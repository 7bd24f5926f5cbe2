/*
 * Stand-in for AWS AppSync's client (com.amazonaws:aws-android-sdk-appsync, not served here).
 * AppSync is the app maker's licence backend: this stand-in ALWAYS refuses. Every enqueued
 * query is answered with GraphQLCall.Callback.onFailure(ApolloException) on the main looper;
 * no key, setting or query makes it answer otherwise, and nothing is sent anywhere.
 */
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ResponseFetcher;

public class AWSAppSyncClient {

    private AWSAppSyncClient() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Context context;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public AWSAppSyncClient build() {
            if (context == null) {
                throw new RuntimeException("A valid Android Context is required.");
            }
            return new AWSAppSyncClient();
        }
    }

    /**
     * Unlike AppSync, which sends the query to its endpoint, this stub sends nothing, and every
     * call fails.
     */
    public <T> AppSyncQueryCall<T> query(Query<T> query) {
        return new RefusedCall<>();
    }

    /** A call that can only fail: the licence backend cannot be reached from here. */
    private static final class RefusedCall<T> implements AppSyncQueryCall<T> {

        @Override
        public AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher) {
            return this;
        }

        @Override
        public void enqueue(final GraphQLCall.Callback<T> callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new ApolloException(
                            "AppSync licence backend not available: request refused"));
                }
            });
        }
    }
}
