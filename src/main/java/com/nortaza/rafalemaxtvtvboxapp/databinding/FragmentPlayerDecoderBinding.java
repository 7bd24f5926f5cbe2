/*
 * Exposes the player-decoder screen's views as typed fields: a back image and two choice rows, one
 * for the hardware decoder and one for the software decoder. Each row is a container with a radio
 * button and a label. Callers get an instance from inflate, which builds the tree from the layout
 * and passes it to bind, or they call bind on a tree they already have. bind resolves seven
 * children in a fixed order and stops at the first one that is absent.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;

public final class FragmentPlayerDecoderBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, after casting. getRoot returns it
   * unchanged, and every public field is a descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout containerHardwareDecoder;

  @NonNull
  public final RadioButton rbHardwareDecoder;

  @NonNull
  public final TextView tvHardwareDecoder;

  @NonNull
  public final LinearLayout containerSoftwareDecoder;

  @NonNull
  public final RadioButton rbSoftwareDecoder;

  @NonNull
  public final TextView tvSoftwareDecoder;

  private FragmentPlayerDecoderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout containerHardwareDecoder, @NonNull RadioButton rbHardwareDecoder, @NonNull TextView tvHardwareDecoder, @NonNull LinearLayout containerSoftwareDecoder, @NonNull RadioButton rbSoftwareDecoder, @NonNull TextView tvSoftwareDecoder) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.containerHardwareDecoder = containerHardwareDecoder;
    this.rbHardwareDecoder = rbHardwareDecoder;
    this.tvHardwareDecoder = tvHardwareDecoder;
    this.containerSoftwareDecoder = containerSoftwareDecoder;
    this.rbSoftwareDecoder = rbSoftwareDecoder;
    this.tvSoftwareDecoder = tvSoftwareDecoder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerDecoderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerDecoderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the root itself. The
    // attachToParent flag is honoured by the explicit addView below instead.
    View root = inflater.inflate(R.layout.fragment_player_decoder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerDecoderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // pointing at the absent view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.container_hardware_decoder;
      LinearLayout containerHardwareDecoder = ViewBindings.findChildViewById(rootView, id);
      if (containerHardwareDecoder == null) {
        break missingId;
      }

      id = R.id.rb_hardware_decoder;
      RadioButton rbHardwareDecoder = ViewBindings.findChildViewById(rootView, id);
      if (rbHardwareDecoder == null) {
        break missingId;
      }

      id = R.id.tv_hardware_decoder;
      TextView tvHardwareDecoder = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareDecoder == null) {
        break missingId;
      }

      id = R.id.container_software_decoder;
      LinearLayout containerSoftwareDecoder = ViewBindings.findChildViewById(rootView, id);
      if (containerSoftwareDecoder == null) {
        break missingId;
      }

      id = R.id.rb_software_decoder;
      RadioButton rbSoftwareDecoder = ViewBindings.findChildViewById(rootView, id);
      if (rbSoftwareDecoder == null) {
        break missingId;
      }

      id = R.id.tv_software_decoder;
      TextView tvSoftwareDecoder = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareDecoder == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a LinearLayout
      // raises ClassCastException rather than the missing-view error.
      return new FragmentPlayerDecoderBinding((LinearLayout) rootView, ivBack, containerHardwareDecoder, rbHardwareDecoder, tvHardwareDecoder, containerSoftwareDecoder, rbSoftwareDecoder, tvSoftwareDecoder);
    }
    // If only rb_software_decoder is absent, the first five lookups pass and id is left as
    // R.id.rb_software_decoder. The message then ends with that name, and tv_software_decoder is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
