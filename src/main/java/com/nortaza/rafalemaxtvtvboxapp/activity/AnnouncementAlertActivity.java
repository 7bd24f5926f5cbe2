/*
 * Shows one announcement whose title, HTML description, date, id and seen flag arrive as intent
 * extras, and reports it as read when it is not yet seen. onCreate inflates the view binding,
 * fills the views through checkIntentData, then builds an md5-signed request and hands it to
 * announcementRead, which posts it asynchronously with Retrofit. A successful reply reaches
 * readAnnouncementFirebaseSuccess, which marks the matching entry in the announcement list kept by
 * Common and saves the list back. The binding, announcementID and isSeen fields link these steps,
 * so the intent data must be read before the request is built.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback;
import com.nortaza.rafalemaxtvtvboxapp.callback.ReadAnnouncementFirebaseCallback;
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityAnnouncementAlertBinding;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;
import com.nortaza.rafalemaxtvtvboxapp.utils.SmartersLog;
import com.nortaza.rafalemaxtvtvboxapp.webrequest.RetrofitPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class AnnouncementAlertActivity extends BaseActivity {
    /**
     * Set from the "announcementID" extra; it is sent as announcement_id and later matched,
     * case-sensitively, against the ids of stored entries.
     */
    @Nullable
    private String announcementID;
    /**
     * Null until onCreate inflates it; each view access below checks it for null first.
     */
    @Nullable
    private ActivityAnnouncementAlertBinding binding;
    @Nullable
    private String date;
    @Nullable
    private String description;
    /**
     * Raw "isSeen" extra; onCreate sends a read request only when it is non-empty and not exactly
     * "1".
     */
    @Nullable
    private String isSeen;
    @Nullable
    private String title;

    /**
     * Its only caller is onCreate, which passes the year-month string as date2 and the signature
     * it built as hash. If Common gives no Retrofit instance or the service gives no call, nothing
     * is sent and no error is raised.
     */
    private final void announcementRead(String username, String password, String date2, String hash, String deviceId) {
        SmartersLog log = SmartersLog.INSTANCE;
        log.e("anouncement", "requesting announcement read");
        Common common = Common.INSTANCE;
        Retrofit retrofit = common.retrofitObjectFirebase(this);
        if (retrofit != null) {
            RetrofitPost post = retrofit.create(RetrofitPost.class);
            JsonObject params = new JsonObject();
            params.addProperty("a", username);
            params.addProperty("s", password);
            // onCreate builds the hash with this same getter, so "r" and the hash agree only if
            // the value is not changed between the two reads.
            params.addProperty("r", common.getRandomNumber());
            params.addProperty("d", date2);
            params.addProperty("sc", hash);
            params.addProperty("action", AppConst.INSTANCE.getFIREBASE_ACTION_READ_ANNOUNCEMENT());
            params.addProperty("deviceid", deviceId);
            // Null when the intent carried no announcementID extra.
            params.addProperty("announcement_id", announcementID);
            log.e("anouncement", "announcement read params prepared");
            Call<ReadAnnouncementFirebaseCallback> call = post.readAnnouncementFirebase(params);
            if (call != null) {
                // The request runs in the background; one of the two callbacks below fires after
                // onCreate has returned.
                call.enqueue(new Callback<ReadAnnouncementFirebaseCallback>() {
                    @Override
                    public void onFailure(@NotNull Call<ReadAnnouncementFirebaseCallback> call, @NotNull Throwable t) {
                        // Failures are only logged: there is no retry, and the stored list stays
                        // unchanged.
                        SmartersLog.INSTANCE.e("anouncement", "announcement read response failure - " + t.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call<ReadAnnouncementFirebaseCallback> call,
                            @NotNull Response<ReadAnnouncementFirebaseCallback> response) {
                        // An HTTP success with an empty body counts as not successful and is only
                        // logged.
                        if (response.body() != null && response.isSuccessful()) {
                            SmartersLog.INSTANCE.e("anouncement", "announcement read response success");
                            AnnouncementAlertActivity.this.readAnnouncementFirebaseSuccess(response.body());
                        } else {
                            SmartersLog.INSTANCE.e("anouncement", "announcement read response not success");
                        }
                    }
                });
            }
        }
    }

    /**
     * Each extra is optional: a missing one leaves its field null and its view untouched. The
     * method must run after the binding is set, or no view is filled.
     */
    private final void checkIntentData() {
        if (getIntent() != null) {
            boolean hasTitle = getIntent().hasExtra("title");
            TextView dateView = null;
            if (hasTitle) {
                String titleText = title = getIntent().getStringExtra("title");
                ActivityAnnouncementAlertBinding binding = this.binding;
                TextView announcementTitle;
                if (binding != null) {
                    announcementTitle = binding.announcementTitle;
                } else {
                    announcementTitle = null;
                }
                if (announcementTitle != null) {
                    announcementTitle.setText(titleText);
                }
            }
            if (getIntent().hasExtra("description")) {
                description = getIntent().getStringExtra("description");
                ActivityAnnouncementAlertBinding binding = this.binding;
                TextView announcementMessage;
                if (binding != null) {
                    announcementMessage = binding.announcementMessage;
                } else {
                    announcementMessage = null;
                }
                if (announcementMessage != null) {
                    // The movement method lets links in the HTML text respond to touch; it is set
                    // before the text.
                    announcementMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
                ActivityAnnouncementAlertBinding messageBinding = this.binding;
                TextView messageView;
                if (messageBinding != null) {
                    messageView = messageBinding.announcementMessage;
                } else {
                    messageView = null;
                }
                if (messageView != null) {
                    // Common turns the HTML description into styled text before it is shown.
                    messageView.setText(Common.INSTANCE.getTextSequenceFromHTML(description));
                }
            }
            if (getIntent().hasExtra("date")) {
                String dateText = date = getIntent().getStringExtra("date");
                if (this.binding != null) {
                    dateView = this.binding.announcementDate;
                }
                if (dateView != null) {
                    dateView.setText(dateText);
                }
            }
            if (getIntent().hasExtra("announcementID")) {
                announcementID = getIntent().getStringExtra("announcementID");
            }
            if (getIntent().hasExtra("isSeen")) {
                isSeen = getIntent().getStringExtra("isSeen");
            }
        }
    }

    /**
     * Only an exact, case-sensitive "success" result changes anything, and an empty stored list is
     * not saved again. Any exception is printed and swallowed, so a failure here does not affect
     * the screen.
     */
    private final void readAnnouncementFirebaseSuccess(ReadAnnouncementFirebaseCallback callback) {
        try {
            if (callback != null && callback.getResult() != null && StringsKt.equals(callback.getResult(), "success", false)) {
                ArrayList<GetAnnouncementsSBPPanelCallback.GetAnnouncementsSBPPanelPojo> announcementsList = Common.INSTANCE.getAnnouncementsList(this);
                if (!announcementsList.isEmpty()) {
                    int size = announcementsList.size();
                    // Mark the matching announcement as seen in the stored list
                    for (int index = 0; index < size; index++) {
                        GetAnnouncementsSBPPanelCallback.GetAnnouncementsSBPPanelPojo pojo = announcementsList.get(index);
                        // The loop does not stop at the first match, so every entry that shares
                        // the id is marked as seen.
                        if (StringsKt.equals(pojo != null ? pojo.getId() : null, announcementID, false)) {
                            GetAnnouncementsSBPPanelCallback.GetAnnouncementsSBPPanelPojo seenPojo = announcementsList.get(index);
                            if (seenPojo != null) {
                                seenPojo.setSeen(1);
                            }
                            // Writes back the same object that setSeen has already changed in
                            // place.
                            announcementsList.set(index, seenPojo);
                        }
                    }
                    // Saves the whole list, unchanged entries included, back through Common.
                    Common.INSTANCE.setAnnouncementsList(this, announcementsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of showShadowBehindDialog; it does nothing before the binding exists.
     */
    public final void hideShadowBehindDialog() {
        ActivityAnnouncementAlertBinding binding = this.binding;
        View viewDialogShadow;
        if (binding != null) {
            viewDialogShadow = binding.viewDialogShadow;
        } else {
            viewDialogShadow = null;
        }
        if (viewDialogShadow != null) {
            viewDialogShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The binding is created before checkIntentData, which writes the extras into its views.
        ActivityAnnouncementAlertBinding binding = ActivityAnnouncementAlertBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding != null ? binding.getRoot() : null);
        AppConst appConst = AppConst.INSTANCE;
        if (appConst.getUseCustomAppBackgrounds()) {
            if (this.binding != null) {
                View clRoot = this.binding.clRoot;
                if (clRoot != null) {
                    clRoot.setBackgroundResource(R.drawable.custom_bg);
                }
            }
        }
        appConst.setShouldAnimateFragmentOnResume(false);
        checkIntentData();
        SmartersLog.INSTANCE.e("anouncement", "isSeen value - " + this.isSeen);
        CharSequence isSeen = this.isSeen;
        // For example, isSeen null or "" sends nothing, "0" sends a request, and "1" sends nothing
        // because the announcement is already seen.
        if (isSeen != null && isSeen.length() != 0 && !"1".equals(this.isSeen)) {
            Date now = new Date();
            // Year and month, zero-padded and joined by a hyphen; the same string is also sent as
            // the "d" parameter.
            String month = new SimpleDateFormat("yyyy-MM").format(now);
            Common common = Common.INSTANCE;
            // Its return value is discarded; it is called for its effect on Common before
            // getRandomNumber is read for the hash.
            common.GetRandomNumber();
            // Request signature: md5 of user, salt, random number and current month
            String hash = common.md5(appConst.getSBP_PANEL_API_USERNAME() + "*" + appConst.getSBP_PANEL_SALT() + "*"
                    + common.getRandomNumber() + "*" + month);
            // The parts are joined with "*": for example, username "u", salt "s" and random number
            // 7 give the md5 of "u*s*7*" followed by the year-month string.
            String username = appConst.getSBP_PANEL_API_USERNAME();
            String password = appConst.getSBP_PANEL_API_PASSWORD();
            announcementRead(username, password, month, hash, common.getDeviceUUID(this));
        }
        // Set on every creation, whether or not a read request was sent.
        appConst.setBackPressedFromAnnouncementsDetailScreen(true);
    }

    @Override
    public void onResume() {
        // Only delegates; nothing is refreshed on resume.
        super.onResume();
    }

    /**
     * Counterpart of hideShadowBehindDialog, also a no-op while the binding is null.
     */
    public final void showShadowBehindDialog() {
        ActivityAnnouncementAlertBinding binding = this.binding;
        View viewDialogShadow;
        if (binding != null) {
            viewDialogShadow = binding.viewDialogShadow;
        } else {
            viewDialogShadow = null;
        }
        if (viewDialogShadow != null) {
            viewDialogShadow.setVisibility(View.VISIBLE);
        }
    }
}
