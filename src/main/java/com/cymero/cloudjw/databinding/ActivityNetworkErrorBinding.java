/*
 * Binds the network error layout's views to typed fields: inflate() builds the view tree and hands
 * its root to bind(), which looks up each required child by id and either creates the immutable
 * binding or throws, naming the first absent view. Callers reach the tree through getRoot() and
 * the five public view fields.
 */
package com.cymero.cloudjw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymero.cloudjw.R;

public final class ActivityNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNetworkStatus;

  @NonNull
  public final LinearLayout layoutPermission;

  @NonNull
  public final TextView tvDialogTitleText;

  @NonNull
  public final TextView tvNetworkCancle;

  @NonNull
  public final TextView tvNetworkCommit;

  private ActivityNetworkErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNetworkStatus, @NonNull LinearLayout layoutPermission,
      @NonNull TextView tvDialogTitleText, @NonNull TextView tvNetworkCancle,
      @NonNull TextView tvNetworkCommit) {
    this.rootView = rootView;
    this.ivNetworkStatus = ivNetworkStatus;
    this.layoutPermission = layoutPermission;
    this.tvDialogTitleText = tvDialogTitleText;
    this.tvNetworkCancle = tvNetworkCancle;
    this.tvNetworkCommit = tvNetworkCommit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView afterwards adds the root exactly once, which means
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below, with id still holding the missing view's id.
    missingId: {
      id = R.id.iv_network_status;
      ImageView ivNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkStatus == null) {
        break missingId;
      }

      id = R.id.layout_permission;
      LinearLayout layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title_text;
      TextView tvDialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitleText == null) {
        break missingId;
      }

      id = R.id.tv_network_cancle;
      TextView tvNetworkCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkCancle == null) {
        break missingId;
      }

      id = R.id.tv_network_commit;
      TextView tvNetworkCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkCommit == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root is cast to RelativeLayout, so
      // binding a root of another type fails with a ClassCastException.
      return new ActivityNetworkErrorBinding((RelativeLayout) rootView, ivNetworkStatus,
          layoutPermission, tvDialogTitleText, tvNetworkCancle, tvNetworkCommit);
    }
    // Turns the numeric id into its full resource name, such as
    // com.cymero.cloudjw:id/tv_network_commit, so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
