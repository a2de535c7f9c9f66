/*
 * Binds a BarcodeFragment to its layout. The constructor fills five view fields of the fragment:
 * the edit and scanner containers, the barcode EditText, the scan-tip TextView and the ivWrite
 * image. It also routes clicks on ivWrite, btnOK and ivCamera to the single onViewClicked. unbind
 * reverses all of this once: it nulls the fields and detaches the three listeners.
 */
package com.elnora.ydp.scan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnora.ydp.R;

public class BarcodeFragment_ViewBinding implements Unbinder {
  private BarcodeFragment target;

  /**
   * Holds the views whose listeners unbind must remove. btnOK and ivCamera are not fragment
   * fields, so these are the only references to them.
   */
  private View ivWriteView;

  private View btnOKView;

  private View ivCameraView;

  public BarcodeFragment_ViewBinding(BarcodeFragment target, View source) {
    this.target = target;

    target.editContainer = Utils.findRequiredView(source, R.id.editContainer, "field 'editContainer'");
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.etBarcode, "field 'etBarcode'", EditText.class);
    target.mScanTipView = Utils.findRequiredViewAsType(source, R.id.scanTip, "field 'mScanTipView'", TextView.class);
    target.scannerContainer = Utils.findRequiredView(source, R.id.barcodeScannerContainer, "field 'scannerContainer'");
    View view;
    // ivWrite is both a field and a click target, so one lookup serves both. castView then checks
    // that it is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.ivWrite, "field 'ivWrite' and method 'onViewClicked'");
    target.ivWrite = Utils.castView(view, R.id.ivWrite, "field 'ivWrite'", ImageView.class);
    ivWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnOK and ivCamera are only click targets, and each one passes itself as p0 so that
    // onViewClicked can switch on the id.
    view = Utils.findRequiredView(source, R.id.btnOK, "method 'onViewClicked'");
    btnOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onViewClicked'");
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BarcodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContainer = null;
    target.etBarcode = null;
    target.mScanTipView = null;
    target.scannerContainer = null;
    target.ivWrite = null;

    // The listeners are detached before the references are dropped, so a later click cannot reach
    // a fragment whose fields are already null.
    ivWriteView.setOnClickListener(null);
    ivWriteView = null;
    btnOKView.setOnClickListener(null);
    btnOKView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
  }
}
