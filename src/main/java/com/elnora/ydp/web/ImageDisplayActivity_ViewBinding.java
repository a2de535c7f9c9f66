/*
 * Binds an ImageDisplayActivity's zoomable image field and two save controls, tv_save and iv_save,
 * to the activity. Both controls call onViewClicked with the view that was tapped. unbind clears
 * the field and the listeners, and a second call throws.
 */
package com.elnora.ydp.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnora.ydp.R;
import com.elnora.ydp.widget.ZoomImageView;

public class ImageDisplayActivity_ViewBinding implements Unbinder {
  private ImageDisplayActivity target;

  private View view2131296828;

  private View view2131296555;

  /**
   * Searches the window's decor view, so the ids are found only once the activity's content view
   * is set, and the lookup throws before that.
   */
  public ImageDisplayActivity_ViewBinding(ImageDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageDisplayActivity_ViewBinding(final ImageDisplayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the found view is a ZoomImageView, failing with the
    // field description otherwise.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_zoom, "field 'imageView'", ZoomImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its field after this.target is
    // nulled.
    ImageDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
  }
}
