package com.nortaza.rafalemaxtvtvboxapp.callback;

/** A live category as the portal lists it; the code only passes it along (LiveStreamsInterface). */
public class LiveStreamCategoriesCallback {
}
