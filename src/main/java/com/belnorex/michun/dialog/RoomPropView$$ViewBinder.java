/*
 * Looks up the grid RecyclerView in the inflated RoomPropView layout by resource id and stores it
 * in the view's field, then clears that field on unbind, so the field holds a view only between
 * these two calls.
 */
package com.belnorex.michun.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RoomPropView$$ViewBinder<T extends com.belnorex.michun.dialog.RoomPropView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558936, "field 'recyclerView_grid'");
    target.recyclerView_grid = finder.castView(view, 2131558936, "field 'recyclerView_grid'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView_grid = null;
  }
}
