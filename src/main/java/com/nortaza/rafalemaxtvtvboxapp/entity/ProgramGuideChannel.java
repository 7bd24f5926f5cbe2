/*
 * Describes a program guide channel: a required string id, plus an optional styled name, image
 * URL, index and archive flag string.
 */
package com.nortaza.rafalemaxtvtvboxapp.entity;

import android.text.Spanned;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProgramGuideChannel {

    @NotNull
    String getId();

    @Nullable
    Spanned getName();

    @Nullable
    String getImageUrl();

    @Nullable
    Integer getIndex();

    @Nullable
    String getHasTVArchive();
}
