/*
 * Stand-in for the AppSync-generated query class GetTvProSmartersQuery (code generated from
 * the maker's GraphQL schema, not available here). It asks the licence backend for the app's
 * sequence (licence) URL and SBP panel URL by app id; the AppSync stand-in always refuses it.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Query;

public final class GetTvProSmartersQuery implements Query<GetTvProSmartersQuery.Data> {

    private final String appId;

    private GetTvProSmartersQuery(String appId) {
        this.appId = appId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private String appId;

        Builder() {
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public GetTvProSmartersQuery build() {
            if (appId == null) {
                throw new NullPointerException("appId == null");
            }
            return new GetTvProSmartersQuery(appId);
        }
    }

    public static class Data {

        private GetTvProSmarters getTvProSmarters;

        /**
         * Always null in this stub, unlike the generated class, which reads it from the response.
         */
        public GetTvProSmarters getTvProSmarters() {
            return getTvProSmarters;
        }
    }

    public static class GetTvProSmarters {

        private String seqUrl;
        private String sbpPanelUrl;

        public String seqUrl() {
            return seqUrl;
        }

        public String sbpPanelUrl() {
            return sbpPanelUrl;
        }
    }
}
