/*
 * Binds TabHomeFragment's views for ButterKnife. bind looks up each required view by its id in the
 * source, casts it to the type of the matching field, and assigns it to the target. Three of these
 * views also get a click listener that forwards to the target's OnClick: the title middle area,
 * the more button and the rank button. unbind clears the same eight fields, so the fragment keeps
 * no view references once its view is gone. The binder sits in the fragment's package, which lets
 * it write the fragment's package-private fields.
 */
package com.belnorex.michun.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.michun.R;
import com.belnorex.michun.view.MarqueeTextView;

public class TabHomeFragment$$ViewBinder<T extends TabHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is not in the layout, so a
    // missing view fails here with the field name instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'noticeLl'");
    target.noticeLl = finder.castView(view, R.id.ll_notice, "field 'noticeLl'");
    view = finder.findRequiredView(source, R.id.layout_title_middle, "field 'layout_title_middle' and method 'OnClick'");
    target.layout_title_middle = finder.castView(view, R.id.layout_title_middle, "field 'layout_title_middle'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap reaches OnClick once. All three listeners share that one handler, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_notice, "field 'noticeImg'");
    target.noticeImg = finder.castView(view, R.id.img_notice, "field 'noticeImg'");
    view = finder.findRequiredView(source, R.id.tv_run, "field 'runTextView'");
    target.runTextView = finder.castView(view, R.id.tv_run, "field 'runTextView'");
    view = finder.findRequiredView(source, R.id.tv_tab_home_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_tab_home_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.main_title_arrow, "field 'main_title_arrow'");
    target.main_title_arrow = finder.castView(view, R.id.main_title_arrow, "field 'main_title_arrow'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'OnClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_rank, "field 'btn_rank' and method 'OnClick'");
    target.btn_rank = finder.castView(view, R.id.btn_rank, "field 'btn_rank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.noticeLl = null;
    target.layout_title_middle = null;
    target.noticeImg = null;
    target.runTextView = null;
    target.titleTv = null;
    target.main_title_arrow = null;
    target.more = null;
    target.btn_rank = null;
  }
}
