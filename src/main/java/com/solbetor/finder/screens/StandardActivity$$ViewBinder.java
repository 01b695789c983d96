/*
 * Binds the three views of StandardActivity by id. findRequiredView fails when an id is missing
 * from the layout, castView casts the view to the field's type, and the quoted field names appear
 * in the error messages of both.
 */
package com.solbetor.finder.screens;

import android.view.View;

import butterknife.ButterKnife;

import com.Fastop.finder.R;

/**
 * Binds StandardActivity's views; unbind clears them.
 */
public class StandardActivity$$ViewBinder<T extends StandardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.rootLayout = null;
    target.scrollView = null;
    target.toolbar = null;
  }
}
