/*
 * Binds announcement entries into RecyclerView rows, re-reading the list from
 * Common.INSTANCE.getAnnouncementsList(context) on each call. calledFrom chooses both the row
 * layout and the row cap: "popup" uses the popup layout and shows at most four items, and any
 * other value shows the whole list. onBindViewHolder fills the title, the HTML-converted message,
 * an unseen badge and a relative date from getdataDifference. It also sets a click handler that
 * opens AnnouncementAlertActivity with the row's values, and attaches a focus listener. That inner
 * listener records the focused position in the adapter and swaps the row's text colours between
 * white and the theme's unfocused colour.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.activity.AnnouncementAlertActivity;
import com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnnouncementsAdapter extends RecyclerView.Adapter<AnnouncementsAdapter.ViewHolder> {
    /**
     * Used to fetch the list, inflate rows and start activities; the focus listener's
     * requireNonNull throws NullPointerException when this is null.
     */
    @Nullable
    private final Context context;
    /**
     * Compared against "popup" in both onCreateViewHolder and getItemCount, so the layout and the
     * row cap always agree.
     */
    @NotNull
    private final String calledFrom;
    /**
     * Set only when a row gains focus and never cleared on focus loss, so it holds the last
     * focused position; it starts at 0.
     */
    private int currentlyFocusedItemIndex;

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // Any exception, such as a position past the end after the list shrinks, aborts the bind
        // silently and leaves a recycled row showing its previous content.
        try {
            // When the list is empty, nothing is bound and the row keeps whatever it showed
            // before.
            if (!Common.INSTANCE.getAnnouncementsList(context).isEmpty()) {
                GetAnnouncementsSBPPanelCallback.GetAnnouncementsSBPPanelPojo getAnnouncementSBPPanelCallback = Common.INSTANCE.getAnnouncementsList(context).get(position);
                String id = getAnnouncementSBPPanelCallback != null ? getAnnouncementSBPPanelCallback.getId() : null;
                String title = getAnnouncementSBPPanelCallback != null ? getAnnouncementSBPPanelCallback.getTitle() : null;
                // An empty title is written explicitly so that a recycled row does not keep the
                // previous item's title.
                if (title == null || title.length() == 0) {
                    if (holder.getMessageHeaderTV() != null) {
                        holder.getMessageHeaderTV().setText("");
                    }
                } else {
                    if (holder.getMessageHeaderTV() != null) {
                        holder.getMessageHeaderTV().setText(title);
                    }
                }

                String msg = getAnnouncementSBPPanelCallback != null ? getAnnouncementSBPPanelCallback.getMessage() : null;
                if (msg == null || msg.length() == 0) {
                    if (holder.getMessageTV() != null) {
                        holder.getMessageTV().setText("");
                    }
                } else {
                    if (holder.getMessageTV() != null) {
                        // The message is treated as HTML and converted before display.
                        holder.getMessageTV().setText(Common.INSTANCE.getTextSequenceFromHTML(msg));
                    }
                }

                Integer seen = getAnnouncementSBPPanelCallback != null ? getAnnouncementSBPPanelCallback.getSeen() : null;
                // The badge shows only when seen is exactly 0; a null or any other value, such as
                // 1, hides it.
                if (seen == null || seen != 0) {
                    if (holder.getIvBadge() != null) {
                        holder.getIvBadge().setVisibility(View.GONE);
                    }
                } else {
                    if (holder.getIvBadge() != null) {
                        holder.getIvBadge().setVisibility(View.VISIBLE);
                    }
                }

                // A day count of "0" is shown as Today and "1" as Yesterday; any other count gets
                // " days ago" appended, and a date that can't be read shows nothing.
                String dateStr = getdataDifference(getAnnouncementSBPPanelCallback != null ? getAnnouncementSBPPanelCallback.getCreatedOn() : null);
                if ("0".equals(dateStr)) {
                    if (holder.getCreatedDateTV() != null) {
                        holder.getCreatedDateTV()
                                .setText("Today");
                    }
                } else if ("1".equals(dateStr)) {
                    if (holder.getCreatedDateTV() != null) {
                        holder.getCreatedDateTV()
                                .setText("Yesterday");
                    }
                } else {
                    if (holder.getCreatedDateTV() != null) {
                        // dateStr is empty only when getdataDifference failed to parse the date.
                        holder.getCreatedDateTV().setText(dateStr.isEmpty() ? "" : dateStr + " days ago");
                    }
                }

                if (holder.getContainer() != null) {
                    // These locals fix the bound values for the click lambda, so a click sends
                    // what this bind saw.
                    String finalId = id;
                    String finalDescription = msg;
                    String finalTitle = title;
                    Integer finalSeen = seen;
                    ViewHolder finalHolder = holder;
                    holder.getContainer().setOnClickListener(view -> {
                        Intent intent = new Intent(AnnouncementsAdapter.this.context, AnnouncementAlertActivity.class);
                        intent.putExtra("title", finalTitle);
                        intent.putExtra("description", finalDescription);
                        // The date extra is read from the text view at click time, so it carries
                        // the shown label such as "Today"; with no date view it becomes the string
                        // "null".
                        intent.putExtra("date", String.valueOf(finalHolder.getCreatedDateTV() != null ? finalHolder.getCreatedDateTV().getText() : null));
                        intent.putExtra("announcementID", finalId);
                        // A null seen value is sent as the string "null".
                        intent.putExtra("isSeen", String.valueOf(finalSeen));
                        if (context != null) {
                            context.startActivity(intent);
                        }
                    });
                }

                if (holder.getContainer() != null) {
                    // The listener keeps this holder and the position it had when bound.
                    holder.getContainer().setOnFocusChangeListener(new OnFocusChangeAccountListener(holder, position));
                }
            }
        } catch (Exception e) {

        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Both layouts are read through the same ViewHolder lookups, and any id a layout lacks
        // leaves that getter returning null.
        if ("popup".equals(calledFrom)) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_announcements_popup, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_announcements, parent, false);
            return new ViewHolder(view);
        }
    }

    public AnnouncementsAdapter(@Nullable Context context, @NotNull String calledFrom) {
        this.context = context;
        this.calledFrom = calledFrom;
    }

    /**
     * Formats the current time with the pattern and parses it back, which drops the milliseconds,
     * then parses serverDate with the same pattern in the default time zone. The absolute gap is
     * divided by 86,400,000 ms, so a gap of 23h59m gives "0" and 25h gives "1", whichever side is
     * later. A null or unparseable serverDate returns "".
     */
    private final String getdataDifference(String serverDate) {
        String differentInText = "";
        try {
            Calendar currentDateTime = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDate = dateFormat.format(currentDateTime.getTime());
            Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentDate);
            Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverDate);

            long difference = Math.abs(date1.getTime() - date2.getTime());
            differentInText = Long.toString(difference / (24 * 60 * 60 * 1000));
        } catch (Exception e) {

        }
        return differentInText;
    }

    public final int getCurrentlyFocusedItemIndex() {
        return currentlyFocusedItemIndex;
    }

    @Override
    public int getItemCount() {
        try {
            // In popup mode the count is capped at 4, so 7 entries give 4; in any other mode 7
            // give 7. Any exception reports 0 rows.
            return !"popup".equals(calledFrom)
                    ? Common.INSTANCE.getAnnouncementsList(context).isEmpty() ? 0 :
                    Common.INSTANCE.getAnnouncementsList(context).size()
                    : Common.INSTANCE.getAnnouncementsList(context).isEmpty() ? 0:
                    Common.INSTANCE.getAnnouncementsList(context).size() > 4 ? 4
                            : Common.INSTANCE.getAnnouncementsList(context).size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Called by the focus listener each time a row gains focus.
     */
    public final void setCurrentlyFocusedItemIndex(int index) {
        this.currentlyFocusedItemIndex = index;
    }


    /**
     * Looks up the row's five views once per row; each is null if the inflated layout lacks its
     * id, which is why every use in the adapter checks for null.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        private TextView messageHeaderTV;
        @Nullable
        private TextView messageTV;
        @Nullable
        private TextView createdDateTV;
        @Nullable
        private ConstraintLayout container;
        @Nullable
        private ImageView ivBadge;

        public ViewHolder(@NotNull View view) {
            super(view);
            this.messageHeaderTV = view.findViewById(R.id.tv_message_header);
            this.messageTV = view.findViewById(R.id.tv_message);
            this.createdDateTV = view.findViewById(R.id.tv_created_date);
            this.container = view.findViewById(R.id.container_announcement);
            this.ivBadge = view.findViewById(R.id.iv_badge);
        }

        @Nullable
        public final TextView getMessageHeaderTV() {
            return messageHeaderTV;
        }

        public final void setMessageHeaderTV(@Nullable TextView textView) {
            this.messageHeaderTV = textView;
        }

        @Nullable
        public final TextView getMessageTV() {
            return messageTV;
        }

        public final void setMessageTV(@Nullable TextView textView) {
            this.messageTV = textView;
        }

        @Nullable
        public final TextView getCreatedDateTV() {
            return createdDateTV;
        }

        public final void setCreatedDateTV(@Nullable TextView textView) {
            this.createdDateTV = textView;
        }

        @Nullable
        public final ConstraintLayout getContainer() {
            return container;
        }

        public final void setContainer(@Nullable ConstraintLayout constraintLayout) {
            this.container = constraintLayout;
        }

        @Nullable
        public final ImageView getIvBadge() {
            return ivBadge;
        }

        public final void setIvBadge(@Nullable ImageView imageView) {
            this.ivBadge = imageView;
        }
    }

    /**
     * Applies the focused or unfocused look to one row and reports focus gains to the adapter.
     */
    public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final int index;
        @Nullable
        private final ViewHolder holder;

        public OnFocusChangeAccountListener(@Nullable ViewHolder holder, int index) {
            super();
            this.index = index;
            this.holder = holder;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(@NotNull View v, boolean b) {
            // On gain, the listener stores its bound index, marks the header selected and turns
            // all three texts white.
            if (b) {
                AnnouncementsAdapter.this.setCurrentlyFocusedItemIndex(index);
                if (holder != null && holder.getMessageHeaderTV() != null) {
                    holder.getMessageHeaderTV().setSelected(true);
                }
                if (holder != null && holder.getMessageHeaderTV() != null) {
                    holder.getMessageHeaderTV().setTextColor(ResourcesCompat.getColor(Objects.requireNonNull(context).getResources(), R.color.white, null));
                }
                if (holder != null && holder.getCreatedDateTV() != null) {
                    holder.getCreatedDateTV().setTextColor(
                            ResourcesCompat.getColor(Objects.requireNonNull(context).getResources(), R.color.white, null));
                }
                if (holder != null && holder.getMessageTV() != null) {
                    holder.getMessageTV().setTextColor(ResourcesCompat.getColor(Objects.requireNonNull(context).getResources(), R.color.white, null));
                }
            } else {
                int mColor;
                if (holder != null && holder.getMessageHeaderTV() != null) {
                    holder.getMessageHeaderTV().setSelected(false);
                }
                // The unfocused colour comes from the current theme's unfocusedTextColor
                // attribute; it is resolved once and applied to all three texts.
                mColor = Common.INSTANCE.getColorAccordingToTheme(context, R.attr.unfocusedTextColor);
                if (holder != null && holder.getMessageHeaderTV() != null) {
                    holder.getMessageHeaderTV().setTextColor(mColor);
                }
                if (holder != null && holder.getCreatedDateTV() != null) {
                    holder.getCreatedDateTV().setTextColor(mColor);
                }
                if (holder != null && holder.getMessageTV() != null) {
                    holder.getMessageTV().setTextColor(mColor);
                }
            }
        }
    }
}
