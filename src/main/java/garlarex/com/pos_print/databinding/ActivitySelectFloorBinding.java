/*
 * Wraps the activity_select_floor layout so callers reach its floor picker and submit button as
 * typed fields instead of repeated lookups. Either inflate overload creates the view tree and
 * passes it to bind. bind finds each required child by id and fails fast with the resource name of
 * the first missing one. The resulting instance holds only final references, so a binding stays
 * tied to the one tree it was built from.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;

public final class ActivitySelectFloorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView atvFloors;

  @NonNull
  public final FloatingActionButton fabSubmit;

  private ActivitySelectFloorBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atvFloors, @NonNull FloatingActionButton fabSubmit) {
    this.rootView = rootView;
    this.atvFloors = atvFloors;
    this.fabSubmit = fabSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFloorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; it happens by hand below. With attachToParent true
    // and a null parent, calling addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_floor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFloorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.atvFloors;
      AutoCompleteTextView atvFloors = rootView.findViewById(id);
      if (atvFloors == null) {
        break missingId;
      }

      id = R.id.fabSubmit;
      FloatingActionButton fabSubmit = rootView.findViewById(id);
      if (fabSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after both children were already found.
      return new ActivitySelectFloorBinding((LinearLayout) rootView, atvFloors, fabSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
