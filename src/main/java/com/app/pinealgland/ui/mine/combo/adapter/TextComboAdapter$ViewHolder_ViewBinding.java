/*
 * Connects a TextComboAdapter.ViewHolder to the views of its row: the constructor fills the
 * holder's three fields by id, and unbind clears them again.
 */
package com.app.pinealgland.ui.mine.combo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class TextComboAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextComboAdapter.ViewHolder target;

  @UiThread
  public TextComboAdapter$ViewHolder_ViewBinding(TextComboAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvTaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_tax_price, "field 'tvTaxPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextComboAdapter.ViewHolder target = this.target;
    // A second call to unbind fails immediately instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etPrice = null;
    target.tvTaxPrice = null;
  }
}
