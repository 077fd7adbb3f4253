/*
 * Connects CardActivity's annotated view fields and its back-button handler to an inflated layout,
 * and undoes that connection in unbind. The constructor looks up each required view by id with a
 * type check, then attaches a click listener that forwards to CardActivity.OnClick. unbind nulls
 * the fields and detaches the listener, and it may be called only once.
 */
package com.calnozo.mobile.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;
import com.youth.banner.Banner;

public class CardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a second unbind finds it null and
   * throws.
   */
  private CardActivity target;

  /**
   * Kept only so unbind can remove the listener it attaches to the back button.
   */
  private View titleLayoutBackView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.card_recycler, "field 'recyclerView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.card_banner, "field 'banner'", Banner.class);
    target.card_iv = Utils.findRequiredViewAsType(source, R.id.card_iv, "field 'card_iv'", ImageView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.mExpressContainer2 = Utils.findRequiredViewAsType(source, R.id.express_container2, "field 'mExpressContainer2'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    // The debouncing listener filters rapid repeated clicks before passing the view on to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.banner = null;
    target.card_iv = null;
    target.title_tv_title = null;
    target.mExpressContainer = null;
    target.mExpressContainer2 = null;

    // Removing the listener stops the back button from calling into the activity after unbinding.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
