/*
 * Binds PriceScreen's appBarLayout field after the superclass bindings. bind looks up the required
 * view with id appBarLayout in source and casts it into the target's field, and unbind clears the
 * field again after calling super.
 */
package com.solbetor.finder.screens.station;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.Fastop.finder.R;
import com.solbetor.finder.screens.StandardActivity$$ViewBinder;

public class PriceScreen$$ViewBinder<T extends PriceScreen> extends StandardActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.appBarLayout = null;
  }
}
